/*
 * Form for adding a delivery address, or editing an existing one when the "isEdit" extra is true.
 * In edit mode, onPageLoad runs loadAddress on a worker thread for the "id" extra, and message 3
 * fills the form through fillForm. The area row opens a picker whose result (request 1) sets the
 * province, city and district ids. Saving validates the fields and posts either an add or an edit
 * request on a worker; message 0 or 2 then shows the server hint, sets RESULT_OK and finishes. The
 * area ids and isDefault are shared between fillForm, the picker result, the default toggle and
 * both submit methods.
 */
package com.callalia.ikoyofuel.activity.user;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.hhbaseutils.FormatUtils;
import com.albetia.hhbaseutils.JsonParseUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.model.user.UserAddressListModel;

/**
 * 管理收货地址【添加、编辑】
 */
public class UserAddressAddActivity extends HHBaseDataActivity implements View.OnClickListener {

	private EditText nameEditText;
	private EditText phoneEditText;
	private TextView areaTextView;
	private EditText detailEditText;
	private TextView defaultTextView;
	
	private TextView saveTextView;// 保存
	
	/**
	 * Flipped by the default row and set by fillForm from is_default "1". The worker reads the
	 * field when it runs.
	 */
	private boolean isDefault = false;// 默认地址,true为默认地址，默认为false
	/** 选择的地址ID*/
	private String provinceId;
	/**
	 * Before submitting, only cityId is checked for emptiness; the province and district ids are
	 * sent as they are.
	 */
	private String cityId;
	private String districtId;
	/**
	 * Written by the loadAddress worker and read only by fillForm after message 3 reports code
	 * 100.
	 */
	private UserAddressListModel addressModel;
	
	

	/**
	 * 保存新增的收货地址
	 */
	private void submitNewAddress() {
		final String userId = UserPrefs.getUserId(getPageContext());
		final String name = nameEditText.getText().toString().trim(),
				phone = phoneEditText.getText().toString().trim(),
				address = detailEditText.getText().toString().trim();
		// The checks run in order: name, phone present, phone format, city chosen, detail text.
		// The first failure shows a toast and stops before any dialog or request.
		if (TextUtils.isEmpty(name)) {
			MessageHelper.getInstance().showToastById(getPageContext(), R.string.user_addr_least_name);
			return;
		}
		if (TextUtils.isEmpty(phone)) {
			MessageHelper.getInstance().showToastById(getPageContext(), R.string.hint_addr_info_01);
			return;
		}
		if (!FormatUtils.isMobileNumber(phone)) {
			MessageHelper.getInstance().showToastById(getPageContext(), R.string.hint_wrong_phone);
			return;
		}
		// cityId stays empty until the picker returns or fillForm copies it from the loaded
		// address.
		if (TextUtils.isEmpty(cityId)) {
			MessageHelper.getInstance().showToastById(getPageContext(), R.string.hint_addr_info_03);
			return;
		}
		if (TextUtils.isEmpty(address)) {
			MessageHelper.getInstance().showToastById(getPageContext(), R.string.hint_addr_info_04);
			return;
		}
		MessageHelper.getInstance().showDialogById( getPageContext(), R.string.common_message_request_server_wait);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String json = ApiRequests.addAddress(userId, name, phone, address, isDefault, provinceId, cityId, districtId);
				int code = JsonUtils.getCode(json);
				String hint = MessageUtils.parseMessage(json);
				// Code 100 sends message 0 with the server hint; any other code goes to
				// MessageUtils.postMessage.
				switch (code) {
				case 100:
					Message msg = obtainMessage2();
					msg.what = 0;
					msg.obj = hint;
					sendHandlerMessage(msg);
					break;
				default:
					MessageUtils.postMessage(getHandler(), code, hint);
					break;
				}
			}
		}).start();
	}

	/**
	 * 保存修改地址
	 */
	private void submitEditAddress() {
		// Runs the same checks as submitNewAddress but sends the "id" extra. The argument order
		// differs from addAddress, with address before isDefault at the end, and success sends
		// message 2.
		final String id = getIntent().getStringExtra("id");
		 
		final String userId = UserPrefs.getUserId(getPageContext());
		final String name = nameEditText.getText().toString().trim(),
				phone = phoneEditText.getText().toString().trim(),
				address = detailEditText.getText().toString().trim();
		
		if (TextUtils.isEmpty(name)) {
			MessageHelper.getInstance().showToastById(getPageContext(), R.string.user_addr_least_name);
			return;
		}
		if (TextUtils.isEmpty(phone)) {
			MessageHelper.getInstance().showToastById(getPageContext(), R.string.hint_addr_info_01);
			return;
		}
		if (!FormatUtils.isMobileNumber(phone)) {
			MessageHelper.getInstance().showToastById(getPageContext(), R.string.hint_wrong_phone);
			return;
		}
		if (TextUtils.isEmpty(cityId)) {
			MessageHelper.getInstance().showToastById(getPageContext(), R.string.hint_addr_info_03);
			return;
		}
		if (TextUtils.isEmpty(address)) {
			MessageHelper.getInstance().showToastById(getPageContext(), R.string.hint_addr_info_04);
			return;
		}
		
		
		MessageHelper.getInstance().showDialogById( getPageContext(), R.string.user_addr_wait_save);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String json = ApiRequests.editAddress(id,userId,name,phone,provinceId,cityId,districtId,address,isDefault);
				int code = JsonUtils.getCode(json);
				String hint = MessageUtils.parseMessage(json);
				switch (code) {
				case 100:
					Message msg = obtainMessage2();
					msg.what = 2;
					msg.obj = hint;
					sendHandlerMessage(msg);
					break;
				default:
					MessageUtils.postMessage(getHandler(), code, hint);
					break;
				}
			}
		}).start();
	}

	/**
	 * 加载数据
	 */
	private void loadAddress() {
		final String id = getIntent().getStringExtra("id");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String json = ApiRequests.getAddressDetail(id);
				int code = JsonUtils.getCode(json);
				// Reads the model from the nested "result" object of the response. The code is
				// read separately so the handler can tell failure from success.
				addressModel = JsonParseUtils.parseNestedModel("code", "result", UserAddressListModel.class, json, true);
				Message msg = obtainMessage2();
				msg.what = 3;  
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}
	
	/**
	 * 设置供修改的值
	 */
	private void fillForm() {
		// Loading the ids as well as the labels means that saving without opening the picker keeps
		// the stored area.
		nameEditText.setText(addressModel.getConsignee());
		phoneEditText.setText(addressModel.getTelphone());
		// The area names are joined with no separator, so "A", "B" and "C" display as "ABC", the
		// same way the picker result is shown.
		areaTextView.setText(addressModel.getProvince_name()+addressModel.getCity_name() + addressModel.getDistrict_name());
		detailEditText.setText(addressModel.getAddress());
		
		provinceId = addressModel.getProvince_id();
		cityId = addressModel.getCity_id();
		districtId = addressModel.getDistrict_id();
		
		isDefault = "1".equals(addressModel.getIs_default());// 是默认地址
		// The right-hand drawable is the agree icon when the address is the default and the plain
		// icon otherwise.
		defaultTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isDefault ? R.drawable.tmss_0000_button_shous_agree : R.drawable.tmss_0000_button_shous, 0);
	}
	
	@Override
	public void initListeners() {
		areaTextView.setOnClickListener(this);
		defaultTextView.setOnClickListener(this);
		saveTextView.setOnClickListener(this);
	}

	@Override
	public boolean initOnCreate() {
		boolean isEdit = getIntent().getBooleanExtra("isEdit", false);
		if (isEdit) {
			setTopTitleRes(R.string.user_addr_edit);
		} else {
			setTopTitleRes(R.string.user_addr_add);
			// Add mode has nothing to fetch, so the form is marked loaded at once. Edit mode waits
			// for message 3 from loadAddress.
			changeLoadState(HHLoadState.SUCCESS);
		}
		return !isEdit;
	}

	@Override
	public void initValues() {
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.user_activity_address_add_new, null);
		nameEditText = findView(view, R.id.et_aan_consignee);
		phoneEditText = findView(view, R.id.et_aan_phone);
		areaTextView = findView(view, R.id.tv_aan_area_info);
		detailEditText = findView(view, R.id.et_aan_detailed_info);
		defaultTextView = findView(view, R.id.tv_aan_default_addr);
		saveTextView = findView(view, R.id.tv_aan_save);
		return view;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves the previous area ids and label as they were.
		if (RESULT_OK != resultCode) {
			return;
		}
		switch (requestCode) {
		case 1:
    		// All three ids and the label are replaced together, so a later save never mixes old
    		// and new levels.
    		provinceId = data.getStringExtra("provinceId");
    		cityId = data.getStringExtra("cityId");
    		districtId = data.getStringExtra("districtId");
    		String provinceName = data.getStringExtra("provinceName");
    		String cityName = data.getStringExtra("cityName");
    		String districName = data.getStringExtra("districtName");
    		
    		areaTextView.setText(provinceName + cityName + districName);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_aan_area_info:
			Intent areaIntent = new Intent(getPageContext(), UserAddressChooseAreaActivity.class);
        	areaIntent.putExtra("layerId", 1);
        	areaIntent.putExtra("pid", "1");
			startActivityForResult(areaIntent, 1);
			break;
		case R.id.tv_aan_default_addr:
			isDefault = !isDefault;
			defaultTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isDefault ? R.drawable.tmss_0000_button_shous_agree : R.drawable.tmss_0000_button_shous, 0);
			break;
		case R.id.tv_aan_save: 
			// The mode is read again from the intent to choose between the edit request and the
			// add request.
			boolean isEdit = getIntent().getBooleanExtra("isEdit", false);
			if(isEdit){
				submitEditAddress();//保存修改
			}else{
				submitNewAddress();
			}
			break;
		}
	}

	@Override
	public void onPageLoad() {
		
		loadAddress();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		MessageHelper.getInstance().dismissDialog();
		switch (msg.what) {
		// Add and edit success share one path: show the server hint, report RESULT_OK to the
		// caller and close.
		case 0:
		case 2:
			MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
			setResult(RESULT_OK);
			finish();
			break;
		case 100:
			// An arg1 of -1 shows a generic server error; otherwise obj holds the server's
			// message.
			if (msg.arg1 != -1) {
				MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
			} else {
				MessageHelper.getInstance().showToastById(getPageContext(), R.string.error_request_server);
			}
			break;
		case 3:
			// Code 100 fills the form, -1 marks a network failure and any other code shows the
			// no-data state.
			switch (msg.arg1) {
			case 100:
				changeLoadState(HHLoadState.SUCCESS);
				fillForm();
				break;
			case -1:
				changeLoadState(HHLoadState.FAILED);// 数据加载失败(网络问题)
				break;
			default:
				changeLoadState(HHLoadState.NODATA);// 数据加载失败
				break;
			}
		break;
		}
	}

}
