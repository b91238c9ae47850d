/*
 * Builds the order-management screen as a swipeable set of order-list tabs. Tab titles come from
 * the string array user_order_tabs, and each tab is a UserOrderListFragment whose "mark" argument
 * selects which orders it lists. The fragments are handed to a CommonPSTAdapter on a ViewPager,
 * and the tab strip is linked to the pager and styled.
 */
package com.callalia.ikoyofuel.activity.shops;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.albetia.hhbaseutils.DensityUtils;
import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.adapter.common.CommonPSTAdapter;
import com.callalia.ikoyofuel.fragment.user.UserOrderListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单管理
 *
 */
public class UserOrderManagerActivity extends HHBaseActivity {

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private List<Fragment> fragmentList;

	@Override
	public void initListeners() {

	}

	@Override
	public void initValues() {
		setTopTitleRes(R.string.uod_order_manager);
		setupTabs();
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(),
				R.layout.activity_user_order_manager, null);
		tabStrip = ViewFinder.findView(view,
				R.id.pst_uom);
		viewPager = ViewFinder.findView(view, R.id.vp_uom);
		return view;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 设置tab
	 */
	private void setupTabs() {
		fragmentList = new ArrayList<Fragment>();
		String[] stringArray = getResources().getStringArray(
				R.array.user_order_tabs);
		// Tab index maps to mark: 0 gives "-1", 1 gives "1", 2 gives "2", 3 gives "3", and 4 gives
		// "5". Any extra title in the array also gets "-1", so it repeats the first tab's filter.
		for (int i = 0; i < stringArray.length; i++) {
			Fragment fragment = new UserOrderListFragment();
			Bundle bundle = new Bundle();
			switch (i) {
			case 0:
				bundle.putString("mark", "-1");
				break;
			case 1:
				bundle.putString("mark", "1");
				break;
			case 2:
				bundle.putString("mark", "2");
				break;
			case 3:
				bundle.putString("mark", "3");
				break;
			case 4:
				bundle.putString("mark", "5");
				break;
			default:
				bundle.putString("mark", "-1");
				break;
			}
			fragment.setArguments(bundle);
			fragmentList.add(fragment);
		}
		CommonPSTAdapter pstAdapter = new CommonPSTAdapter(
				getSupportFragmentManager(), getPageContext(), fragmentList,
				stringArray);

		// Setting the offscreen limit to the tab count keeps every tab's fragment alive while
		// swiping, not just the pages next to the current one.
		viewPager.setOffscreenPageLimit(stringArray.length);
		viewPager.setAdapter(pstAdapter);
		// 10 dp converted to pixels with the display metrics, used as the gap between pages.
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
						.getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);
		tabStrip.setViewPager(viewPager);

		tabStrip.setUnderlineHeight(0);
		tabStrip.setUnderlineColorResource(R.color.white_pressed);
		tabStrip.setDividerColor(Color.WHITE);
		int indicatorHeight = DensityUtils
				.dip2px(getPageContext(), 2.0f);
		tabStrip.setIndicatorHeight(indicatorHeight);
		tabStrip.setIndicatorColorResource(R.color.common_red);
		tabStrip.setTextColorResource(R.color.common_gray_text);
		tabStrip.setSelectedTextColorResource(R.color.common_red);
		tabStrip.setBackgroundResource(R.color.white_pressed);
		tabStrip.setShouldExpand(true);

		// Opens on the first tab, the one with mark "-1".
		viewPager.setCurrentItem(0);
	}

	@Override
	public void processHandlerMsg(Message msg) {

	}

}
