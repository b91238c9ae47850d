/*
 * Copies a file through NIO channels, checks whether external storage is mounted, and creates
 * directory paths. The photo crop code uses all three to stage a copy of an image before handing
 * it to another app.
 */
package com.albetia.hhbaseutils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class FileUtils {
	/**
	 * 复制文件
	 * 
	 * @param oldpath
	 *            原文件路径
	 * @param newpath
	 *            复制后的新路径
	 */
	public static boolean copyFile(String oldpath, String newpath) {
		File file = new File(oldpath);
		// A missing path or a directory returns false before any stream is opened.
		if (!file.exists() || !file.isFile()) {
			return false;
		}
		try {
			File toFile = new File(newpath);
			FileInputStream fi = new FileInputStream(file);
			try {
				FileChannel in = fi.getChannel();// 得到对应的文件通道
				FileOutputStream fo = new FileOutputStream(toFile);
				try {
					FileChannel out = fo.getChannel();// 得到对应的文件通道
					// Asks for in.size() bytes starting at offset 0 of the source. The nested
					// finally blocks close both streams even when the transfer throws.
					in.transferTo(0, in.size(), out);// 连接两个通道，并且从in通道读取，然后写入out通道
					in.close();
					out.close();
				} finally {
					fo.close();
				}
			} finally {
				fi.close();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public static boolean isSdCardMounted(){
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED);
	}

	public static File ensureDirectory(String dir) {
		File newDir = new File(dir);
		if (!newDir.exists()) {
			// mkdirs also creates missing parents. Its result is not checked, so the File is
			// returned either way.
			newDir.mkdirs();
		}
		return newDir;
	}
}
