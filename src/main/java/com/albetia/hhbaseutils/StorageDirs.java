/*
 * Builds and creates a voice recording folder under a root named by the caller. It goes on
 * external storage when that is mounted and under the app's /data/data folder otherwise. The
 * singleton keeps only the last built directory, and each getVoiceDir call recomputes it from its
 * arguments.
 */
package com.albetia.hhbaseutils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 专门用来管理应用程序中需要的存储路径
 * 
 */
public class StorageDirs {
	private static StorageDirs instance;
	private File voiceDir=null;
	
	/**
	 * 语音音频文件夹地址
	 * @param context
	 * @param rootDirName
	 * @return
	 */
	private static File buildVoiceDir(Context context,String rootDirName) {
		return new File(buildBasePath(context, rootDirName), "voice/");
	}
	
	/**
	 * 根目录地址
	 * @param context
	 * @param rootDirName
	 * @return
	 */
	private static String buildBasePath(Context context,String rootDirName) {
		// Example: storage not mounted and an empty root name gives
		// "/data/data/<package>/appdata/", so the voice folder is ".../appdata/voice/".
		String cacheRoot ="/data/data/" + context.getPackageName();
		String fileRoot="appdata";
		String appName = rootDirName;
		if (!TextUtils.isEmpty(appName)) {
			fileRoot = appName;
		}
		if (PhotoUtils.isExternalStorageMounted()) {
			cacheRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		return cacheRoot + "/" + fileRoot + "/";
	}
	
	public static StorageDirs getInstance(){
		if(instance==null){
			instance = new StorageDirs();
		}
		return instance;
	}

	private void ensureDir(Context context,String rootDirName) {
		// Reassigned on every call, so a different rootDirName gives a different folder.
		voiceDir = buildVoiceDir(context,rootDirName);
		if(!voiceDir.exists()){
			voiceDir.mkdirs();
		}
	}
	/**
	 * 获取录制得到的声音的存放路径
	 * @param context
	 * @param rootDirName
	 * @return
	 */
	public File getVoiceDir(Context context,String rootDirName) {
		ensureDir(context,rootDirName);
		return voiceDir;
	}
}
