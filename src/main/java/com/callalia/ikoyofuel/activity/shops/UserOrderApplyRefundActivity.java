/*
 * Collects an after-sales reason and, unless the order_state extra is "2", up to nine photos, then
 * sends them to the customer-service API. imageList backs the grid and ends with an entry whose
 * thumb is "add" while fewer than nine photos are held. onPhotosSelected inserts new photos before
 * that entry, onAdapterClick removes entries and restores it, and onItemClick either opens the
 * picker or previews. submitRefund validates the input and posts the request on a worker thread.
 * Message 10 then broadcasts "order_refund", sets RESULT_OK and finishes.
 */
package com.callalia.ikoyofuel.activity.shops;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;
import com.albetia.hhbaseutils.view.HHAtMostGridView;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.adapter.common.CommonPublishGalleryAdapter;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.util.CommonUtils;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.imp.AdapterClickListener;
import com.callalia.ikoyofuel.model.user.UserGalleryListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请售后
 */
public class UserOrderApplyRefundActivity extends HHBaseImageActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterClickListener {

    // 申请原因
    private EditText reasonEdit;
    // 图片区域的主布局
    private LinearLayout imageContainer;
    // 图片展示区
    private HHAtMostGridView imageGrid;
    // 提交按钮
    private TextView submitButton;

    // 适配器对象
    private CommonPublishGalleryAdapter imageAdapter;
    // 适配器需要的数据集合
    private List<UserGalleryListModel> imageList;

    private void submitRefund() {
        // The reason is trimmed, so input made only of spaces counts as empty and is rejected.
        final String reason = reasonEdit.getText().toString().trim();
        if (TextUtils.isEmpty(reason)) {
            MessageHelper.getInstance().showToastById(getPageContext(),
                    R.string.please_input_refund_reason);
            return;
        }
        // 订单状态不为2时，图片集合（含添加按钮）不能少于2项
        String order_state = getIntent().getStringExtra("order_state");
        if (!"2".equals(order_state)) {
            // The add entry stays in the list until nine photos are held, so a size below 2 means
            // no photo was picked; the add entry alone gives size 1.
            if (imageList.size() < 2) {
                MessageHelper.getInstance().showToastById(getPageContext(),
                        R.string.please_choose_refund_photos);
                return;
            }
        }
        // 获取用户id
        final String user_id = UserPrefs.getUserId(getPageContext());
        // 获取订单id
        final String order_id = getIntent().getStringExtra("order_id");
        // 显示对话框
        MessageHelper.getInstance().showDialogByIdCancelable(getPageContext(),
                R.string.handling_please_later, false);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 调用提交申请接口，并获取返回码
                String json = ApiRequests.applyCustomerService(user_id, order_id, reason, "", imageList);
                // imageList is passed as it stands, with whatever entries it holds, including the
                // add entry when present.
                int code = JsonUtils.getCode(json);
                // On success the parsed message text travels in message 10; failures go to
                // MessageUtils.postMessage together with their code.
                String msg = MessageUtils.parseMessage(json);
                if (code == 100) {
                    Message msgs = getHandler().obtainMessage();
                    msgs.what = 10;
                    msgs.obj = msg;
                    sendHandlerMessage(msgs);
                } else {
                    MessageUtils.postMessage(getHandler(), code, msg);
                }
            }
        }).start();
    }

    /**
     * 选择图片之后，插入到添加按钮之前
     *
     * @param photos
     */
    @Override
    protected void onPhotosSelected(ArrayList<String> photos) {
        // Each path is inserted at size-1, just before the add entry, so that entry stays last:
        // [add] plus p1 and p2 becomes [p1, p2, add].
        for (int i = 0; i < photos.size(); i++) {
            UserGalleryListModel imageLibraryModel = new UserGalleryListModel();
            imageLibraryModel.setThumb_img(photos.get(i));
            imageList.add(imageList.size() - 1, imageLibraryModel);
        }
        // Past nine entries the trailing add entry is dropped: 8 photos plus add make 9, one more
        // photo makes 10, and removing the last leaves 9 photos and no add entry.
        if (imageList.size() > 9) {
            imageList.remove(imageList.size() - 1);
        }
        imageAdapter = new CommonPublishGalleryAdapter(getPageContext(),
                imageList);
        imageGrid.setAdapter(imageAdapter);
    }

    @Override
    public void initListeners() {
        imageGrid.setOnItemClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public boolean initOnCreate() {
        setTopTitleRes(R.string.after_sales_application);
        // Nothing is fetched for this page, so it is marked loaded at once and onPageLoad has no
        // work.
        changeLoadState(HHLoadState.SUCCESS);
        return true;
    }

    @Override
    public void initValues() {
        String state = getIntent().getStringExtra("order_state");
        // imageList and the adapter are created only when the state is not "2"; in state "2" the
        // photo area is hidden and no images are gathered.
        if (!"2".equals(state)) {
            imageContainer.setVisibility(View.VISIBLE);
            // 创建对象
            imageList = new ArrayList<UserGalleryListModel>();
            UserGalleryListModel imageLibraryModel = new UserGalleryListModel();
            imageLibraryModel.setThumb_img("add");
            imageList.add(imageLibraryModel);
            imageAdapter = new CommonPublishGalleryAdapter(getPageContext(),
                    imageList);
            imageGrid.setAdapter(imageAdapter);
        } else {
            imageContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_user_order_apply_refund, null);
        reasonEdit = findView(view, R.id.et_uoar_reason);
        imageContainer = findView(view, R.id.ll_uoar_image_container);
        imageGrid = findView(view, R.id.agv_uoar_images);
        submitButton = findView(view, R.id.tv_uoar_submit);
        return view;
    }

    @Override
    public void onAdapterClick(int position, View v) {
        // With nine photos there is no add entry, so one is appended first; appending at the end
        // keeps the index of the item to delete. For example, deleting index 4 of 9 photos gives
        // 10 entries, then 8 photos plus add.
        if (!imageList.get(imageList.size() - 1).getThumb_img().equals("add")) {
            UserGalleryListModel imageLibraryModel = new UserGalleryListModel();
            imageLibraryModel.setThumb_img("add");
            imageList.add(imageLibraryModel);
        }
        imageList.remove(position);
        imageAdapter = new CommonPublishGalleryAdapter(getPageContext(), imageList);
        imageGrid.setAdapter(imageAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 提交申请
            case R.id.tv_uoar_submit:
                submitRefund();
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (imageList.get(position).getThumb_img().equals("add")) {
            // The picker limit is nine minus the photos already held: 2 photos plus add give size
            // 3, which allows 7 more.
            selectPhotosWithColor(9 - (imageList.size() - 1),
                    R.color.colorPrimary);
        } else {
            // 预览用的大图集合
            ArrayList<UserGalleryListModel> bigImageList = new ArrayList<>();
            // The preview list skips the add entry; since that entry is always last, a photo's
            // position in imageList is also its index here.
            for (int i = 0; i < imageList.size(); i++) {
                if (!imageList.get(i).getThumb_img().equals("add")) {
                    UserGalleryListModel model = new UserGalleryListModel();
                    model.setBig_img(imageList.get(i).getThumb_img());
                    model.setThumb_img(imageList.get(i).getThumb_img());
                    bigImageList.add(model);
                }
            }
            // 预览图片
            CommonUtils.openImageBrowser(getPageContext(), bigImageList,
                    position);
        }
    }

    @Override
    public void onPageLoad() {
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // 关闭对话框
        MessageHelper.getInstance().dismissDialog();
        switch (msg.what) {
            case 10:
                // 提交申请成功
                MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                //发送广播刷状态信息
                Intent intent = new Intent("order_refund");
                //发送广播
                LocalBroadcastManager.getInstance(getPageContext()).sendBroadcast(intent);
                // 返回状态码
                setResult(RESULT_OK);
                // The broadcast goes through LocalBroadcastManager, so it reaches receivers inside
                // this app only, and RESULT_OK is set before finish so the caller receives it.
                finish();
                break;
            case 100:
                // 加载失败
                if (msg.arg1 != -1) {
                    MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.network_error);
                }
                break;
        }
    }

}
