/*
 * Feedback form page where the user picks a type, writes content, may add a mobile number and
 * attaches up to six photos. photoPaths backs the photo grid and holds the chosen paths, followed
 * by an "add" placeholder while fewer than six are chosen. Submitting checks the input, posts it
 * on a worker thread and passes the server's code and message through the page handler to
 * processHandlerMsg, which closes the page on success.
 */
package com.callalia.ikoyofuel.base;

import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.albetia.hhbaseutils.MessageHelper;
import com.albetia.hhbaseutils.FormatUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;
import com.albetia.hhbaseutils.view.HHAtMostGridView;
import com.albetia.hhbaseutils.manager.TitleBarViewManager;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.adapter.FeedBackPhotoAdapter;
import com.callalia.ikoyofuel.api.ApiRequests;
import com.callalia.ikoyofuel.api.JsonUtils;
import com.callalia.ikoyofuel.util.MessageUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.imp.AdapterClickListener;
import com.callalia.ikoyofuel.view.MyRadioGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题反馈页面
 */
public class HelpAndFeedbackActivity extends HHBaseImageActivity implements AdapterView.OnItemClickListener, AdapterClickListener {

    private MyRadioGroup feedbackTypeGroup;
    private RadioButton typeRadio1, typeRadio2, typeRadio3, typeRadio4;
    private HHAtMostGridView photoGrid;
    private EditText contactEdit;
    private EditText contentEdit;
    private CheckBox agreeCheckBox;
    private TextView submitButton;

    private List<String> photoPaths;
    private FeedBackPhotoAdapter photoAdapter;
    private String selectedPhoto;
    /**
     * Sent with the request. It stays "5" until a button in the type group is checked, then
     * becomes "1" to "4".
     */
    private String feedbackType = "5";
    private String contactInfo = "";

    /**
     * 提交反馈信息
     */
    private void submitFeedback() {
        final String content = contentEdit.getText().toString().trim();
        // Empty content stops the submit with a toast. The contact box may be left blank, but any
        // non-empty value must pass the mobile-number check.
        if (TextUtils.isEmpty(content)) {
            MessageHelper.getInstance().showToastById(getPageContext(), R.string.content_not_empty);
            return;
        }

        contactInfo = contactEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(contactInfo)) {
            if (!FormatUtils.isMobileNumber(contactInfo)) {
                MessageHelper.getInstance().showToastById(getPageContext(), R.string.phone_error);
                return;
            }
        }

        // The progress dialog shown here is dismissed in processHandlerMsg once the worker reports
        // back.
        MessageHelper.getInstance().showDialogById(getPageContext(), R.string.committing_feedback_info);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = UserPrefs.getUserId(getPageContext());
                String json = ApiRequests.addFeedback(content, contactInfo, feedbackType, userId, photoPaths);
                int code = JsonUtils.getCode(json);
                String msg = MessageUtils.parseMessage(json);

                // The network call runs off the UI thread. Its result is packed into a message
                // (what 0, arg1 the code, obj the parsed text) for processHandlerMsg.
                Message message = getHandler().obtainMessage();
                message.what = 0;
                message.arg1 = code;
                message.obj = msg;
                sendHandlerMessage(message);
            }
        }).start();
    }

    /**
     * 删除一张照片
     *
     * @param position 点击位置
     */
    private void removePhoto(int position) {
        // After a removal there is always room for one more photo, so the "add" placeholder is
        // appended again if it had been dropped. Example: six photos and no placeholder, delete
        // one, and the list holds five photos plus "add".
        photoPaths.remove(position);
        String currentLast = photoPaths.get(photoPaths.size() - 1);
        if (!"add".equals(currentLast)) {
            photoPaths.add("add");
        }

        photoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPhotosSelected(ArrayList<String> photos) {
        // Each new path is inserted before the last element, which keeps the "add" placeholder at
        // the end.
        for (int i = 0; i < photos.size(); i++) {
            selectedPhoto = photos.get(i);
            photoPaths.add(photoPaths.size() - 1, selectedPhoto);
        }

        // 已选满6张时去掉添加按钮
        if (photoPaths.size() == 7) {
            // Six photos plus the placeholder make seven entries. Dropping the last entry removes
            // the placeholder, so the grid offers no further slot.
            photoPaths.remove(photoPaths.size() - 1);
        }

        photoGrid.setAdapter(photoAdapter);
    }

    @Override
    public void initListeners() {
        photoGrid.setOnItemClickListener(this);
        feedbackTypeGroup.setOnCheckedChangeListener(new MyRadioGroup.CheckChangeListener() {
            @Override
            public void onCheckedChanged(MyRadioGroup group, int i) {
                // The checked id is compared with each radio button's id to map the choice to the
                // type code sent to the server.
                if (typeRadio1.getId() == i) {
                    feedbackType = "1";
                } else if (typeRadio2.getId() == i) {
                    feedbackType = "2";
                } else if (typeRadio3.getId() == i) {
                    feedbackType = "3";
                } else if (typeRadio4.getId() == i) {
                    feedbackType = "4";
                }
            }
        });
    }

    @Override
    public boolean initOnCreate() {
        changeLoadState(HHLoadState.SUCCESS);
        setTopTitleRes(R.string.help_and_suggestion);
        return true;
    }

    @Override
    public void initValues() {
        // The list starts with only the placeholder, so the grid first shows a single add cell.
        photoPaths = new ArrayList<>();
        photoPaths.add("add");

        photoAdapter = new FeedBackPhotoAdapter(getPageContext(), photoPaths);
        photoGrid.setAdapter(photoAdapter);

        TitleBarViewManager manager = (TitleBarViewManager) getPageManager().getTopViewManager();
        submitButton = manager.getRightTextView();
        submitButton.setText(R.string.submit);
        submitButton.setTextColor(ContextCompat.getColor(getPageContext(), R.color.main_color));
        submitButton.setTextSize(14);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });
    }

    @Override
    public void onPageLoad() {

    }

    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_help_and_feedback, null);
        feedbackTypeGroup = findView(view, R.id.rg_feedback_type);
        typeRadio1 = findView(view, R.id.rb_question);
        typeRadio2 = findView(view, R.id.rb_suggestion);
        typeRadio3 = findView(view, R.id.rb_praise);
        typeRadio4 = findView(view, R.id.rb_complain);
        photoGrid = findView(view, R.id.gv_add_photos);
        contactEdit = findView(view, R.id.et_optional_contact);
        contentEdit = findView(view, R.id.et_feedback_content);
        agreeCheckBox = findView(view, R.id.cb_agree);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.gv_add_photos) {
            // Only a tap on the last cell opens the picker, and only while that cell is the
            // placeholder. maxNum is the number of free slots: with three photos plus "add" the
            // size is 4, so 6 - 4 + 1 = 3.
            if (position == photoPaths.size() - 1) {
                String currentLast = photoPaths.get(photoPaths.size() - 1);
                if ("add".equals(currentLast)) {
                    int maxNum = 6 - photoPaths.size() + 1;
                    selectPhotos(maxNum);
                }
            }
        }
    }

    @Override
    public void onAdapterClick(int position, View btn) {
        switch (btn.getId()) {
            case R.id.hh_delete_image:
                // The delete control on the placeholder cell is ignored, so the add slot is never
                // removed this way.
                if (!"add".equals(photoPaths.get(position))) {
                    removePhoto(position);
                }

                break;
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The dialog is dismissed first, whatever the result, because submitFeedback showed it
        // before starting the worker.
        MessageHelper.getInstance().dismissDialog();
        switch (msg.what) {
            case 0:
                int code = msg.arg1;
                switch (code) {
                    // -1 shows a generic server error. 100 shows the server's message and closes
                    // the page. Any other code shows the server's message and leaves the form
                    // open.
                    case -1:
                        MessageHelper.getInstance().showToastById(getPageContext(), R.string.server_error);
                        break;
                    case 100:
                        MessageHelper.getInstance().showToast(getPageContext(), msg.obj.toString());
                        finish();
                        break;
                    default:
                        MessageHelper.getInstance().showToast(getPageContext(), msg.obj.toString());
                        break;
                }

                break;
        }
    }
}
