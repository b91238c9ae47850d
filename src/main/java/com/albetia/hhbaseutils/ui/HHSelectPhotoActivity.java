/*
 * Loads the device photo list on a background thread in onPageLoad, then hands over to the main
 * thread through a message. There, a null, empty or filled list becomes FAILED, NODATA or SUCCESS.
 * Selections are kept as file paths in selectedPaths, capped at maxCount, and the grid adapter
 * reads the same list to draw its check boxes. The sure button in the title bar shows the count
 * against the limit and returns the paths when tapped.
 */
package com.albetia.hhbaseutils.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.PhotoUtils;
import com.albetia.hhbaseutils.R;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.manager.PageManager;
import com.albetia.hhbaseutils.manager.TitleBarViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.model.HHSystemPhotoModel;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择手机中的图片(MediaStore)：最多flag_select_count张，标题栏右侧的确定按钮(颜色资源flag_sure_color，
 * 没有时用标题的颜色)把选中的路径放在flag_result中返回(RESULT_OK；一张没选时RESULT_CANCELED)。
 */
public class HHSelectPhotoActivity extends HHBaseDataActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private GridView gridView;
    private TextView sureView;
    /**
     * Null after a failed query, which processHandlerMsg turns into FAILED.
     */
    private List<HHSystemPhotoModel> photos;
    /**
     * Holds paths in the order they were picked; this same list is returned in flag_result.
     */
    private final ArrayList<String> selectedPaths = new ArrayList<String>();
    private int maxCount;

    @Override
    public boolean initOnCreate() {
        // The limit defaults to 1 when the extra is absent.
        maxCount = getIntent().getIntExtra("flag_select_count", 1);
        setTopTitleRes(R.string.hh_select_photo_title);
        return false;
    }

    @Override
    public void onPageLoad() {
        // The query runs off the main thread; photos is written there and read only after the
        // message arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<HHSystemPhotoModel> list;
                try {
                    list = PhotoUtils.listSystemPhotos(getPageContext());
                } catch (RuntimeException e) {
                    // no media provider or no cursor
                    list = null;
                }
                photos = list;
                // processHandlerMsg does not inspect the message's what; any message makes it
                // re-read photos.
                sendMessageWhat(1);
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        if (photos == null) {
            changeLoadState(HHLoadState.FAILED);
        } else if (photos.isEmpty()) {
            changeLoadState(HHLoadState.NODATA);
        } else {
            // SUCCESS comes before setAdapter because gridView is assigned only in initView, which
            // must have run first.
            changeLoadState(HHLoadState.SUCCESS);
            gridView.setAdapter(new PhotoAdapter(getPageContext(), photos));
        }
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.hh_activity_select_photo, null);
        gridView = findView(view, R.id.hh_gv_photo);
        return view;
    }

    @Override
    public void initValues() {
        int sureColorRes = getIntent().getIntExtra("flag_sure_color", 0);
        // The cast expects the DEFAULT title bar; its right text view becomes the sure button.
        sureView = ((TitleBarViewManager) getPageManager().getTopViewManager()).getRightTextView();
        // A resource of 0 means none was passed, so the title colour is used.
        sureView.setTextColor(sureColorRes != 0 ? ContextCompat.getColor(this, sureColorRes) : PageManager.topViewInfo.titleTextColor);
        updateSureText();
    }

    @Override
    public void initListeners() {
        gridView.setOnItemClickListener(this);
        sureView.setOnClickListener(this);
    }

    /**
     * Toggles by path: a selected photo is removed, and an unselected one is added while under
     * maxCount. Example: with maxCount 2 and two picked, tapping a third shows the limit toast and
     * changes nothing. The tapped cell's check box is set directly, and recycled cells are
     * re-synced in getView.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = photos.get(position).getFilePath();
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        } else if (selectedPaths.size() < maxCount) {
            selectedPaths.add(path);
        } else {
            MessageHelper.getInstance().showToast(getPageContext(), getString(R.string.hh_select_photo_max, maxCount));
            return;
        }
        ((CheckBox) view.findViewById(R.id.hh_cb_photo)).setChecked(selectedPaths.contains(path));
        updateSureText();
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putStringArrayListExtra("flag_result", selectedPaths);
        // the pages take the first picked path, so nothing picked answers as a cancel
        setResult(selectedPaths.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        finish();
    }

    private void updateSureText() {
        // For example, one picked out of nine fills the format with 1 and 9.
        sureView.setText(getString(R.string.hh_select_photo_sure, selectedPaths.size(), maxCount));
    }

    private class PhotoAdapter extends HHBaseAdapter<HHSystemPhotoModel> {
        PhotoAdapter(Context context, List<HHSystemPhotoModel> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, and the checked state is set again from selectedPaths on every
            // bind, so a recycled cell never keeps another photo's check.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.hh_item_select_photo, parent, false);
            }
            String path = getList().get(position).getFilePath();
            ImageView imageView = convertView.findViewById(R.id.hh_iv_photo);
            // Thumbnails load from the file path, centre-cropped into the cell.
            Glide.with(getContext()).load(new File(path)).centerCrop().into(imageView);
            ((CheckBox) convertView.findViewById(R.id.hh_cb_photo)).setChecked(selectedPaths.contains(path));
            return convertView;
        }
    }
}
