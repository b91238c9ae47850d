/*
 * Keeps one state view in the page container and swaps it with the page's base view as the load
 * state changes. Each state's picture and text come from the page's own map first, then the
 * app-wide AppConfig.loadViewInfos, then built-in defaults. Content creation waits for the first
 * SUCCESS, so a page that never loads successfully never builds its base view. The current state
 * is remembered so that clicks on the state view go to the listener registered for that state.
 */
package com.albetia.hhbaseutils.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.albetia.hhbaseutils.R;
import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.constants.AppConfig;
import com.albetia.hhbaseutils.imp.HHLoadViewImp;
import com.albetia.hhbaseutils.imp.HHPageBaseOper;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.model.HHLoadViewInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面的加载状态切换：在页面容器中放一个状态View(加载中/失败/无数据)。
 * LOADING时调用页面的onPageLoad()；第一次SUCCESS时才创建页面内容
 * (initView()作为baseView，然后initValues()、initListeners())。
 * 点击失败的状态View重新加载；其他状态的点击由setStateClickListener设置。
 */
public class LoadViewManager {
    private final HHPageBaseOper page;
    private final HHLoadViewImp loadView;
    private final View stateView;
    private final ProgressBar progressBar;
    private final ImageView imageView;
    private final TextView textView;
    /**
     * Per-page overrides; for the same state they win over AppConfig.loadViewInfos.
     */
    private final Map<HHLoadState, HHLoadViewInfo> stateInfos = new HashMap<HHLoadState, HHLoadViewInfo>();
    private final Map<HHLoadState, View.OnClickListener> clickListeners = new HashMap<HHLoadState, View.OnClickListener>();
    /**
     * Whether a click in that state switches to LOADING before its listener runs; a missing entry
     * counts as false.
     */
    private final Map<HHLoadState, Boolean> clickLoads = new HashMap<HHLoadState, Boolean>();
    private HHLoadState loadState;
    /**
     * Set once on the first SUCCESS; later SUCCESS calls only show the existing base view.
     */
    private boolean contentCreated;

    public LoadViewManager(HHPageBaseOper page, HHLoadViewImp loadView) {
        this.page = page;
        this.loadView = loadView;
        stateView = View.inflate(page.getPageContext(), R.layout.hh_layout_load_state, null);
        progressBar = ViewFinder.findView(stateView, R.id.hh_pb_load);
        imageView = ViewFinder.findView(stateView, R.id.hh_iv_load);
        textView = ViewFinder.findView(stateView, R.id.hh_tv_load);
        // Hidden until the first state other than SUCCESS, so a page that goes straight to SUCCESS
        // never shows it.
        stateView.setVisibility(View.GONE);
        stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStateViewClick(v);
            }
        });
        page.addViewToContainer(stateView);
    }

    /**
     * 设置某个状态显示的图片和文字
     */
    public void setLoadStateInfo(HHLoadState state, int drawableRes, String text) {
        // Replaces any earlier entry for the same state; the text given here is shown instead of
        // any string resource.
        stateInfos.put(state, new HHLoadViewInfo(drawableRes, text));
    }

    /**
     * 设置某个状态的View被点击时的监听器
     *
     * @param loadFirst 为true时点击先切换到LOADING，再回调listener
     */
    public void setStateClickListener(HHLoadState state, View.OnClickListener listener, boolean loadFirst) {
        clickListeners.put(state, listener);
        clickLoads.put(state, loadFirst);
    }

    public void changeLoadState(HHLoadState state) {
        // Stored before anything else so that a click on the state view is matched against the
        // state now shown.
        loadState = state;
        if (state == HHLoadState.SUCCESS) {
            stateView.setVisibility(View.GONE);
            // initValues and initListeners run after initView has become the base view, so fields
            // assigned in initView (such as gridView in HHSelectPhotoActivity) are already set.
            if (!contentCreated) {
                contentCreated = true;
                page.setBaseView(page.initView());
                page.initValues();
                page.initListeners();
            }
            page.getBaseView().setVisibility(View.VISIBLE);
            return;
        }
        // The base view is null until the first SUCCESS, hence the check.
        if (page.getBaseView() != null) {
            page.getBaseView().setVisibility(View.GONE);
        }
        HHLoadViewInfo info = getStateInfo(state);
        progressBar.setVisibility(state == HHLoadState.LOADING ? View.VISIBLE : View.GONE);
        // An image resource of 0, as in the LOADING default, hides the image instead of showing an
        // empty one.
        imageView.setVisibility(info.imageResId == 0 ? View.GONE : View.VISIBLE);
        imageView.setImageResource(info.imageResId);
        // A text string wins over the resource id; for example, a state set with
        // setLoadStateInfo(NODATA, icon, "Empty") shows "Empty".
        textView.setText(info.text != null ? info.text : page.getPageContext().getString(info.textResId));
        stateView.setVisibility(View.VISIBLE);
        if (state == HHLoadState.LOADING) {
            // Called last, after the state view is visible, so the page's loading work starts with
            // the spinner already shown.
            loadView.onPageLoad();
        }
    }

    /**
     * Lookup order is the per-page map, then AppConfig.loadViewInfos, then the switch. For
     * example, FAILED with neither map holding it gives hh_loadding_error with the hh_load_failed
     * string, and LOADING falls to the default branch: no image and the hh_loading text.
     */
    private HHLoadViewInfo getStateInfo(HHLoadState state) {
        if (stateInfos.containsKey(state)) {
            return stateInfos.get(state);
        }
        if (AppConfig.loadViewInfos.containsKey(state)) {
            return AppConfig.loadViewInfos.get(state);
        }
        switch (state) {
            case FAILED:
                return new HHLoadViewInfo(R.drawable.hh_loadding_error, R.string.hh_load_failed);
            case NODATA:
                return new HHLoadViewInfo(R.drawable.hh_loadding_no_data, R.string.hh_no_data);
            default:
                return new HHLoadViewInfo(0, R.string.hh_loading);
        }
    }

    /**
     * Example: in FAILED with no listener, a click reloads by going to LOADING; in NODATA with no
     * listener, it does nothing. With a listener registered with loadFirst true, the state turns
     * to LOADING and then the listener runs.
     */
    private void onStateViewClick(View v) {
        View.OnClickListener listener = clickListeners.get(loadState);
        if (listener == null) {
            if (loadState == HHLoadState.FAILED) {
                loadView.changeLoadState(HHLoadState.LOADING);
            }
            return;
        }
        if (Boolean.TRUE.equals(clickLoads.get(loadState))) {
            loadView.changeLoadState(HHLoadState.LOADING);
        }
        listener.onClick(v);
    }
}
