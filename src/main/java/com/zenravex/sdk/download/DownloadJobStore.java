/*
 * Keeps the in-memory job list and mirrors mode-1 jobs into the download table, with rows keyed by
 * URL and file path. The constructor opens the database and loads every row as a DownloadJob
 * before getJobs is used. addJob, updateRecord and removeJob then keep the table and the list in
 * step.
 */
package com.zenravex.sdk.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenravex.sdk.download2.DownloadDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务存储类
 *
 */
public class DownloadJobStore {

	private SQLiteDatabase database;
	private List jobs;
	private DownloadManager manager;
	
	public DownloadJobStore(Context context,DownloadManager manager){
		jobs=new ArrayList();
		this.manager=manager;
		database=new DownloadDbHelper(context).getWritableDatabase();

		loadJobs(context);
	}
	
	private void loadJobs(Context context){
	    if(database!=null){
	        Cursor cs=database.query("download", null, null, null, null, null, null);
	        if(cs.moveToFirst()){
	            while(!cs.isAfterLast()){
	                DownloadRecord record=new RecordMapper().fromCursor(cs);
	                DownloadJob job = new DownloadJob(context, this.manager, record);
	                // 未完成的任务标记为出错
	                switch (job.getState()) {
	                  case 0 :
	                  case 1 :
	                  case 2 :
	                    job.state = 5;
	                    break;
	                }
	                jobs.add(job);
	               cs.moveToNext();
	            }
	            
	        }
	        cs.close();
	    }
	}
	
	/**
	* 插入/更新下载记录，仅新插入时返回true
	*/
	private boolean upsertRecord(DownloadRecord record){
	    if(database!=null){
	        ContentValues values=new RecordMapper().toValues(record);
	        String whereClause="url=? and file=? ";
	        String whereArgs[]=new String[]{record.url,record.file};
	        // An existing row is updated and false is returned, which makes addJob reject a job
	        // that is already stored.
	        long rowId=database.update("download", values, whereClause, whereArgs);
	        if(rowId==0){
	            //没有找到，说明还没保存，执行插入操作
	           rowId=database.insert("download", null, values);
	           return rowId!=-1; 
	            
	        }
	        
	    }
	    return false;
	}
	
	public List getJobs(){
	    return jobs;
	}
	
	
	/**
	 * 添加任务
	 * @param job
	 * @return 返回是否添加成功
	 */
	public boolean addJob(DownloadJob job){
	    // Mode 2 jobs are kept only in memory and are always accepted, even when an equal job is
	    // already listed.
	    if(job.getMode() == 2){
	        jobs.add(job);
	     return true; 
	    }
	    
		if(upsertRecord(job.toRecord())){
			jobs.add(job);
			return true;
		}
		return false;
	}
	
	/**
	* 更新job的状态
	* @param record
	* @return 是否更新成功
	*/
	protected boolean updateRecord(DownloadRecord record){
	    if(database!=null){
	        ContentValues values=new RecordMapper().toValues(record);
	        String whereClause="url=? and file=? ";
	        String whereArgs[]=new String[]{record.url,record.file};
	        long rowId=database.update("download", values, whereClause, whereArgs);
	        if(rowId>=1){
	           return true;   
	        }    
	    }
	    return false;
	}
	
	/**
	* 删除任务记录
	* @param job
	*/
	public void removeJob(DownloadJob job){
	    if(database!=null){
	        // List removal uses DownloadJob.equals, so any job with the same URL and file is
	        // dropped. Nothing is removed when the database is null.
	        jobs.remove(job);
	        //删除数据库的记录
	        String whereClause="url=? and file=? ";
	        String whereArgs[]=new String[]{job.getUrl(),job.getFile().getAbsolutePath()};
	        long rowId=database.delete("download", whereClause, whereArgs);
	        if(rowId<1){
	            
	        }
	    }
	}

}
