/*
 * Lets the user pick a region by walking down layers numbered 0 to 3, fetching one layer at a time
 * from the region list API. The starting layer, parent id and deepest allowed layer come from the
 * launching intent. Each tap on a row either loads the next layer under that row or finishes with
 * the chosen ids and names as the result. Each layer's list is cached in its own field and copied
 * into currentItems, which the adapter shows, so the title bar back button can step up a layer
 * without fetching again. Requests run on a worker thread and report back through the page handler
 * as message 0, carrying the response code.
 */
package com.callalia.ikoyofuel.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.albetia.hhbaseutils.imp.HHTopViewManagerImp;
import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.manager.TitleBarViewManager;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.adapter.user.UserAddressChooseAreaAdapter;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.model.user.UserAddressAreaModel;

import java.util.ArrayList;
import java.util.List;

public class UserAddressChooseAreaActivity extends HHBaseDataActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Layer currently shown. Values 0 through 3 select the province, city, district and street
	 * caches, and any other value fills no cache.
	 */
	private int layerId = 0;
	
	/**
	 * Region id whose children the next request asks for. It is "0" when the intent gives no pid.
	 */
	private String parentId = "0";

	private ListView listView;

	private UserAddressChooseAreaAdapter adapter;

	//层级
	private List<UserAddressAreaModel> provinceItems, cityItems, districtItems, streetItems, currentItems;
	
	/**
	 * Deepest layer the user may descend to. When layerId equals it, a tap ends the choice instead
	 * of loading children.
	 */
	private int maxLayer = 0;

	/**
	 * These are filled in by onItemClick as the user descends and are returned together as extras.
	 * Any field not yet set stays an empty string.
	 */
	private String provinceId = "", provinceName = "", cityId = "", cityName = "", districtId = "", districtName = "";
	
	/**
	 * Stops a second request from starting while one is in flight. It is cleared only when message
	 * 0 reaches processHandlerMsg.
	 */
	private boolean loading = false;

	@Override
	public boolean initOnCreate() {
		setTopTitleRes(R.string.choose_area);
		layerId = getIntent().getIntExtra("layerId",0);
		parentId = TextUtils.isEmpty(getIntent().getStringExtra("pid")) ? "0" : getIntent().getStringExtra("pid");
		maxLayer = getIntent().getIntExtra("level",0);
		return false;
	}
	
	/**
	 * Starts one background fetch of the children of parentId at layerId and stores the parsed
	 * list in that layer's cache. It returns at once if a fetch is already running.
	 */
	private synchronized void loadAreas() {
		if (loading) {
			return;
		}
		loading = true;
		// Copies the layer so the worker uses the value it had when the fetch started, even if
		// layerId changes before the response arrives.
		final int layer = layerId;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = ApiRequests.getRegionList(parentId, "" + layer);
				int code = JsonUtils.getCode(result);
				// For a layer outside 0 to 3, every cache is left untouched, but the code is still
				// posted.
				switch (layer) {
				case 0:
					provinceItems = JsonParseUtils.parseResultList("code", "result",
							UserAddressAreaModel.class, result, true);
					break;
				case 1:
					cityItems = JsonParseUtils.parseResultList("code", "result",
							UserAddressAreaModel.class, result, true);
					break;
				case 2:
					districtItems = JsonParseUtils.parseResultList("code", "result",
							UserAddressAreaModel.class, result, true);
					break;
				case 3:
					streetItems = JsonParseUtils.parseResultList("code", "result",
							UserAddressAreaModel.class, result, true);
					break;
				default:
					break;
				}
				Message msg = obtainMessage2();
				msg.what = 0;
				// arg1 carries the API code. processHandlerMsg treats 100 as success and -1 as
				// failure.
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_choose_area_list,
				null);
		listView = findView(view, R.id.lv_cal);
		return view;
	}

	@Override
	public void initListeners() {
		listView.setOnItemClickListener(this);
	}

	@Override
	public void processHandlerMsg(Message msg) {
		MessageHelper.getInstance().dismissDialog();
		switch (msg.what) {
		case 0:
			// Cleared on the main thread, so loadAreas cannot start again until this message has
			// been handled.
			loading = false;
			switch (msg.arg1) {
			// For example, layerId 1 with code 100 copies cityItems into currentItems. Code -1
			// shows the failed state, and any other code shows the no-data state.
			case 100:
				changeLoadState(HHLoadState.SUCCESS);
				// The list is cleared and refilled in place because the adapter holds this same
				// list object. Assigning a new list would leave the adapter showing the old one.
				currentItems.clear();
				switch (layerId) {
				case 0:
					currentItems.addAll(provinceItems);
					break;
				case 1:
					currentItems.addAll(cityItems);
					break;
				case 2:
					currentItems.addAll(districtItems);
					break;
				case 3:
					currentItems.addAll(streetItems);
					break;
				default:
					break;
				}
				// The adapter is created on the first successful load and only notified of changes
				// after that.
				if (adapter == null) {
					adapter = new UserAddressChooseAreaAdapter(getPageContext(),
							currentItems);
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				break;
			case -1:
				changeLoadState(HHLoadState.FAILED);
				break;
			default:
				changeLoadState(HHLoadState.NODATA);
				break;
			}
			break;
		}
	}

	@Override
	public void initValues() {
		// Created before the first load so that processHandlerMsg and onClick can clear and refill
		// it.
		currentItems = new ArrayList<>();
		HHTopViewManagerImp imp = getPageManager().getTopViewManager();
		// The back text view is hooked to onClick only when the top view manager is a
		// TitleBarViewManager.
		if (imp instanceof TitleBarViewManager) {
			TitleBarViewManager barViewManager = (TitleBarViewManager) imp;
			barViewManager.getBackTextView().setOnClickListener(this);
		}
	}

	@Override
	public void onPageLoad() {
		loadAreas();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		// Records the tapped row under the fields tied to the current layer. Layer 1 fills the
		// province fields and layer 2 the city fields. Layer 3 fills the district fields and then
		// returns the result at once, loading nothing more. A tap at layer 0 records nothing.
		switch (layerId) {
		case 1://province
			provinceId = currentItems.get(position).getRegion_id();
			provinceName = currentItems.get(position).getRegion_name();
			break;
		case 2:
			cityId = currentItems.get(position).getRegion_id();
			cityName = currentItems.get(position).getRegion_name();
			break;
		case 3:
			districtId = currentItems.get(position).getRegion_id();
			districtName = currentItems.get(position).getRegion_name();
			Intent intent = new Intent();
			intent.putExtra("provinceId", provinceId);
			intent.putExtra("provinceName", provinceName);
			intent.putExtra("cityId", cityId);
			intent.putExtra("cityName", cityName);
			intent.putExtra("districtId", districtId);
			intent.putExtra("districtName", districtName);
			setResult(Activity.RESULT_OK, intent);
			finish();
			return;
		}
		// Descends only when the row's child_count is not "0" and the deepest layer is not yet
		// reached. With maxLayer 2, a row with children at layerId 1 loads layer 2, while any tap
		// at layerId 2 finishes.
		if(!"0".equals(currentItems.get(position).getChild_count()) && maxLayer != layerId){
			// layerId is raised before loadAreas so that the worker captures the new layer.
			layerId++;
			parentId = currentItems.get(position).getRegion_id();
			changeLoadState(HHLoadState.LOADING);
			loadAreas();
		}else {
			// Returns whichever fields have been set so far; the deeper ones stay as empty
			// strings.
			Intent intent = new Intent();
			intent.putExtra("provinceId", provinceId);
			intent.putExtra("provinceName", provinceName);
			intent.putExtra("cityId", cityId);
			intent.putExtra("cityName", cityName);
			intent.putExtra("districtId", districtId);
			intent.putExtra("districtName", districtName);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.hh_tv_title_back){
			// At the layer the page opened on, back closes the page without setting a result.
			if(layerId == getIntent().getIntExtra("layerId",0)){
				finish();
			}else{
				changeLoadState(HHLoadState.SUCCESS);
				currentItems.clear();
				// Otherwise it steps up one layer and shows that layer's cached list without a new
				// request.
				layerId = layerId - 1;
				switch (layerId) {
					case 0:
						currentItems.addAll(provinceItems);
						break;
					case 1:
						currentItems.addAll(cityItems);
						break;
					case 2:
						currentItems.addAll(districtItems);
						break;
					default:
						break;
				}
				adapter.notifyDataSetChanged();
			}
		}
	}
}
