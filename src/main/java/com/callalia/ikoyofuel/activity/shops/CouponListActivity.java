/*
 * Hosts the user's coupon tabs in a ViewPager, one CouponListFragment per entry of
 * R.array.tab_navi_coupons. The radio buttons and the pager are kept in step both ways: a tap
 * moves the page, and a page change checks the button. Per-state counts are fetched on a worker
 * thread into three String fields, then written into the radio labels by processHandlerMsg. The
 * coupon center opens with request code 10. When it returns RESULT_OK, every fragment refreshes
 * and the counts reload.
 */
package com.callalia.ikoyofuel.activity.shops;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.albetia.hhbaseutils.LogUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.adapter.common.CommonPSTAdapter;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.fragment.CouponListFragment;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.UserPrefs;

import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends HHBaseActivity implements
		View.OnClickListener {

	private ViewPager viewPager;

	private List<Fragment> fragments;
	private TextView couponCenterButton;
	private RadioButton unusedRadio;
	private RadioButton usedRadio;
	private RadioButton expiredRadio;

	/**
	 * Written on the worker thread before the what 0 message is sent, and read on the handler side
	 * to build the labels. The server strings are kept as returned.
	 */
	private String expiredCount;
	private String unusedCount;
	private String usedCount;

	@Override
	public void initListeners() {

		couponCenterButton.setOnClickListener(this);
		unusedRadio.setOnClickListener(this);
		usedRadio.setOnClickListener(this);
		expiredRadio.setOnClickListener(this);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Only pages 0 to 2 have a radio button, and any other position leaves the checked
				// button unchanged.
				switch (position) {
				case 0:
					unusedRadio.setChecked(true);
					break;
				case 1:
					usedRadio.setChecked(true);
					break;
				case 2:
					expiredRadio.setChecked(true);
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@Override
	public void initValues() {
		setTopTitleRes(R.string.coupon_manager);

		String[] subtitles = getResources().getStringArray(R.array.tab_navi_coupons);
		fragments = new ArrayList<>();

		for (int i = 0; i < subtitles.length; i++) {
			Fragment fragment = new CouponListFragment();
			Bundle bundle = new Bundle();
			// The state argument is 1-based: tab index 0 gets "1", index 1 gets "2", and so on.
			bundle.putString("state", (i + 1) + "");
			fragment.setArguments(bundle);
			fragments.add(fragment);
		}

		CommonPSTAdapter commonPSTAdapter = new CommonPSTAdapter(
				getSupportFragmentManager(), getPageContext(), fragments,
				subtitles);
		// A limit equal to the tab count keeps every created page alive instead of destroying it
		// when swiped away.
		viewPager.setOffscreenPageLimit(subtitles.length);
		viewPager.setAdapter(commonPSTAdapter);
		// Selects the first tab before any counts arrive. The labels show plain text until
		// loadCouponCounts replies.
		unusedRadio.setChecked(true);
		viewPager.setCurrentItem(0);
		loadCouponCounts();
	}

	@Override
	public View initView() {
		// initListeners and initValues dereference the views cached here, so they need initView to
		// have run first.
		View view = View.inflate(getPageContext(), R.layout.activity_coupon_list, null);
		viewPager = findView(view, R.id.vp_fccl_pager);
		unusedRadio = findView(view, R.id.rb_acl_unused);
		usedRadio = findView(view, R.id.rb_acl_used);
		expiredRadio = findView(view, R.id.rb_acl_expired);
		couponCenterButton = findView(view, R.id.tv_acl_library_center);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb_acl_unused:
			unusedRadio.setChecked(true);
			viewPager.setCurrentItem(0);
			break;
		case R.id.rb_acl_used:
			usedRadio.setChecked(true);
			viewPager.setCurrentItem(1);
			break;
		case R.id.rb_acl_expired:
			expiredRadio.setChecked(true);
			viewPager.setCurrentItem(2);
			break;
		case R.id.tv_acl_library_center:
			// Request code 10 is the value onActivityResult checks before refreshing.
			startActivityForResult(new Intent(getPageContext(), CouponCenterListActivity.class), 10);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode && requestCode == 10) {
			// Every entry was created as a CouponListFragment in initValues, which makes the cast
			// hold.
			for (int i = 0; i < fragments.size(); i++) {
				CouponListFragment fragment = (CouponListFragment) fragments
						.get(i);
				fragment.onRefresh();
			}
			loadCouponCounts();
		}
	}


	public void loadCouponCounts(){
		new Thread() {
			@Override
			public void run() {
				String str = ApiRequests.getCouponNum(UserPrefs.getUserId(getPageContext()));
				int code = JsonUtils.getCode(str);
				String msg = MessageUtils.parseMessage(str);
				if (code == 100) {
					Message message=getHandler().obtainMessage();
					// The three counts are stored before the message is sent, so the handler reads
					// the new values.
					expiredCount = JsonUtils.getNestedDecodedString(str,"result","expired");
					usedCount = JsonUtils.getNestedDecodedString(str,"result","used_num");
					unusedCount = JsonUtils.getNestedDecodedString(str,"result","un_used_num");
					message.what=0;
					message.obj=msg;
					sendHandlerMessage(message);
				} else {
					// On failure, no what 0 message is sent, so the tab labels keep their previous
					// text.
					MessageUtils.postMessage(getHandler(), code, msg);
				}
			}
		}.start();
	}

	public void onCouponNumChanged(String str,String num){
		// Only logs num under the "coupon_log" tag. The tab labels are not changed here.
		LogUtils.log("coupon_log","num==="+num);
	}

	@Override
	public void processHandlerMsg(Message msg) {
		if(msg.what==0){
			// The label is the localized name followed by the count in brackets. For example, an
			// unused count of "3" gives the unused text followed by "(3)".
			unusedRadio.setText(getString(R.string.coupon_list_unused)+"("+unusedCount+")");
			usedRadio.setText(getString(R.string.coupon_list_used)+"("+usedCount+")");
			expiredRadio.setText(getString(R.string.coupon_list_expired)+"("+expiredCount+")");
		}
	}
}
