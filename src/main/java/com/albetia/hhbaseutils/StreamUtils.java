/*
 * Reads a stream into a String, or copies it to a file while reporting progress through a
 * DownLoadListener. Each method closes the input stream after reading it to its end.
 */
package com.albetia.hhbaseutils;

import android.text.TextUtils;

import com.albetia.hhbaseutils.imp.DownLoadListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 数据流工具类
 * 
 */
public class StreamUtils {
	/**
	 * 读取输入流并把读取到的数据转换成字符串并返回
	 * 
	 * @param inputStream
	 * @return
	 */
	public static String readToString(InputStream inputStream) throws IOException {
		if (inputStream != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] bytes = new byte[1024];
			int lenght;
			while ((lenght = inputStream.read(bytes)) != -1) {
				baos.write(bytes, 0, lenght);
			}
			baos.flush();
			inputStream.close();
			byte[] byteArray = baos.toByteArray();
			// Decodes the bytes with the platform default charset.
			return new String(byteArray);
		}
		// A null stream yields null rather than an empty string.
		return null;
	}

	/**
	 * 从输入流中读取数据并写入到指定路径的文件，同时回调写入进度
	 * 
	 * @param inputStream
	 * @param path
	 * @throws IOException
	 */
	public static void writeStreamToFile(InputStream inputStream, String path, int maxSize, DownLoadListener listener)
			throws IOException {
		// A null stream or empty path returns without opening or closing anything.
		if (inputStream == null || TextUtils.isEmpty(path)) {
			return;
		}
		File file = new File(path);
		FileOutputStream fileOutputStream = new FileOutputStream(file);
		try {
		byte[] bytes = new byte[1024];
		int length;
		int useSize = 0;
		int percent;
		float f;
		while ((length = inputStream.read(bytes)) != -1) {
			fileOutputStream.write(bytes, 0, length);
			// Progress is reported only with a listener and a positive maxSize. Example: maxSize
			// 4096, after 1024 bytes f is 0.25, so percent is 25 and useSize is 1024.
			if (listener != null && maxSize > 0) {
				useSize = useSize + length;
				f = (float) useSize / maxSize;
				percent = (int) (f * 100);
				listener.onSizeChangedListener(percent, useSize);
			}
		}
		fileOutputStream.flush();
		} finally {
			// The nested finally closes the input stream even if closing the file throws.
			try {
				fileOutputStream.close();
			} finally {
				inputStream.close();
			}
		}
	}

}
