/*
 * Creates the SDK's folders on external storage and returns File paths for downloaded APKs and
 * cached files. The static block runs init when the class loads; if storage is not mounted,
 * baseDir stays null, and each getter retries init and returns null if it fails again. The
 * returned files are only paths: nothing is created at them.
 */
package com.zenravex.sdk.util;

import android.os.Environment;
import android.util.Log;

import com.zenravex.sdk.model.AppInfo;

import java.io.File;

/** 缓存目录
 * 
 * @hide
 */
public class CacheDirectory
{
  private static String TAG = CacheDirectory.class.getSimpleName();
  private static File baseDir;
  static {
	  init();
  }

  private CacheDirectory() {}
  
  /**
   * 获取存放apk文件目录
   * @param appInfo 游戏相关信息
   * @param url文件下载地址
   * @return 返回apk文件对象 可能为空
   */
  public static File getApkFile(AppInfo appInfo,String url){
	  File apkFile = null;
	  if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
		  return apkFile;
	  }
	  if (baseDir == null) {
		  init();
		  if (baseDir == null) {
			  return apkFile;
		  }
		  
	  }
	  if(appInfo == null || url == null){
		  return apkFile;
	  }
	  // mkdir makes only one level, so this needs baseDir to exist; a plain file with this name
	  // makes mkdir fail, and null is returned.
	  File apkDir = new File(baseDir,appInfo.packageName);
	  if(!apkDir.exists() || apkDir.isFile()){
		  if(!apkDir.mkdir()){
			  return apkFile;
		  }
	  }
	  String[] tmp = url.split("/");
	  // split drops trailing empty strings, so a url made only of slashes, such as "/", gives no
	  // parts.
	  if(tmp == null || tmp.length == 0){
		  return apkFile;
	  }
	  StringBuilder sb = new StringBuilder();
	  String lastSegment =tmp[tmp.length - 1];
	  // A last url segment with no dot is kept whole.
	  String baseName = lastSegment.lastIndexOf(".") < 0 ? lastSegment : lastSegment.substring(0,lastSegment.lastIndexOf("."));
	  // For packageName p, versionCode 3 and url a/b/game.zip, the result is p/p_3_game.apk under
	  // baseDir.
	  sb.append(appInfo.packageName).append("_")
	  .append(appInfo.versionCode).append("_").append(baseName).append(".apk");
	  apkFile = new File(apkDir,sb.toString());
	  return apkFile;
  }
  
  
  /**
   * 获取缓存文件
   * @param url 文件名
   * @return 返回缓存文件对象
   * 
   */
  public static File getCacheFile(String url){
	  File resultFile = null;
	  if (!isSdCardMounted()) {
		  return resultFile;
	  }
	  if(url == null){
		  return resultFile;
	  }
	  if (baseDir == null) {
		  init();
		  if (baseDir == null) {
			  return resultFile;
		  }
		  
	  }
	  File cacheDir = new File(baseDir,"cache");
	  if(!cacheDir.exists() || cacheDir.isFile()){
		  if(!cacheDir.mkdir()){
			  return resultFile;
		  }
	  }
	  String[] tmp = url.split("/");
	  if(tmp == null || tmp.length == 0){
		  return resultFile;
	  }
	  StringBuilder sb = new StringBuilder();
	  // Only the last segment is kept, so x/a.png and y/a.png both map to cache/a.png.
	  sb.append("").append(tmp[tmp.length - 1]);
	  resultFile = new File(cacheDir,sb.toString());
	  return resultFile;
 }

  /**
   * 初始化目录
   */
  public static void init() {
	LogUtil.log(TAG, "init director");
	if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
		LogUtil.log(TAG, "sdcard not mounted---------------");
		Log.d("wy", "sdcard not mounted -----------");
		return;
	}
	
    baseDir = new File(Environment.getExternalStorageDirectory(), "zenravex");
    if (!baseDir.exists() || baseDir.isFile()) {
      // baseDir is already set here, so if mkdir fails, getters skip init and their own mkdir
      // calls return null.
      if (!baseDir.mkdir()) {
    	  LogUtil.log(TAG, "创建xxwan目录失败");
        return;
      }
    }
    File dir = new File(baseDir, "cache");
    if (!dir.exists() || dir.isFile()) {
      if (!dir.mkdir()) {
    	LogUtil.log(TAG, "创建cache目录失败");
        return;
      }
    }
    
  }
  
  public static boolean isApkFile(File file){
	  // True only for an existing regular file whose name ends in lowercase .apk.
	  if(file == null || !file.exists() || !file.isFile()){
		  return false;
	  }else{
		  String name = file.getName();
		  if(!name.endsWith(".apk")){
			  return false;
		  }
	  }
	  return true;
  }
  public static boolean isSdCardMounted(){
	  return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
  }
 
}
