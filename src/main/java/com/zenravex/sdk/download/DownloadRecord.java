/*
 * Plain mutable row holder. RecordMapper maps each field to a column, several of them under other
 * names, such as info to eTag and priority to type.
 */
package com.zenravex.sdk.download;

/**
 * 下载任务在数据库中的一条记录
 */
public class DownloadRecord {

	public int jobId;
	public String name;
	public int priority;
	public String url;
	// 文件绝对路径
	public String file;
	public long totalBytes;
	public long downloaded;
	public int state;
	public String info;
	public byte[] payload;
	public int mode;
	public String label;
	public String packageName;
	public String extraData;
}
