/*
 * Full-screen image viewer built on a paging image browser. It restyles the title bar black with
 * white text, shows the position in the title and offers a save action. Saving takes the current
 * image's big URL, or its default one if that is empty, and downloads it on a worker thread into a
 * temp file in the cache directory. The file is then copied into the app picture folder under a
 * timestamped name, and the outcome reaches the handler as what 2 for success or 3 for failure.
 */
package com.callalia.ikoyofuel.base;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.albetia.hhbaseutils.DensityUtils;
import com.albetia.hhbaseutils.FileUtils;
import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.PhotoUtils;
import com.albetia.hhbaseutils.StreamUtils;
import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;
import com.albetia.hhbaseutils.model.HHFabActionModel;
import com.albetia.hhbaseutils.ui.HHImageBrowerActivity;
import com.albetia.hhbaseutils.constants.AppConfig;
import com.albetia.hhbaseutils.manager.TitleBarViewManager;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.image.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;

/**
 * 图片浏览
 */
public class ImageBrowerActivity extends HHImageBrowerActivity implements ViewPager.OnPageChangeListener {

    /**
     * Index of the image in view. It is set from the intent and then kept in step with the pager
     * by onPageSelected, so the save button acts on the visible image.
     */
    private int currentIndex = 0;
    /**
     * Used for the title while paging. The first title uses the size of the image list instead.
     */
    private int imageCount = 0;

    /**
     * 保存一张图片
     *
     * @param path 图片地址
     */
    private void saveImage(final String path) {
        MessageHelper.getInstance().showDialogByIdCancelable(getPageContext(), R.string.saving_pic, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The millisecond timestamp keeps file names distinct between saves. The path is
                // built even when the save fails, because it goes into the message either way.
                String targetPath = AppConfig.picturePath + System.currentTimeMillis() + ".jpg";
                boolean success;
                File tempFile = null;
                try {
                    // The download goes to a temp file first, and only a finished download is
                    // copied to the target. Any IOException along the way marks the save as
                    // failed.
                    tempFile = File.createTempFile("img", ".tmp", getCacheDir());
                    FileUtils.ensureDirectory(AppConfig.picturePath);
                    StreamUtils.writeStreamToFile(new URL(path).openStream(), tempFile.getAbsolutePath(), 0, null);
                    success = FileUtils.copyFile(tempFile.getAbsolutePath(), targetPath);
                } catch (IOException e) {
                    success = false;
                } finally {
                    // The temp file is deleted in every outcome, including after an exception.
                    if (tempFile != null) tempFile.delete();
                }
                Message message = obtainMessage2();
                String msg = getString(R.string.picture_has) + targetPath;
                if (success) {
                    message.what = 2;
                    PhotoUtils.scanMediaFile(ImageBrowerActivity.this, targetPath);
                } else {
                    message.what = 3;
                }

                message.obj = msg;
                sendHandlerMessage(message);
            }
        }).start();
    }

    @Override
    protected List<HHFabActionModel> getFabActions() {
        return null;
    }

    @Override
    public void onImageIndexChanged(int position) {

    }

    @Override
    public void initListeners() {
        getViewPager().setOnPageChangeListener(this);
    }

    @Override
    public void initValues() {
        super.initValues();
        // When the caller sends no extras, the defaults are one image at position 0.
        imageCount = getIntent().getIntExtra("flag_image_length", 1);
        currentIndex = getIntent().getIntExtra("flag_image_position", 0);

        // The title is a one-based position over the list size. For example, index 2 of five
        // images gives "3" and "5".
        setTopTitle(String.format(getString(R.string.image_page_c_t), (currentIndex + 1) + "", getImageList().size() + ""));
        TitleBarViewManager manager = (TitleBarViewManager) getPageManager().getTopViewManager();
        manager.setLineVisibility(0);
        manager.setBackgroundColorRes(R.color.black);
        manager.getTitleTextView().setTextColor(ContextCompat.getColor(getPageContext(), R.color.white));
        manager.getBackTextView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.back_white, 0, 0, 0);
        // The title bar is taken out of the top layout and added to the base container instead.
        getTopLayout().removeAllViews();
        getBaseContainerLayout().addView(manager.getTitleBarLayout());
        TextView rightTv = manager.getRightTextView();
        rightTv.setText(R.string.dialog_save);
        int padding = DensityUtils.dip2px(getPageContext(), 8);
        rightTv.setPadding(padding * 2, padding, padding, padding);
        rightTv.setTextColor(ContextCompat.getColor(getPageContext(), R.color.white));
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = ((HHSmallBigImageImp) getImageList().get(currentIndex)).getBigImage();
                if (TextUtils.isEmpty(url)) {
                    url = ((HHSmallBigImageImp) getImageList().get(currentIndex)).getDefaultImage();
                }
                // Null becomes empty so the prefix check below can run. An empty or non-http URL
                // goes to the toast branch.
                if (url == null) {
                    url = "";
                }
                // This is a case-insensitive check of the first four characters, so both "http"
                // and "https" URLs pass.
                if (url.regionMatches(true, 0, "http", 0, 4)) {
                    MessageHelper.getInstance().showDialogByIdCancelable(getPageContext(), R.string.saving_pic, false);
                    String originalUrl = ((HHSmallBigImageImp) getImageList().get(currentIndex)).getDefaultImage();
                    String zoomedUrl = ((HHSmallBigImageImp) getImageList().get(currentIndex)).getBigImage();
                    if (!TextUtils.isEmpty(originalUrl) || !TextUtils.isEmpty(zoomedUrl)) {
                        String finalUrl = TextUtils.isEmpty(zoomedUrl) ? originalUrl : zoomedUrl;
                        saveImage(finalUrl);
                    }
                } else {
                    MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.store_network_img_fail));
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flag are set before super.onCreate, because a window
        // feature must be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageLoader.getInstance().pauseRequests2(getPageContext());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        setTopTitle(String.format(getString(R.string.image_page_c_t), (position + 1) + "", imageCount + ""));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The base class handles the message first. Then the saving dialog is dismissed and the
        // result is shown.
        super.processHandlerMsg(msg);
        MessageHelper.getInstance().dismissDialog();
        switch (msg.what) {
            case 2:
                // what 2 carries the saved-path text in obj. what 3 shows a fixed failure message.
                MessageHelper.getInstance().showToast(getPageContext(), msg.obj + "");
                break;
            case 3:
                MessageHelper.getInstance().showToastById(getPageContext(), R.string.picture_save_failed);
                break;
        }
    }
}
