/*
 * Measures and clears a cache directory while keeping the UI responsive. showCacheSize sums file
 * sizes on an AsyncTask and writes a KB or MB label into a TextView. clearCache deletes the tree
 * on a plain thread and posts a what=0 message to the handler, which closes the progress dialog
 * and resets cacheSize. cacheSize is the state they share: clearCache with showComplete skips all
 * work while it is 0.
 */
package com.callalia.ikoyofuel.util;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import com.albetia.hhbaseutils.MessageHelper;
import com.callalia.ikoyofuel.R;

import java.io.File;

public class CacheManager
{
	private static CacheManager instance;
	
	private Dialog dialog;
	
	/**
	 * Holds the last shown size in KB, or in MB once it reached 1024 KB; clearCache only checks
	 * whether it is zero.
	 */
	private float cacheSize = 0;// 缓存的大小是空的
	
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the singleton, so
	 * getInstance must first be called on the main thread for the UI updates here to be allowed.
	 */
	private android.os.Handler handler = new android.os.Handler()
	{
		/**
		 * handleMessage(把完成信息传递到主线程中去)
		 *
		 * @param msg
		 */
		@Override
		public void handleMessage(android.os.Message msg)
		{
			MessageHelper.getInstance().dismissDialog();
			// 在消息处理之前,关掉对话
			super.handleMessage(msg);
			if (null != dialog)
			{
				dialog.dismiss();
			}
			
			if (msg.what == 0) // 说明清理完成
			{
				
				// obj is a TextView only when showComplete was true. Otherwise no text is set,
				// but cacheSize is still reset.
				try
				{
					if (msg.obj instanceof TextView)
					{
						((TextView) msg.obj).setText(R.string.clear_cache_complete);// 把清理完成设置给这个文本
					}
					cacheSize = 0;
				}
				catch (Exception e)
				{
					Context context = (Context) msg.obj;
					MessageHelper.getInstance().showToastById(context, R.string.clear_cache_fail);
				}
				
			}
			
		}
	};
	
	/**
	 * 获取单例
	 *
	 * @return
	 */
	public static CacheManager getInstance()
	{
		if (instance == null)
		{
			instance = new CacheManager();
			
		}
		return instance;
	}
	
	/**
	 * deleteRecursive(递归删除)
	 *
	 * @param path
	 */
	private void deleteRecursive(String path)
	{
		File file = new File(path);
		if (file.exists())
		{
			if (file.isFile())
			{
				// 说明是文件可以直接删除
				file.delete();
			}
			else if (file.isDirectory())
			{
				// Children are deleted before the directory itself because File.delete fails on a
				// non-empty directory.
				File[] files = file.listFiles();
				for (File file2 : files)
				{
					deleteRecursive(file2.getAbsolutePath());
				}
				// 删除完之后,最终将自己删除掉
				file.delete();
			}
		}
	}
	
	private AsyncTask<Void, Void, Long> sizeTask;
	
	/**
	 * 计算缓存的大小
	 *
	 * @param path
	 * @return
	 */
	private long calculateSize(String path)
	{
		// Returns bytes; directories add only the sizes of the files under them, and a path that
		// does not exist gives 0.
		long size = 0;
		// 这个方法设计到递归的算法
		File file = new File(path);
		if (file.exists())
		{
			if (file.isDirectory())
			{
				// 如果是文件夹
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++)
				{
					File file2 = files[i];
					
					size = size + calculateSize(file2.getAbsolutePath());
				}
			}
			else
			{
				// 如果是文件直接获取大小
				size += file.length();
			}
		}
		
		return size;
	}
	
	/**
	 * 展示缓存
	 *
	 * @param path
	 * @param view
	 * @param context
	 */
	public void showCacheSize(final String path, final TextView view, final Context context)
	{
		Log.i("cyb", "缓存getCacheSize==");
		sizeTask = new AsyncTask<Void, Void, Long>()
		{
			@Override
			protected Long doInBackground(Void... voids)
			{
				// Integer division to whole KB before formatting, e.g. 3,500,000 bytes gives 3417
				// KB, which is at least 1024, so 3417 / 1024 shows as "3.34" plus the MB suffix;
				// 500,000 bytes shows "488.00" plus the KB suffix.
				long tempSize = calculateSize(path) / 1024;
				return tempSize;
			}
			
			@Override
			protected void onPostExecute(Long aLong)
			{
				super.onPostExecute(aLong);
				if (isCancelled())
				{
					return;
				}
				cacheSize = aLong;
				// 判断是KB还是M
				String showSize;
				if (cacheSize >= 1024)
				{
					cacheSize = cacheSize / 1024;
					showSize = String.format("%.2f", cacheSize) + context.getString(R.string.mega);
				}
				else
				{
					showSize = String.format("%.2f", cacheSize) + context.getString(R.string.kilobyte);
				}
				Log.i("cyb", "缓存大小 showSize==" + showSize);
				view.setText(showSize);
			}
		};
		sizeTask.execute();
		
	}
	
	/**
	 * 开启异步任务去删除缓存,弹出对话框告诉用户正在删除
	 *
	 * @param path
	 * @param tvShowSize
	 * @param context
	 * @param showComplete
	 */
	public void clearCache(final String path, final TextView tvShowSize, final Context context,
			final boolean showComplete) // if true 显示完成,if false不显示
	{
		
		// When the last measured size is 0 there is nothing to clear, so only a toast is shown;
		// with showComplete false the deletion runs regardless.
		if (cacheSize == 0 && showComplete)
		{
			MessageHelper.getInstance().showToastById(context, R.string.memory_has_cleared);
			return;
		}
		
		MessageHelper.getInstance().showDialogById(context, R.string.clearing);
		new Thread(new Runnable()
		{
			
			@Override
			public void run()
			{
				// 删除方法
				deleteRecursive(path);
				// 清理完成,之后显示清理完成
				tvShowSize.setTag(context);// 向这个组件设置Tag标记，将来可以方便取值
				// 可以把完成的信息传递给主线程
				android.os.Message msg = handler.obtainMessage();
				msg.what = 0;// 直接传递工作内容，给主线程，所以不需要标记msg的位置，就给它默认为0
				if (showComplete)
				{
					msg.obj = tvShowSize;
				}
				else
				{
					msg.obj = context;
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
}
