/*
 * Shows the balance of one account type for a driver and that account's trade records in tabs,
 * with card controls when the driver views their own card account. The "account_type" extra
 * decides which balance field, label, tab set and card fields are used. initOnCreate resolves
 * driverUserID, initView binds the views and initValues builds the pager. onPageLoad, and onResume
 * once a model exists, run loadFees on a worker thread that stores infoModel and posts message 0,
 * and showFees then renders it. Tapping the card label runs confirmCardChange, then
 * changeCardState on a worker, then message 8, which rewrites the state in infoModel and refreshes
 * the label through updateCardState.
 */
package com.callalia.ikoyofuel.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.hhbaseutils.DensityUtils;
import com.albetia.hhbaseutils.imp.HHDialogListener;
import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.adapter.common.CommonPSTAdapter;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.util.DialogUtils;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.fragment.user.UserTradeRecordFragment;
import com.callalia.ikoyofuel.model.user.UserFeesInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户余额页面
 */
public class UserAccountActivity extends HHBaseDataActivity implements View.OnClickListener {
	/** 返回键 */
	private ImageView backImageView;
	/** 余额 */
	private TextView balanceTextView;
	/** 余额的标识文本 */
	private TextView balanceLabText;
	/** 卡号文本 */
	private TextView cardNumText;
	/** 卡号后的分割线 */
	private View cardNumDividerView;
	/** 设置支付密码文本 */
	private TextView setPayPwdText;
	/** 卡号后的另一条分割线 */
	private View cardDividerView;
	/** 挂失文本 */
	private TextView enableText;
	/** 转账按钮 */
	private TextView transferTextView;
	/** PagerSlidingTabStrip */
	private PagerSlidingTabStrip mPagerSlidingTabStrip;
	/** ViewPager */
	private ViewPager mViewPager;
	/** 模型 */
	private UserFeesInfoModel infoModel;
	/**
	 * Pages in tab order. onActivityResult refreshes the last one, which is the mark "3" page in
	 * both layouts.
	 */
	private List<Fragment> fragmentList;
	/**
	 * Account owner for every request and fragment. It is compared with the logged-in user id to
	 * decide whether the card row is shown.
	 */
	private String driverUserID;

	/**
	 * Types "1" and "5" get two pages (marks "1" and "3"); any other type, including a missing
	 * extra, gets three (marks "1", "2" and "3"). Each layout uses its own title array, and the
	 * adapter receives both the pages and the titles.
	 */
	private void setupViewPager() {
		Intent intent = getIntent();
		String accountType = intent.getStringExtra("account_type");
		String[] titles = null;// 标题数组
		fragmentList = new ArrayList<Fragment>();
		if ("1".equals(accountType) || "5".equals(accountType)) {
			titles = getResources().getStringArray(R.array.user_account_tabs_two);
			fragmentList.add(createFragment("1"));
			fragmentList.add(createFragment("3"));
		} else {
			titles = getResources().getStringArray(R.array.user_account_tabs);
			fragmentList.add(createFragment("1"));
			fragmentList.add(createFragment("2"));
			fragmentList.add(createFragment("3"));
		}
		CommonPSTAdapter pstAdapter = new CommonPSTAdapter(getSupportFragmentManager(), getPageContext(), fragmentList, titles);
		// With the limit equal to the tab count (for example 3), every page stays alive while the
		// user swipes, so no record list is rebuilt.
		mViewPager.setOffscreenPageLimit(titles.length);// viewpager的缓存界面数
		mViewPager.setAdapter(pstAdapter);
		// Converts 10 dp to pixels for the current screen; at density 2.0 this gives 20 px.
		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		mViewPager.setPageMargin(pageMargin);
		mPagerSlidingTabStrip.setViewPager(mViewPager);
		mPagerSlidingTabStrip.setUnderlineHeight(0);// tab底部整行的line高度(设置高度为0是隐藏)
		mPagerSlidingTabStrip.setUnderlineColorResource(R.color.white);// tab底部整行Lin颜色
		mPagerSlidingTabStrip.setDividerColor(Color.WHITE);
		mPagerSlidingTabStrip.setIndicatorHeight(DensityUtils.dip2px(getPageContext(), 2));// 指示线条的高度
		mPagerSlidingTabStrip.setIndicatorColorResource(R.color.theme_main_color);// 指示线条的颜色
		mPagerSlidingTabStrip.setTextColorResource(R.color.data_state_common_text);// 文本的颜色
		mPagerSlidingTabStrip.setSelectedTextColorResource(R.color.theme_main_color);// 选中的文本颜色
		mPagerSlidingTabStrip.setBackgroundResource(R.color.white);
		mPagerSlidingTabStrip.setShouldExpand(true);
		mViewPager.setCurrentItem(0);
	}

	/**
	 * Reads driverUserID when it is called, so the id must already be resolved by initOnCreate
	 * before the pager is built.
	 */
	private Fragment createFragment(String mark) {
		Fragment fragment = new UserTradeRecordFragment();
		Bundle bundle = new Bundle();
		bundle.putString("account_type", getIntent().getStringExtra("account_type"));
		bundle.putString("mark", mark);
		bundle.putString("driverUserID", driverUserID);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * 获取费用信息
	 */
	private void loadFees() {
		// infoModel is assigned from the parsed response whatever the code is. Only message 0
		// decides whether showFees reads it.
		new Thread(new Runnable() {

			@Override
			public void run() {
				String json = ApiRequests.getUserFeesInfo(driverUserID);
				infoModel = JsonParseUtils.parseModel(UserFeesInfoModel.class, json);
				// The result code travels in arg1 and is mapped to a load state in
				// processHandlerMsg.
				int code = JsonUtils.getCode(json);
				Message msg = obtainMessage2();
				msg.what = 0;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	// 显示余额
	private void showFees() {
		// Type "5" shows injection fees, "1" shows user fees and "2" shows business account fees;
		// other types leave the balance views unchanged.
		Intent intent = getIntent();
		String accountType = intent.getStringExtra("account_type");
		if ("5".equals(accountType)) {
			balanceTextView.setText(infoModel.getInjection_fees());
			balanceLabText.setText(getString(R.string.cicada_txtv_04));
			// The card number, pay-password link and enable label appear only when the viewed
			// account is the logged-in user's own and a card number exists.
			if (driverUserID.equals(UserPrefs.getUserId(getPageContext())) && !TextUtils.isEmpty(infoModel.getAir_easy_card_num()) && infoModel.getAir_easy_card_num().length() > 0) {
				cardNumText.setText(String.format(getString(R.string.common_card_number_hint), infoModel.getAir_easy_card_num()));
				cardNumDividerView.setVisibility(View.VISIBLE);
				setPayPwdText.setVisibility(View.VISIBLE);
				cardDividerView.setVisibility(View.VISIBLE);
				enableText.setVisibility(View.VISIBLE);
				updateCardState();
			}
		} else if ("1".equals(accountType)) {
			balanceTextView.setText(infoModel.getUser_fees());
			balanceLabText.setText(getString(R.string.cicada_txtv_01));
			if (driverUserID.equals(UserPrefs.getUserId(getPageContext())) && !TextUtils.isEmpty(infoModel.getEasy_card_num()) && infoModel.getEasy_card_num().length() > 0) {
				cardNumText.setText(String.format(getString(R.string.common_card_number_hint), infoModel.getEasy_card_num()));
				cardNumDividerView.setVisibility(View.VISIBLE);
				setPayPwdText.setVisibility(View.VISIBLE);
				cardDividerView.setVisibility(View.VISIBLE);
				enableText.setVisibility(View.VISIBLE);
				updateCardState();
			}
		} else if ("2".equals(accountType)) {
			balanceTextView.setText(infoModel.getBusiness_account_fees());
			balanceLabText.setText(getString(R.string.cicada_txtv_02));
		}
	}

	// 更新卡的状态
	private void updateCardState() {
		// A state of "1" shows the enable text and any other value shows the unenable text. Types
		// other than "1" and "5" leave the label alone.
		Intent intent = getIntent();
		String accountType = intent.getStringExtra("account_type");
		if ("1".equals(accountType)) {
			if ("1".equals(infoModel.getEasy_card_state())) {
				enableText.setText(R.string.common_action_enable);
			} else {
				enableText.setText(R.string.common_action_unenable);
			}
		} else if ("5".equals(accountType)) {
			if ("1".equals(infoModel.getAir_easy_card_state())) {
				enableText.setText(R.string.common_action_enable);
			} else {
				enableText.setText(R.string.common_action_unenable);
			}
		}
	}

	// 更改卡的状态
	private void changeCardState() {
		// Only types "1" and "5" have a card; for any other type the method returns before a
		// dialog or request is started.
		Intent intent = getIntent();
		String accountType = intent.getStringExtra("account_type");
		String cardNum = "";
		if ("1".equals(accountType) || "5".equals(accountType)) {
			if ("1".equals(accountType)) {
				cardNum = infoModel.getEasy_card_num();
			} else {
				cardNum = infoModel.getAir_easy_card_num();
			}
		} else {
			return;
		}
		String isOpen = "1".equals(accountType) ? infoModel.getEasy_card_state() : infoModel.getAir_easy_card_state();
		// Flips the current state for the request: "1" sends "0", and any other value (such as "2"
		// or null) sends "1".
		isOpen = "1".equals(isOpen) ? "0" : "1";
		// The Runnable can only capture effectively final locals, and isOpen and cardNum are
		// reassigned above, so they are copied into locals that are never reassigned.
		String state = isOpen;
		String cardNumTemp = cardNum;
		// processHandlerMsg dismisses this dialog when it handles the worker's reply.
		MessageHelper.getInstance().showDialogByIdCancelable(getPageContext(), R.string.common_message_request_server_ing, false);
		new Thread(new Runnable() {

			@Override
			public void run() {
				String json = ApiRequests.updateEasyCardState(state,cardNumTemp,driverUserID);
				int code = JsonUtils.getCode(json);
				String hint = MessageUtils.parseMessage(json);
				// On success, message 8 carries the server hint and the state that was sent, so
				// the handler can update infoModel. Other codes go to MessageUtils.postMessage.
				if (100 == code) {
					Message msg = obtainMessage2();
					msg.what = 8;
					Bundle bundle = new Bundle();
					bundle.putString("hint", hint);
					bundle.putString("mark", state);
					msg.obj = bundle;
					sendHandlerMessage(msg);
				} else {
					MessageUtils.postMessage(getHandler(), code, hint);
				}
			}
		}).start();

	}
	
	// 确认更改卡的状态
	private void confirmCardChange() {
		// Computes the same flip as changeCardState in order to choose the prompt: a current state
		// of "1" gives "0", which shows the unenable confirmation. Any type other than "1" is read
		// as the air card here.
		String enable = "";
		boolean enableBoolean = "1".equals(getIntent().getStringExtra("account_type")) ? "1".equals(infoModel.getEasy_card_state()) : "1".equals(infoModel.getAir_easy_card_state());
		enableBoolean = !enableBoolean;
		enable = enableBoolean ? "1" : "0";
		String messageHtml = "";
		if ("1".equals(enable)) {
			messageHtml = getString(R.string.confirm_enable_card);
		} else {
			messageHtml = getString(R.string.confirm_unenable_card);
		}
		DialogUtils.showConfirmDialog(getPageContext(), messageHtml, new HHDialogListener() {

			@Override
			public void onClick(Dialog dialog, View view) {
				dialog.dismiss();
				// changeCardState reads infoModel again, so the request uses the state as it is at
				// the time of the click.
				changeCardState();
			}
		}, new HHDialogListener() {

			@Override
			public void onClick(Dialog dialog, View view) {
				dialog.dismiss();
			}
		}, true);
	}

	@Override
	public void initListeners() {
		backImageView.setOnClickListener(this);
		transferTextView.setOnClickListener(this);
		setPayPwdText.setOnClickListener(this);
		enableText.setOnClickListener(this);
	}

	@Override
	public boolean initOnCreate() {
		setTopTitleRes(R.string.user_my_bc);
		driverUserID = getIntent().getStringExtra("driverUserID");
		// A missing or empty extra means the logged-in user's own account.
		if(TextUtils.isEmpty(driverUserID)){
			driverUserID = UserPrefs.getUserId(getPageContext());
		}
		return false;
	}

	@Override
	public void initValues() {
		// Clears the base top bar; this layout has its own back image, handled in onClick.
		getTopLayout().removeAllViews();
		setupViewPager();
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.user_activity_account_new, null);
		backImageView = findView(view, R.id.iv_uan_back);
		balanceTextView = findView(view, R.id.tv_uan_bank_num);
		balanceLabText = findView(view, R.id.tv_uan_bank_tips);
		cardNumText = findView(view, R.id.tv_uan_balance);// 卡号文本
		cardNumDividerView = findView(view, R.id.view_uan_card_divider);
		setPayPwdText = findView(view, R.id.tv_uan_set_pay);// 设置支付密码
		cardDividerView = findView(view, R.id.view_uan_set_pay_divider);
		enableText = findView(view, R.id.tv_uan_card_enable);// 挂失
		transferTextView = findView(view, R.id.tv_uan_transfer);
		mPagerSlidingTabStrip = findView(view, R.id.ustb_uan_tab);
		mViewPager = findView(view, R.id.vp_uan_pager);
		return view;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode) {
			// Request 7 is the transfer screen opened from onClick. A successful transfer
			// refreshes the last page, the mark "3" list.
			if (requestCode == 7) {
				((UserTradeRecordFragment) fragmentList.get(fragmentList.size() - 1)).onRefresh();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_uan_back:
			finish();
			break;
		case R.id.tv_uan_transfer:
			Intent intent = new Intent(getPageContext(), UserTransferStepOneActivity.class);
			// Reads infoModel, so it depends on a fees load having set the model.
			intent.putExtra("is_have_boss", infoModel.getIs_have_boss());
			startActivityForResult(intent, 7);
			break;
		case R.id.tv_uan_set_pay:
			startActivity(new Intent(getPageContext(), UserSettingPayPwdActivity.class));
			break;
		case R.id.tv_uan_card_enable:
			confirmCardChange();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageLoad() {
		loadFees();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first load comes from onPageLoad. After that, each resume reloads the balance, for
		// example on return from the transfer or pay-password screens.
		if (infoModel != null) {
			loadFees();
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Runs for every message, so a progress dialog from changeCardState is closed whatever the
		// outcome.
		MessageHelper.getInstance().dismissDialog();
		switch (msg.what) {
		case 0:
			int code = msg.arg1;
			// Code 100 renders the fees; 100001 and -1 (network) mark the load as failed; any
			// other code shows the no-data state.
			switch (code) {
			case 100:
				changeLoadState(HHLoadState.SUCCESS);
				showFees();// 显示余额
				break;
			case 100001:
				changeLoadState(HHLoadState.FAILED);// 数据加载失败
				break;
			case -1:
				changeLoadState(HHLoadState.FAILED);// 数据加载失败(网络问题)
				break;
			default:
				changeLoadState(HHLoadState.NODATA);// 数据加载失败
				break;
			}
			break;
		case 100:
			// An arg1 of -1 shows a generic server error; otherwise obj holds the server's text.
			if (msg.arg1 != -1) {
				MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
			} else {
				MessageHelper.getInstance().showToastById(getPageContext(), R.string.error_request_server);
			}
			break;
		case 8:
			Bundle bundle = (Bundle) msg.obj;
			MessageHelper.getInstance().showToast(getPageContext(), bundle.getString("hint"));
			String tempState = "1";
			// The request sends "0" or "1", but the model stores "2" for off and "1" for on. For
			// example, "1" sends "0" and stores "2"; the next toggle sees "2", sends "1" and
			// stores "1".
			if ("0".equals(bundle.getString("mark"))) {
				tempState = "2";
			}
			if ("1".equals(getIntent().getStringExtra("account_type"))) {
				infoModel.setEasy_card_state(tempState);
			} else {
				infoModel.setAir_easy_card_state(tempState);
			}
			updateCardState();
			break;
		}
	}
}
