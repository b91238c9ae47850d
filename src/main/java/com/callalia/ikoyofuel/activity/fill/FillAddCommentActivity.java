/*
 * Screen for posting a review of a fuel station, with two star ratings, a text body and optional
 * photos. The station id comes from the "commentId" intent extra, and the rating listeners keep
 * ratingScore and serviceScore current. The photo grid follows the same scheme as the station
 * form: an "add" placeholder entry sits last until nine photos are present, and the grid adapter
 * is rebuilt after each change. submitComment sends everything on a worker thread, and
 * processHandlerMsg handles the reply on the UI side, either finishing with RESULT_OK or showing a
 * toast.
 */
package com.callalia.ikoyofuel.activity.fill;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.model.HHLoadState;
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
 * 加油 提交评论的界面
 */
public class FillAddCommentActivity  extends HHBaseImageActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterClickListener {
    private RatingBar shopRatingBar;
    private RatingBar serviceRatingBar;
    private EditText commentInput;
    private TextView submitView;
    private HHAtMostGridView imageGrid;
    private List<UserGalleryListModel> imageList;
    private CommonPublishGalleryAdapter galleryAdapter;
    /**
     * Sent as the first argument of the comment request; it stays "1" unless the launching intent
     * supplies a non-empty "commentId" extra.
     */
    private String commentId = "1";
    /**
     * 最多能上传多少个图片
     */
    private int maxImageCount = 9;
    /**
     * Both scores start at 1.0 and change only when a rating bar reports a change, so an untouched
     * bar is sent as "1.0".
     */
    private float ratingScore = 1.0f;
    private float serviceScore = 1.0f;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_facsc_submit:
                submitComment();
                break;
            default:
                break;
        }
    }

    /**
     * 提交评论
     */
    private void submitComment() {
        // Only the text is required here; ratings and photos are not checked, so a review with no
        // photos is accepted.
        if (TextUtils.isEmpty(commentInput.getText().toString().trim())) {
            MessageHelper.getInstance().showToast(getPageContext(),
                    getString(R.string.fill_add_comment_empty));
            return;
        }
        MessageHelper.getInstance().showDialogById(getPageContext(),
                R.string.sending_your_comment);
        // The network call blocks, so it runs on its own thread and reports back through the
        // handler.
        new Thread() {
            public void run() {
                // Scores are sent as strings built by float concatenation, for example 3.5f
                // becomes "3.5". The image list passed still holds the placeholder whenever fewer
                // than nine photos are attached.
                String json = ApiRequests.addFillingStationComment(commentId,
                        ratingScore+"", serviceScore+"", commentInput.getText().toString().trim(),
                        UserPrefs.getUserId(getPageContext()), imageList);
                int code = JsonUtils.getCode(json);
                String result = MessageUtils.parseMessage(json);
                // Code 100 is turned into a what-0 message carrying the server text; other codes
                // are left to MessageUtils, and processHandlerMsg expects them under what 100.
                if (code == 100) {
                    Message msg = getHandler().obtainMessage();
                    msg.what = 0;
                    msg.obj = result;
                    sendHandlerMessage(msg);
                } else {
                    MessageUtils.postMessage(getHandler(), code, result);
                }
            }

            ;
        }.start();
    }

    @Override
    protected void onPhotosSelected(ArrayList<String> photos) {
        for (int i = 0; i < photos.size(); i++) {
            UserGalleryListModel model = new UserGalleryListModel();
            model.setThumb_img(photos.get(i));
            // Each pick goes in just before the trailing placeholder, so the add tile stays last.
            imageList.add(imageList.size() - 1, model);
        }
        // Going over nine entries can only happen when nine photos are present, so the placeholder
        // is the entry removed.
        if (imageList.size() > maxImageCount) {
            imageList.remove(imageList.size() - 1);
        }
        galleryAdapter = new CommonPublishGalleryAdapter(getPageContext(), imageList);
        imageGrid.setAdapter(galleryAdapter);
    }

    @Override
    public void initListeners() {
        imageGrid.setOnItemClickListener(this);
        submitView.setOnClickListener(this);
        // The latest value is kept on every change, whether or not the user made it, so the
        // submitted score matches what the bar shows.
        shopRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                ratingScore = rating;
            }
        });
        serviceRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                serviceScore = rating;
            }
        });
    }

    @Override
    public boolean initOnCreate() {
        // Only a non-empty extra replaces the default id; a missing or blank extra keeps "1".
        if (!TextUtils.isEmpty(getIntent().getStringExtra("commentId"))){
            commentId = getIntent().getStringExtra("commentId");
        }

        setTopTitleRes(R.string.fill_station_comment_create_title);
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
        View view = View.inflate(getPageContext(), R.layout.activity_fill_add_comment, null);
        shopRatingBar = findView(view, R.id.rb_facsc_shop_star);
        serviceRatingBar = findView(view, R.id.rb_facsc_service_star);
        commentInput = findView(view, R.id.et_facsc_content);
        submitView = findView(view, R.id.tv_facsc_submit);
        imageGrid = findView(view, R.id.agv_facsc_gallery);
        return view;
    }

    @Override
    public void onPageLoad() {
    }

    @Override
    public void onAdapterClick(int position, View v) {
        // Restores the add tile before removing when the list was full, keeping photos and
        // placeholder consistent: nine photos minus one gives eight plus "add".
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
        if (imageList.get(position).getThumb_img().equals("add")) {
            // The picker is limited to the free slots: with two photos the size is 3, so 9 - 2 = 7
            // more may be chosen.
            selectPhotosWithColor(maxImageCount - (imageList.size() - 1), R.color.red);
        } else {
            // Builds a copy holding only real photos and uses each thumbnail path as the big image
            // too. A tapped photo's position lines up because the placeholder is last.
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
        // Every reply closes the sending dialog, including failures.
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
                // An arg1 of -1 shows the stock busy-server text instead of the server's message.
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
