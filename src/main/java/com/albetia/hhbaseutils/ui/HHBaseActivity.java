/*
 * Builds the content right after the inherited initContent, without waiting for any load state.
 */
package com.albetia.hhbaseutils.ui;

/**
 * 没有加载状态的页面：创建时依次initView()(作为baseView)、initValues()、initListeners()
 */
public abstract class HHBaseActivity extends HHActivity {

    @Override
    protected void initContent() {
        super.initContent();
        setBaseView(initView());
        initValues();
        initListeners();
    }
}
