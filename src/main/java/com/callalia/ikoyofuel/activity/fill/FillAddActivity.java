/*
 * Screen for submitting a new fuel station: the user picks a location on a map screen, fills in
 * amount, price and contact fields, and attaches photos. initView binds the widgets, initValues
 * seeds the photo list with a single "add" placeholder entry, and initListeners wires up the
 * clicks. The photo grid is rebuilt from imageList after every change, and the placeholder sits
 * last while fewer than nine photos are attached. submitFill checks the input and then posts it on
 * a background thread. The reply comes back through the handler to processHandlerMsg, which
 * finishes the screen with RESULT_OK or shows the error.
 */
package com.callalia.ikoyofuel.activity.fill;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.hhbaseutils.LogUtils;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;
import com.albetia.hhbaseutils.view.HHAtMostGridView;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.adapter.common.CommonPublishGalleryAdapter;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.base.BaseMapActivity;
import com.callalia.ikoyofuel.util.CommonUtils;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.imp.AdapterClickListener;
import com.callalia.ikoyofuel.model.user.UserGalleryListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加加油站
 */
public class FillAddActivity extends HHBaseImageActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterClickListener {
	/**
	 * Tapping this view opens the map picker, and after a pick it shows the chosen address.
	 */
	private TextView addressView;
	private TextView submitView;
	private EditText amountInput;
	private EditText priceInput;
	private HHAtMostGridView imageGrid;
	/**
	 * Photo entries for the grid; an entry whose thumb is "add" is the tap-to-add placeholder, not
	 * a photo.
	 */
	private List<UserGalleryListModel> imageList;
	private CommonPublishGalleryAdapter galleryAdapter;
	private EditText contactInput;
	/**
	 * 最多能上传多少个图片
	 */
	private int maxImageCount = 9;
	/**
	 * Coordinates and address are filled only by onActivityResult from the map picker; an empty
	 * coordinate blocks submission.
	 */
	private String longitude = "";
	private String latitude = "";
	private String address = "";

	/**
	 * 提交
	 */
	private void submitFill() {
		
		LogUtils.log("devlog", "lng=="+longitude+"===lat==="+latitude);
		
		// Checks run in a fixed order and stop at the first failure, so only one toast is shown
		// per tap.
		if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
			MessageHelper.getInstance().showToast(getPageContext(),
					getString(R.string.fill_add_station_empty_address));
			return;
		}
		
		if(TextUtils.isEmpty(amountInput.getText().toString().trim())){
			MessageHelper.getInstance().showToast(getPageContext(),
					getString(R.string.fill_add_station_empty_amount));
			return;
		}
		
		if(TextUtils.isEmpty(contactInput.getText().toString().trim())){
			MessageHelper.getInstance().showToast(getPageContext(),
					getString(R.string.fill_add_station_empty_contact));
			return;
		}
		
		if(TextUtils.isEmpty(priceInput.getText().toString().trim())){
			MessageHelper.getInstance().showToast(getPageContext(),
					getString(R.string.fill_add_station_empty_price));
			return;
		}

		// The placeholder counts toward the size, so with it present a size below 2 means no photo
		// has been attached yet.
		if (imageList.size() < 2) {
			MessageHelper.getInstance().showToast(getPageContext(),
					getString(R.string.fill_add_station_empty_gallery));
			return;
		}
		MessageHelper.getInstance().showDialogById(getPageContext(),
				R.string.sending_your_comment);
		// The request runs off the main thread; the result is handed back through the handler, and
		// widgets are touched only in processHandlerMsg.
		new Thread() {
			public void run() {
				// The list passed here still holds the "add" placeholder whenever fewer than nine
				// photos are attached.
				String json = ApiRequests.addFillingStation(longitude,latitude,address,amountInput.getText().toString().trim()
						,priceInput.getText().toString().trim(),contactInput.getText().toString().trim(),
						UserPrefs.getUserId(getPageContext()),imageList);
				int code = JsonUtils.getCode(json);
				String result = MessageUtils.parseMessage(json);
				// A server code of 100 is sent as what 0 with the server text; any other code goes
				// through MessageUtils, and processHandlerMsg reads failures under what 100.
				if (code == 100) {
					Message msg = getHandler().obtainMessage();
					msg.what = 0;
					msg.obj = result;
					sendHandlerMessage(msg);
				} else {
					MessageUtils.postMessage(getHandler(), code, result);
				}
			};
		}.start();
	}

	@Override
	protected void onPhotosSelected(ArrayList<String> photos) {
		for (int i = 0; i < photos.size(); i++) {
			UserGalleryListModel model = new UserGalleryListModel();
			model.setThumb_img(photos.get(i));
			// Inserting at size-1 keeps the placeholder last: [a, add] plus photo p gives [a, p,
			// add].
			imageList.add(imageList.size() - 1, model);
		}
		// With nine photos the list reaches ten entries, so the trailing placeholder is dropped
		// and nothing more can be added; with eight photos the size is 9 and the placeholder
		// stays.
		if (imageList.size() > maxImageCount) {
			imageList.remove(imageList.size() - 1);
		}
		// A new adapter is built and set after each change, rather than notifying the old one.
		galleryAdapter = new CommonPublishGalleryAdapter(getPageContext(), imageList);
		imageGrid.setAdapter(galleryAdapter);
	}

	@Override
	public void initListeners() {
		imageGrid.setOnItemClickListener(this);
		submitView.setOnClickListener(this);
		addressView.setOnClickListener(this);
	}

	@Override
	public boolean initOnCreate() {
		setTopTitleRes(R.string.fill_add_station);
		changeLoadState(HHLoadState.SUCCESS);
		return true;
	}

	@Override
	public void initValues() {
		imageList = new ArrayList<>();
		UserGalleryListModel model = new UserGalleryListModel();
		model.setThumb_img("add");
		imageList.add(model);
		galleryAdapter = new CommonPublishGalleryAdapter(getPageContext(), imageList);
		imageGrid.setAdapter(galleryAdapter);
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_fill_add, null);

		addressView = findView(view, R.id.tv_faa_address);
		submitView = findView(view, R.id.tv_faa_submit);
		amountInput = findView(view, R.id.et_faa_station_amount);
		priceInput = findView(view, R.id.et_faa_fuel_price);
		contactInput = findView(view, R.id.et_faa_contact);
		imageGrid = findView(view, R.id.agv_faa_gallery);
		return view;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK; request 10 matches the map launch in onClick.
		if (-1 == resultCode) {
			switch (requestCode) {
			case 10:
				// This local shadows the latitude field, which is why the field is written through
				// FillAddActivity.this below. Missing extras default to 0 and become the non-empty
				// string "0.0".
				Double latitude = data.getDoubleExtra("la", 0);
				longitude = data.getDoubleExtra("lo", 0) + "";
				FillAddActivity.this.latitude = latitude + "";
				address = data.getStringExtra("addr");
				addressView.setText(address);
				break;
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_faa_address:
			startActivityForResult(new Intent(getPageContext(), BaseMapActivity.class), 10);
			break;
		case R.id.tv_faa_submit:
			submitFill();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageLoad() {

	}

	@Override
	public void onAdapterClick(int position, View v) {
		// If the list is full and has no placeholder, one is appended before the removal so the
		// add tile comes back. For example, with nine photos, removing index 2 leaves eight photos
		// plus "add".
		if (!imageList.get(imageList.size() - 1).getThumb_img().equals("add")) {
			UserGalleryListModel model = new UserGalleryListModel();
			model.setThumb_img("add");
			imageList.add(model);
		}
		imageList.remove(position);
		galleryAdapter = new CommonPublishGalleryAdapter(getPageContext(), imageList);
		imageGrid.setAdapter(galleryAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The number offered is nine minus the photos already attached: three photos plus the
		// placeholder gives size 4, so 9 - 3 = 6.
		if (imageList.get(position).getThumb_img().equals("add")) {
			selectPhotosWithColor(maxImageCount - (imageList.size() - 1), R.color.red);
		} else {
			// The browser gets only real photos. The placeholder is always last, so a tapped
			// photo's position is the same in this filtered list.
			ArrayList<UserGalleryListModel> galleryList = new ArrayList<>();
			for (int i = 0; i < imageList.size(); i++) {
				if (!imageList.get(i).getThumb_img().equals("add")) {
					UserGalleryListModel model = new UserGalleryListModel();
					model.setBig_img(imageList.get(i).getThumb_img());
					model.setThumb_img(imageList.get(i).getThumb_img());
					galleryList.add(model);
				}
			}
			CommonUtils.openImageBrowser(getPageContext(), galleryList, position);
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Dismissed first because every reply path, success or failure, ends the sending dialog.
		MessageHelper.getInstance().dismissDialog();
		switch (msg.what) {
		case 0:
			String result = (String) msg.obj;
			MessageHelper.getInstance().showToast(getPageContext(), result);
			setResult(RESULT_OK);
			finish();
			break;
		case 100:
			int arg1 = msg.arg1;
			// An arg1 of -1 means the generic busy-server toast; otherwise the server's own
			// message is shown.
			if (arg1 != -1) {
				MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
			} else {
				MessageHelper.getInstance().showToastById(getPageContext(),
						R.string.common_busy_server);
			}
			break;
		}
	}

}
