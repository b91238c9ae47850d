/*
 * Shows the account details passed in by the caller (avatar, nickname, bound phone, referral code)
 * and lets the user change them. Nickname and phone edits go to other screens, which return a
 * value under request codes 10 and 11; it is then written into the field and its label. An avatar
 * change runs in steps: selectPhotos(1), then onPhotosSelected crops the first photo into a new
 * file, then onActivityResult with 1002 calls updateAvatar. That posts to the server on a
 * background thread, and processHandlerMsg with what 0 reloads the image. newHeadUrl is shared by
 * all of these steps and holds the crop file path.
 */
package com.callalia.ikoyofuel.activity.user;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.PhotoUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.image.ImageLoader;
import com.callalia.ikoyofuel.util.CropImageFileUtils;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.UserPrefs;

import java.util.ArrayList;

/**
 * 功能：我的个人信息
 */

public class UserInfoActivity extends HHBaseImageActivity implements View.OnClickListener {

    private ImageView avatarView ;
    private TextView nickView, phoneView, referralCodeView, perfectInfoView ;
    private RelativeLayout avatarLayout ;
    /**
     * The empty defaults are overwritten in initOnCreate by the intent extras, which are null if
     * the caller left them out.
     */
    private String headImg="",nickName="",referralCode="",bundPhone="", newHeadUrl = "";

    /**
     * 修改头像
     */
    private void updateAvatar() {
        MessageHelper.getInstance().showDialog(getPageContext(), getString(R.string.progress_bar_str_submitting));
        new Thread() {
            public void run() {
                // Sends the user id from preferences with newHeadUrl, the local crop file path, to
                // the edit-profile request.
                String json = ApiRequests.editUserInfo("1","",UserPrefs.getUserId(getPageContext()),newHeadUrl);
                int code = JsonUtils.getCode(json);
                // The message is read straight from the "msg" key here.
                String msg = JsonUtils.getJsonString(json,"msg");
                if (code == 100) {
                    Message message = getHandler().obtainMessage();
                    message.what = 0;
                    message.obj = msg;
                    // arg1 is set to the success code, but the what 0 branch in processHandlerMsg
                    // does not read it.
                    message.arg1 = code;
                    sendHandlerMessage(message);
                } else {
                    MessageUtils.postMessage(getHandler(), code, msg);
                }
            }
        }.start();
    }

    @Override
    protected void onPhotosSelected(ArrayList<String> selectedPhotoPathList) {
        // A null or empty selection does nothing; only the first path is used, even if more
        // arrive.
        if (selectedPhotoPathList != null && selectedPhotoPathList.size() > 0) {
            // A fresh crop file path is made for each pick, and later steps read it through
            // newHeadUrl.
            newHeadUrl = CropImageFileUtils.createCropImageFile();
            PhotoUtils.cropImage(this, selectedPhotoPathList.get(0), newHeadUrl, 1, 1, 300);
        }
    }

    @Override
    public void onPageLoad() {

    }

    @Override
    public void initListeners() {
        avatarLayout.setOnClickListener(this);
        nickView.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        perfectInfoView.setOnClickListener(this);
    }

    @Override
    public boolean initOnCreate() {
        headImg = getIntent().getStringExtra("head_img") ;
        nickName = getIntent().getStringExtra("nick_name") ;
        referralCode = getIntent().getStringExtra("referral_code") ;
        bundPhone = getIntent().getStringExtra("bund_phone") ;
        setTopTitleRes(R.string.my_account);
        // The page is marked loaded right away, since all its data comes from the extras and
        // onPageLoad does nothing.
        changeLoadState(HHLoadState.SUCCESS);
        return true;
    }

    @Override
    public void initValues() {
        ImageLoader.getInstance().loadImageWithTransform(getPageContext(),R.drawable.default_avatar_big,headImg,avatarView);
        nickView.setText(nickName);
        phoneView.setText(bundPhone);
        referralCodeView.setText(referralCode);

        // Lets the user select and copy the referral code.
        referralCodeView.setTextIsSelectable(true);

        // The link is shown only when audit_state is "2" and the stored user type is not "5"; for
        // example, audit "2" with type "5" hides it.
        if("2".equals(getIntent().getStringExtra("audit_state"))&&!"5".equals(UserPrefs.getUserType(getPageContext()))){
            perfectInfoView.setVisibility(View.VISIBLE);
        }else {
            perfectInfoView.setVisibility(View.GONE);
        }
    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_user_info, null);
        avatarView = findView(view, R.id.iv_ui_avatar);
        avatarLayout = findView(view, R.id.rl_ui_avatar);
        nickView = findView(view, R.id.tv_ui_nick);
        phoneView = findView(view, R.id.tv_ui_phone);
        referralCodeView = findView(view, R.id.tv_ui_referral_code);
        perfectInfoView = findView(view, R.id.tv_ui_perfect_information);
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled edit or crop leaves the fields and avatar
        // unchanged.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 10:
                    // Request code 10 matches the nickname screen started in onClick, which gets
                    // the current nickname as the "nick" extra.
                    nickName = data.getStringExtra("nick") ;
                    nickView.setText(nickName);
                    break ;
                case 11:
                    bundPhone = data.getStringExtra("phone");
                    phoneView.setText(bundPhone);
                    break ;
                // 1002 is taken as the finished crop; the upload then reads the file path set in
                // onPhotosSelected.
                case 1002:
                    // 剪切图片成功
                    updateAvatar();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_ui_avatar:
                selectPhotos(1);
                break ;
            case R.id.tv_ui_nick:
                intent = new Intent(getPageContext(), UserEditNickActivity.class);
                intent.putExtra("nick",nickName) ;
                startActivityForResult(intent, 10);
                break;
            case R.id.tv_ui_phone:
                startActivityForResult(new Intent(getPageContext(), UserEditBundPhoneActivity.class), 11);
                break;
            case R.id.tv_ui_perfect_information:
                intent = new Intent(getPageContext(), UserPerfectInfoActivity.class);
                intent.putExtra("mark",3) ;
                startActivity(intent);
                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The submitting dialog from updateAvatar is closed before any result is shown.
        MessageHelper.getInstance().dismissDialog();
        switch (msg.what) {
            case 0:
                MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                // 重新加载头像
                ImageLoader.getInstance().loadImageWithTransform(getPageContext(),R.drawable.default_avatar_big,newHeadUrl,avatarView);
                // The same local path is saved under "head_image" in preferences for other screens
                // to read.
                UserPrefs.putValue(getPageContext(),"head_image",newHeadUrl);
                break;
            case 100:
                // arg1 of -1 selects the generic server-failure text; otherwise the server's
                // message is shown.
                if (msg.arg1 != -1) {
                    MessageHelper.getInstance().showToast(getPageContext(), (String) msg.obj);
                } else {
                    MessageHelper.getInstance().showToastById(getPageContext(), R.string.hh_request_server_failed);
                }
                break;
        }
    }
}
