/*
 * Callback that decides by name which listed remote files are downloaded.
 */
package com.telletro.mes.base.util.ftp;

public interface FileFilter {

	/**
	 * 文件{@code fileName}是否匹配。
	 * 
	 * @param fileName
	 * @return
	 */
	boolean accept(String fileName);
}
