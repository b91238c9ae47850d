package com.albetia.hhbaseutils.imp;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 页面的基本操作：HHActivity 和 HHFragment 都实现它
 */
public interface HHPageBaseOper {

    /**
     * 初始化传进来的值
     */
    void initValues();

    /**
     * 初始化视图
     *
     * @return 页面的内容View
     */
    View initView();

    /**
     * 初始化监听器
     */
    void initListeners();

    /**
     * 处理handler发送的消息
     */
    void processHandlerMsg(Message msg);

    void addViewToContainer(View view);

    FrameLayout getBaseContainerLayout();

    View getBaseView();

    void setBaseView(View view);

    Context getPageContext();
}
