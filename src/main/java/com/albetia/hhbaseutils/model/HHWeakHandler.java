/*
 * Always runs on the main looper. Messages arriving after the owner has been garbage-collected are
 * dropped, so processHandlerMessage only runs while the owner is still reachable through the weak
 * reference.
 */
package com.albetia.hhbaseutils.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 只弱引用其所有者的Handler；所有者被回收后不再处理消息
 */
public abstract class HHWeakHandler<T> extends Handler {
    private final WeakReference<T> owner;

    public HHWeakHandler(T owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<T>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.get() != null) {
            processHandlerMessage(msg);
        }
    }

    public abstract void processHandlerMessage(Message msg);
}
