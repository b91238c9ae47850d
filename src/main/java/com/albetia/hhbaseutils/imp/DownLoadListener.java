package com.albetia.hhbaseutils.imp;

/**
 * 写文件的进度回调
 */
public interface DownLoadListener {
    /**
     * @param percent 已写入的百分比
     * @param size    已写入的字节数
     */
    void onSizeChangedListener(int percent, int size);
}
