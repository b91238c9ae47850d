/*
 * Inflates the default title bar once and styles it from PageManager.topViewInfo at construction,
 * so later changes to that shared info reach only bars built afterwards. The back area finishes
 * the activity until setOnBackClickListener replaces that listener. Getters expose the individual
 * views for per-page changes; getRightLayout and getMoreLayout return the same layout, as do
 * getRightTextView and getMoreTextView.
 */
package com.albetia.hhbaseutils.manager;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.R;
import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.imp.HHTopViewManagerImp;
import com.albetia.hhbaseutils.model.HHTopViewInfo;
import com.albetia.hhbaseutils.ui.BaseApplication;

/**
 * 默认标题栏：左侧返回(点击关闭页面)、中间标题、右侧的图标按钮和文字按钮、底部分隔线
 */
public class TitleBarViewManager implements HHTopViewManagerImp {
    private final LinearLayout titleBarLayout;
    private final LinearLayout backLayout;
    private final TextView backTextView;
    private final TextView titleTextView;
    private final LinearLayout rightLayout;
    private final TextView rightIconView;
    private final TextView rightTextView;
    private final View lineView;

    public TitleBarViewManager(final Activity activity) {
        titleBarLayout = (LinearLayout) View.inflate(activity, R.layout.hh_layout_title_bar, null);
        backLayout = ViewFinder.findView(titleBarLayout, R.id.hh_ll_title_back);
        backTextView = ViewFinder.findView(titleBarLayout, R.id.hh_tv_title_back);
        titleTextView = ViewFinder.findView(titleBarLayout, R.id.hh_tv_title);
        rightLayout = ViewFinder.findView(titleBarLayout, R.id.hh_ll_title_right);
        rightIconView = ViewFinder.findView(titleBarLayout, R.id.hh_tv_title_right_icon);
        rightTextView = ViewFinder.findView(titleBarLayout, R.id.hh_tv_title_right);
        lineView = ViewFinder.findView(titleBarLayout, R.id.hh_v_title_line);

        HHTopViewInfo info = PageManager.topViewInfo;
        // The title size is applied in sp, so the default 18 means 18 scaled pixels.
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, info.titleSize);
        titleTextView.setTextColor(info.titleTextColor);
        // With backLeftDrawable 0 no drawable is set and the back text falls back to the hh_back
        // string; with a drawable, the text is left as the layout has it.
        backTextView.setCompoundDrawablesWithIntrinsicBounds(info.backLeftDrawable, 0, 0, 0);
        if (info.backLeftDrawable == 0) {
            backTextView.setText(R.string.hh_back);
        }
        // The line keeps its own colour, so setTopColor on the bar does not recolour it.
        lineView.setBackgroundColor(info.topLineColor);
        if (activity.getApplication() instanceof BaseApplication) {
            // the bar takes the app's main colour, under the title colour of topViewInfo
            setTopColor(((BaseApplication) activity.getApplication()).getAppInfo().getMainColor());
        }
        // A View keeps a single click listener, so a later setOnBackClickListener call drops this
        // finish() behaviour.
        setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * 整个标题栏(含分隔线)，getTitleBarLayout()同
     */
    @Override
    public View getTopView() {
        return titleBarLayout;
    }

    public View getTitleBarLayout() {
        return titleBarLayout;
    }

    /**
     * Colours the whole bar layout and takes an ARGB colour int, not a resource id;
     * setBackgroundColorRes takes the resource.
     */
    public void setTopColor(int color) {
        titleBarLayout.setBackgroundColor(color);
    }

    public void setBackgroundColorRes(int colorRes) {
        // Resolves the colour resource through the bar's own context before colouring.
        setTopColor(ContextCompat.getColor(titleBarLayout.getContext(), colorRes));
    }

    public void setLineVisibility(int visibility) {
        lineView.setVisibility(visibility);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        backLayout.setOnClickListener(listener);
    }

    public View getBackLayout() {
        return backLayout;
    }

    public TextView getBackTextView() {
        return backTextView;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    public LinearLayout getMoreLayout() {
        return rightLayout;
    }

    /**
     * 右侧的图标按钮，默认隐藏
     */
    public TextView getRightIconView() {
        return rightIconView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public TextView getMoreTextView() {
        return rightTextView;
    }
}
