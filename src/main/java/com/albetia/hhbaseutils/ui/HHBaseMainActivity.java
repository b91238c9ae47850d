/*
 * Builds one RadioButton per title in initValues and shows fragments lazily: a tab's fragment is
 * created on its first selection and afterwards only hidden and shown. Titles and icon ids are
 * read as parallel arrays by index. The listener is attached only after the first tab is shown, so
 * the first tab bypasses canSwitchTab. Later checks come through onCheckedChanged, which reverts
 * the check when switching is refused.
 */
package com.albetia.hhbaseutils.ui;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.albetia.hhbaseutils.R;

/**
 * 底部标签页的主页面：每个标签是一个RadioButton，对应一个Fragment。
 * 切换前调用canSwitchTab，返回false时留在当前标签。
 */
public abstract class HHBaseMainActivity extends HHActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup tabGroup;
    private Fragment[] fragments;
    /**
     * -1 means no tab has been shown yet; showTab uses that to restore fragments by tag.
     */
    private int currentTab = -1;

    protected abstract int[] getTabIconIds();

    protected abstract Fragment getTabFragment(int position);

    protected abstract String[] getTabTitles();

    protected abstract RadioButton createTabButton();

    protected abstract Drawable getTabBarBackground();

    /**
     * 切换到position前调用
     *
     * @return false时不切换
     */
    protected boolean canSwitchTab(int position) {
        return true;
    }

    @Override
    protected void initContent() {
        super.initContent();
        setBaseView(initView());
        initValues();
        initListeners();
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.hh_activity_tab_main, null);
        tabGroup = findView(view, R.id.hh_rg_tab);
        return view;
    }

    @Override
    public void initValues() {
        String[] titles = getTabTitles();
        int[] icons = getTabIconIds();
        // One slot per title; the icon array is read by the same index, so it needs at least as
        // many entries.
        fragments = new Fragment[titles.length];
        tabGroup.setBackground(getTabBarBackground());
        for (int i = 0; i < titles.length; i++) {
            RadioButton button = createTabButton();
            // Each button needs a distinct id because the RadioGroup reports checks by id.
            button.setId(View.generateViewId());
            button.setText(titles[i]);
            button.setCompoundDrawablesWithIntrinsicBounds(0, icons[i], 0, 0);
            // Width 0 with weight 1 shares the bar equally; for example, four tabs take a quarter
            // each.
            tabGroup.addView(button, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        setCurrentTab(0);
    }

    @Override
    public void initListeners() {
        tabGroup.setOnCheckedChangeListener(this);
    }

    /**
     * 选中第position个标签
     */
    protected void setCurrentTab(int position) {
        // Out-of-range positions are ignored without any message.
        if (position < 0 || position >= tabGroup.getChildCount()) {
            return;
        }
        ((RadioButton) tabGroup.getChildAt(position)).setChecked(true);
        if (currentTab < 0) {
            // the first tab is shown before the listener is set
            showTab(position);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked id back to a child index.
        int position = group.indexOfChild(group.findViewById(checkedId));
        // Ignores ids that are not children, callbacks for a button that is not checked, and
        // re-selecting the shown tab; the last check also stops the revert below from looping.
        if (position < 0 || !((RadioButton) group.getChildAt(position)).isChecked() || position == currentTab) {
            return;
        }
        // When switching is refused, re-checking currentTab fires this listener again, which
        // returns at once because that position equals currentTab.
        if (canSwitchTab(position)) {
            showTab(position);
        } else {
            ((RadioButton) group.getChildAt(currentTab)).setChecked(true);
        }
    }

    private void showTab(int position) {
        if (position == currentTab) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (currentTab >= 0 && fragments[currentTab] != null) {
            transaction.hide(fragments[currentTab]);
        }
        // On the first show, fragments the FragmentManager kept from an earlier instance are found
        // by tag, and all but the target are hidden. For example, after recreation with tabs 0 and
        // 2 present, showing 0 hides 2.
        if (currentTab < 0) {
            for (int i = 0; i < fragments.length; i++) {
                fragments[i] = manager.findFragmentByTag(getTabTag(i));
                if (i != position && fragments[i] != null) {
                    transaction.hide(fragments[i]);
                }
            }
        }
        if (fragments[position] == null) {
            // Created on first use only and added with its tag, so it can be found again after
            // recreation.
            fragments[position] = getTabFragment(position);
            transaction.add(R.id.hh_fl_tab_content, fragments[position], getTabTag(position));
        } else {
            transaction.show(fragments[position]);
        }
        // Unlike commit, this does not throw when the activity state has already been saved.
        transaction.commitAllowingStateLoss();
        currentTab = position;
    }

    private static String getTabTag(int position) {
        // For example, position 2 gives "hh_tab_2".
        return "hh_tab_" + position;
    }
}
