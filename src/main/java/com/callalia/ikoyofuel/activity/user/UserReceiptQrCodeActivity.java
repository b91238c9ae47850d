/*
 * Shows one of the user's QR codes, chosen by the string extra "mark" and sent to the server to
 * fetch the image URL. Below it the page shows the nickname with a masked real name and, for user
 * type "6" on mark "1", an entry to the receipt record list. Saving draws the capture layout into
 * a bitmap and writes it as a JPEG into AppConfig.picturePath. It then asks the media scanner to
 * index the file. Saving first checks the storage permission.
 */
package com.callalia.ikoyofuel.activity.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.constants.AppConfig;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.image.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class UserReceiptQrCodeActivity extends HHBaseDataActivity implements OnClickListener {


    /**
     * String extra "mark". "1", "3" and "4" choose the title and hint, "2" is used only in the
     * saved file name, and the value is passed to the QR URL request.
     */
    private String pageMark;

    private LinearLayout captureLayout;

    /**
     * Assigned only by the loadQrCode worker thread, and only on code 100.
     */
    private String qrUrl;

    private ImageView qrImageView;

    private TextView hintText;

    private LinearLayout recordEntry;

    private TextView saveText;

    private TextView nameText;

    @Override
    public boolean initOnCreate() {
        // If the extra is missing or not 1, 3 or 4, no title resource is set.
        pageMark = getIntent().getStringExtra("mark");
        if ("1".equals(pageMark)) {
            setTopTitleRes(2131756407);
        } else if ("3".equals(pageMark)) {
            setTopTitleRes(2131756413);
        } else if("4".equals(pageMark)) {
            setTopTitleRes(2131756409);
        }
        return false;
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), 2131492982, null);
        captureLayout = view.findViewById(R.id.ll_aurqc_capture);
        nameText = view.findViewById(R.id.tv_aurqc_name);
        qrImageView = findView(view, R.id.iv_aurqc_qr_code);
        hintText = findView(view, R.id.tv_aurqc_input_hint);
        recordEntry = findView(view, R.id.ll_aurqc_record);
        saveText = view.findViewById(R.id.tv_aurqc_save);
        return view;
    }

    @Override
    public void initValues() {
        if ("1".equals(pageMark)) { // 收款
            hintText.setText(2131756410);
        } else if ("3".equals(pageMark)) {
            hintText.setText(2131756412);
        } else if("4".equals(pageMark)) {
            hintText.setText(2131756411);
        }
        String nickName = UserPrefs.getValue(getPageContext(), "nick_name");
        String realName = UserPrefs.getValue(getPageContext(), "real_name");
        if (TextUtils.isEmpty(realName)) {
            nameText.setText(nickName);
        } else {
            // Only the last character of the real name is shown. For example, nickname "Ann" with
            // a real name ending in "i" shows "Ann(**i)".
            nameText.setText(nickName + "(**" + realName.substring(realName.length() - 1) + ")");
        }
        // This load uses whatever value qrUrl has when initValues runs, since loadQrCode is its
        // only writer.
        ImageLoader.getInstance().loadImage(getPageContext(), 2131230912, qrUrl, qrImageView);

        // 用户类型为6且为收款码时显示收款记录入口
        if ("6".equals(UserPrefs.getUserType(getPageContext())) && "1".equals(pageMark)) {
            recordEntry.setVisibility(View.VISIBLE);
        } else {
            recordEntry.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        recordEntry.setOnClickListener(this);
        saveText.setOnClickListener(this);
    }

    @Override
    public void onPageLoad() {
        loadQrCode();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_aurqc_record:
                startActivity(new Intent(getPageContext(),
                        UserReceiptRecordListActivity.class));
                break;
            case R.id.tv_aurqc_save:
                // Without storage permission, a toast is shown when a rationale is due; otherwise
                // the permission is requested with code 100. The image is saved here only when the
                // permission is already granted.
                if (ContextCompat.checkSelfPermission(UserReceiptQrCodeActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(UserReceiptQrCodeActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        MessageHelper.getInstance().showToastById(getPageContext(), 2131755968);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    }
                } else {
                    saveQrImage();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Message 0, sent by loadQrCode, is the only one handled. Code 100 shows the page, -1 and
        // 100001 show failure, and any other code shows the no-data state with the server message.
        if (msg.what == 0) {
            switch (msg.arg1) {
                case 100:
                    changeLoadState(HHLoadState.SUCCESS);
                    break;
                case -1:
                case 100001:
                    changeLoadState(HHLoadState.FAILED);
                    break;
                default:
                    getLoadViewManager().setLoadStateInfo(HHLoadState
                            .NODATA, 2131231101, msg.obj.toString());
                    changeLoadState(HHLoadState.NODATA);
                    break;
            }

        }

    }

    /**
     * 加载二维码地址
     */
    private void loadQrCode() {
        String userId = UserPrefs.getUserId(getPageContext());
        new Thread(() -> {
            String json = ApiRequests.getQrCodeUrl(pageMark, userId, "");
            String msg = MessageUtils.parseMessage(json);
            int code = JsonUtils.getCode(json);
            // The message is sent for every code so the load state always leaves the loading
            // screen.
            if (100 == code) {
                qrUrl = JsonUtils.getNestedDecodedString(json, "result", "qr_url");
            }
            Message message = obtainMessage2();
            message.what = 0;
            message.arg1 = code;
            message.obj = msg;
            sendHandlerMessage(message);
        }).start();
    }

    /**
     * 保存图片到本地
     */
    private void saveQrImage() {
        // 获取图片文件保存位置
        String dirPath = AppConfig.picturePath; // 保存文件夹路径
        // Stays empty when pageMark is none of 1 to 4; opening the stream on that empty path then
        // fails, and the catch shows the error toast.
        String finalPath = "";

        File tempFile = new File(dirPath);
        // 判断图片路径文件夹是否存在
        if (!tempFile.exists()) {
            // Creates any missing parent directories before the file is written.
            new File(dirPath).mkdirs();
        }

        // The millisecond timestamp keeps repeated saves from overwriting each other. dirPath is
        // concatenated directly, so it must already end with a separator.
        long time = System.currentTimeMillis();
        if ("1".equals(pageMark)) {
            // 文件保存路径
            finalPath = dirPath + "收款码_" + time + ".jpg";
        } else if("2".equals(pageMark)) {
            // 文件保存路径
            finalPath = dirPath + "付款码_" + time + ".jpg";
        } else if ("3".equals(pageMark)) {
            finalPath = dirPath + "发货码_" + time + ".jpg";
        } else if ("4".equals(pageMark)) {
            finalPath = dirPath + "收货码_" + time + ".jpg";
        }
        Log.i("dev", "savePath==" + finalPath);
        // The bitmap matches captureLayout's current size, so the layout must already be measured;
        // createBitmap rejects a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(captureLayout.getWidth(), captureLayout
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        captureLayout.draw(canvas);
        File file = new File(finalPath);
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            // Quality 100. The scanner broadcast and the success toast happen only when compress
            // returns true, and a false result shows nothing.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                outputStream.flush();
                outputStream.close();

                // 保存到系统相册
                Uri uri = Uri.fromFile(file);
                // The scan broadcast asks the media scanner to index the new file so it appears in
                // the gallery.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                getPageContext().sendBroadcast(intent);

                MessageHelper.getInstance().showToast(getPageContext(), String.format(getString(2131756145), finalPath));

            }
        } catch (IOException e) {
            Log.i("dev", "e==" + e.getMessage());
            MessageHelper.getInstance().showToastById(getPageContext(), 2131756143);
        }
    }
}
