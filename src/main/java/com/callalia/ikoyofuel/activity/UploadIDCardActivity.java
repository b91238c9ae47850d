/*
 * Lets the user photograph the front and back of an ID card, compresses and uploads each photo for
 * recognition, and passes the recognized data to InputPhoneActivity. Tapping an image opens the
 * camera with request code 0 for the front or 1 for the back, writing to a path fixed in
 * initValues. onActivityResult then calls uploadIdCard with side "0" or "1". That method
 * compresses and uploads on a worker thread and writes the returned URLs and fields back on the UI
 * thread. The next button goes on only when both URLs are set.
 */
package com.callalia.ikoyofuel.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.constants.Permissions;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.util.CommonUtils;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.image.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import top.zibin.luban.Luban;

public class UploadIDCardActivity extends HHBaseActivity implements View.OnClickListener {


    private ImageView frontImageView;
    private ImageView backImageView;
    private TextView nextButton;
    /**
     * Local photo files the camera writes to; the side-to-file pairing here must match the request
     * codes used in onClick.
     */
    private String frontImagePath;
    private String backImagePath;
    /**
     * Set only by a successful front upload, together with idCardName, idCardNumber and
     * userMobile; the back side yields only backImageUrl.
     */
    private String frontImageUrl;
    private String idCardNumber;
    private String idCardName;
    private String backImageUrl;
    private String userMobile;


    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_upload_idcard, null);
        frontImageView = view.findViewById(R.id.iv_upload_idcard_front_img);
        backImageView = view.findViewById(R.id.iv_upload_idcard_back_img);
        nextButton = view.findViewById(R.id.tv_upload_idcard_next);
        return view;
    }

    @Override
    public void initValues() {
        setTopTitleRes(R.string.upload_login_id_title);
        // Each path is built once per activity instance, so retaking a side writes to the same
        // file and the next upload reads the newer photo.
        frontImagePath = getExternalFilesDir("").getPath() + "/" + System.currentTimeMillis() + "_idcardfront.jpg";
        backImagePath = getExternalFilesDir("").getPath() + "/" + System.currentTimeMillis() + "_idcardback.jpg";
    }

    @Override
    public void initListeners() {
        frontImageView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void processHandlerMsg(Message msg) {
        switch (msg.what) {
            case 100:
                // An arg1 of -1 shows the network-error string; any other value shows the message
                // text carried in obj.
                if (msg.arg1 != -1) {
                    MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.network_error);
                }
                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 选择主图
            case R.id.iv_upload_idcard_front_img:
                // Without the camera permissions the app only requests them and does not open the
                // camera, so the user has to tap again after granting.
                if (hasPermissions(Permissions.cameraPermissions))
                    CommonUtils.openCamera(this, frontImagePath, 0);
                else
                    requestAppPermissions(getString(R.string.have_permissions_please), Permissions.cameraPermissions);
                break;
            case R.id.iv_upload_idcard_back_img:
                if (hasPermissions(Permissions.cameraPermissions))
                    CommonUtils.openCamera(this, backImagePath, 1);
                else
                    requestAppPermissions(getString(R.string.have_permissions_please), Permissions.cameraPermissions);
                break;

            case R.id.tv_upload_idcard_next:
                goToInputPhone();
                break;
        }
    }

    /**
     * 去录入手机号
     */
    private void goToInputPhone() {
        // The front is checked before the back, so only one missing-side toast appears at a time.
        if (TextUtils.isEmpty(frontImageUrl)) {
            MessageHelper.getInstance().showToastById(getPageContext(), R.string.tip_input_banklicence_frontpic);
        } else if (TextUtils.isEmpty(backImageUrl)) {
            MessageHelper.getInstance().showToastById(getPageContext(), R.string.tip_input_banklicence_backpic);
        } else {
            Intent intent = new Intent(getPageContext(), InputPhoneActivity.class);
            // All five values are read from fields filled by earlier uploads; the name, number and
            // mobile come from the front recognition result.
            intent.putExtra("idCardName", idCardName);
            intent.putExtra("idCardNumber", idCardNumber);
            intent.putExtra("idCardFrontImgUrl", frontImageUrl);
            intent.putExtra("idCardBackImgUrl", backImageUrl);
            intent.putExtra("userMobile", userMobile);
            startActivity(intent);
        }
    }

    /**
     * 上传身份证图片
     */
    private void uploadIdCard(final String side) {
        // A progress dialog that cannot be dismissed by touching outside; every branch of the
        // worker below dismisses it on the UI thread.
        final Dialog dialog = new Dialog(getPageContext(), R.style.dialog);
        View dialogView = View.inflate(getPageContext(), R.layout.dialog_recognize_card_model, null);
        TextView textView = ViewFinder.findView(dialogView, R.id.tv_dialog_recognize_card_model_msg);
        dialog.setContentView(dialogView);
        textView.setText(R.string.uploading_idcard);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Luban.Builder httpManager = Luban.with(getPageContext());
                    // The side decides both which local file is compressed and the side value sent
                    // to recognizeIdCard.
                    httpManager.load(Arrays.asList("0".equals(side) ? frontImagePath : backImagePath));
                    //压缩
                    httpManager.ignoreBy(1024);
                    // get() runs the compression synchronously on this worker thread and may throw
                    // IOException; one file was loaded, so the first result is the one uploaded.
                    List<File> resultList = httpManager.get();
                    final String result = ApiRequests.recognizeIdCard(side, resultList.get(0).getPath());
                    final int code = JsonUtils.getCode(result);
                    final String msg = MessageUtils.parseMessage(result);
                    if (100 == code) {
                        // Fields and image views are updated on the UI thread, so goToInputPhone
                        // never reads them while they are half written.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                if ("0".equals(side)) {
                                    idCardName = JsonUtils.getNestedDecodedString(result, "result", "id_name");
                                    idCardNumber = JsonUtils.getNestedDecodedString(result, "result", "id_num");
                                    frontImageUrl = JsonUtils.getNestedDecodedString(result, "result", "img_url");
                                    userMobile = JsonUtils.getNestedDecodedString(result, "result", "user_mobile");
                                    ImageLoader.getInstance().loadImage(getPageContext(), R.drawable.default_bg_squar_small, frontImageUrl, frontImageView);
                                } else {
                                    backImageUrl = JsonUtils.getNestedDecodedString(result, "result", "img_url");
                                    ImageLoader.getInstance().loadImage(getPageContext(), R.drawable.default_bg_squar_small, backImageUrl, backImageView);
                                }
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // Non-success codes go to the handler with the server message, and
                                // processHandlerMsg turns them into toasts.
                                MessageUtils.postMessage(getHandler(), code, msg);
                            }
                        });
                    }

                } catch (final IOException e) {
                    // Only IOException from compression or the request is caught; its message is
                    // shown as a toast after the dialog closes.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            MessageHelper.getInstance().showToast(getPageContext(), e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera shot is ignored, keeping any earlier upload for that side; request
        // code 0 maps to side "0" (front) and 1 to side "1" (back).
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    uploadIdCard("0");
                    break;
                case 1:
                    uploadIdCard("1");
                    break;
            }
        }
    }
}
