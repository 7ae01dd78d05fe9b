package com.zenravex.sdk.util;

import java.io.File;

/**    
 * 缓存文件路径解析
 */
public class CacheFileResolver {

	private File cacheDir;
	
	public CacheFileResolver(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	/**
	 * @param type 文件类型
	 * @return 目标文件
	 */
	public File getCacheFile(String url,int type) {
		// Used only when the split gives no parts.
		String hash = String.valueOf(url.hashCode());
		String[] tmp = url.split("/");

		File cacheFile = null;
		if (tmp != null && tmp.length > 0) {
			// The name is prefixed with the type so that one url cached as different types stays
			// distinct.
			String fileName = type+"_";
			fileName +=tmp[tmp.length - 1];
			cacheFile = new File(cacheDir, fileName);
		} else {
			cacheFile = new File(cacheDir, hash);
		}
		return cacheFile;
	}

}
