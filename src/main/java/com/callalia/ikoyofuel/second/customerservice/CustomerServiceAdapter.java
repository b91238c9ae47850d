/*
 * Builds the rows of the online customer-service list, drawing each CustomerServiceModel by its
 * content type as one of three layouts: a question list with the agent's avatar, a text bubble
 * with emoji, or a remote picture. getView recycles rows through a ServiceViewHolder kept in the
 * view tag. It also attaches small listener objects that capture the row position or the waiter's
 * number. The phone and message actions check login first. A tapped picture opens the image
 * browser. A question in the first row is passed back to the ServiceClassIdListener, while a
 * question in any other row opens a web page.
 */
package com.callalia.ikoyofuel.second.customerservice;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.view.HHAtMostListView;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.activity.WebViewHelperActivity;
import com.callalia.ikoyofuel.activity.user.UserLoginActivity;
import com.callalia.ikoyofuel.adapter.user.CustomServiceQuestionAdapter;
import com.callalia.ikoyofuel.image.ImageLoader;
import com.callalia.ikoyofuel.util.CommonUtils;
import com.callalia.ikoyofuel.util.EmojiUtils;
import com.callalia.ikoyofuel.util.UserPrefs;
import com.callalia.ikoyofuel.imp.ServiceClassIdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线客服
 */
public class CustomerServiceAdapter extends HHBaseAdapter<CustomerServiceModel> {
    /**
     * Receives the title and class id of a question tapped in the first row. When it is null,
     * those taps do nothing.
     */
    private ServiceClassIdListener listener;

    public CustomerServiceAdapter(Context context, List<CustomerServiceModel> list, ServiceClassIdListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceViewHolder holder = null;
        // Child views are inflated and looked up only for a fresh row. A recycled row reuses the
        // holder stored in its tag, so each branch below must set every visibility again. A
        // content type other than 0, 1 or 2 matches no branch and leaves the row as its previous
        // item laid it out.
        if (convertView == null) {
            holder = new ServiceViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_service_layout, null);
            holder.serviceLayout = ViewFinder.findView(convertView, R.id.ll_service_layout);
            holder.waiterImage = ViewFinder.findView(convertView, R.id.iv_item_recommend_user_head);
            holder.contentText = ViewFinder.findView(convertView, R.id.tv_item_recommend_user_name);
            holder.pictureLayout = ViewFinder.findView(convertView, R.id.ll_picture_layout);
            holder.thumbImage = ViewFinder.findView(convertView, R.id.iv_item_notice_image);
            holder.pictureText = ViewFinder.findView(convertView, R.id.tv_item_notice_time);
            holder.pictureImage = ViewFinder.findView(convertView, R.id.iv_item_notice_text_image);
            holder.messageText = ViewFinder.findView(convertView, R.id.tv_send_message);
            holder.phoneText = ViewFinder.findView(convertView, R.id.tv_call_phone);
            holder.questionList = ViewFinder.findView(convertView, R.id.lv_question);
            convertView.setTag(holder);
        } else {
            holder = (ServiceViewHolder) convertView.getTag();
        }
        final CustomerServiceModel model = getList().get(position);
        // The phone label is filled for every row from the call_phone format string and the
        // waiter's number, even when the label is hidden further down.
        holder.phoneText.setText(String.format(getContext().getString(R.string.call_phone), model.getWaiter_tel()));
        //（1文字，2图片,0问答列表）
        if ("0".equals(model.getContent_type())) {
            // Question rows hide the picture area and show the agent avatar. A new question
            // adapter is built from this item's answer list on each bind.
            holder.pictureLayout.setVisibility(View.GONE);
            holder.serviceLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImageWithTransform(getContext(), R.drawable.default_waiter_icon, model.getWaiter_img(), holder.waiterImage);
            CustomServiceQuestionAdapter adapter = new CustomServiceQuestionAdapter(getContext(), getList().get(position).getAnswers_list());
            holder.questionList.setAdapter(adapter);
            // Only the first item shows the greeting text and the call and message actions. For
            // example, item 3 of type 0 shows just its avatar and questions.
            if (position == 0) {
                String text = model.getContent();
                holder.contentText.setText(text);
                holder.contentText.setVisibility(View.VISIBLE);
                holder.phoneText.setVisibility(View.VISIBLE);
                holder.messageText.setVisibility(View.VISIBLE);
                // Both actions use the same listener class, which tells them apart by view id.
                holder.phoneText.setOnClickListener(new ContactClickListener(position, getList().get(position).getWaiter_tel()));
                holder.messageText.setOnClickListener(new ContactClickListener(position, getList().get(position).getWaiter_tel()));
            } else {
                holder.contentText.setVisibility(View.GONE);
                holder.phoneText.setVisibility(View.GONE);
                holder.messageText.setVisibility(View.GONE);
            }
        } else if ("1".equals(model.getContent_type())) {
            // Text rows reuse the picture area with the image hidden and render the content as
            // emoji text.
            holder.pictureLayout.setVisibility(View.VISIBLE);
            holder.serviceLayout.setVisibility(View.GONE);
            holder.pictureImage.setVisibility(View.GONE);
            holder.pictureText.setVisibility(View.VISIBLE);
            EmojiUtils.setEmojiText(holder.pictureText, model.getContent());
        } else if ("2".equals(model.getContent_type())) {
            // Picture rows treat the content as an image URL and show the default goods image both
            // while it loads and if loading fails.
            holder.pictureLayout.setVisibility(View.VISIBLE);
            holder.serviceLayout.setVisibility(View.GONE);
            holder.pictureImage.setVisibility(View.VISIBLE);
            holder.pictureText.setVisibility(View.GONE);
            Glide.with(getContext()).
                    load(model.getContent())
                    .placeholder(R.drawable.default_goods_small)
                    .error(R.drawable.default_goods_small)
                    .crossFade().
                    into(holder.pictureImage);
        }
        // The picture click is attached on every row, but only type 2 rows show the image. A tap
        // wraps the content URL in a one-item list and opens the browser at index 0.
        holder.pictureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<LookBigPicModel> picDataList = new ArrayList<>();
                LookBigPicModel bigPicModel = new LookBigPicModel((model.getContent()));
                picDataList.add(bigPicModel);
                CommonUtils.openImageBrowser(getContext(), picDataList, 0);
            }
        });
        // The captured row position tells the question tap which item's answer list to read.
        holder.questionList.setOnItemClickListener(new QuestionItemClickListener(position));
        return convertView;
    }

    /**
     * Handles the call and message taps with the waiter's number fixed when the row is bound.
     */
    private class ContactClickListener implements View.OnClickListener {
        private String phoneNumber;

        public ContactClickListener(int position, String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void onClick(View v) {
            // A guest is sent to the login screen, and neither action runs.
            if (!UserPrefs.isLoggedIn(getContext())) {
                getContext().startActivity(new Intent(getContext(), UserLoginActivity.class));
                return;
            }
            switch (v.getId()) {
                case R.id.tv_call_phone:
                    // ACTION_DIAL only opens the dialer with the number filled in, so the user
                    // still places the call. NEW_TASK lets the dialer start even when the
                    // adapter's context is not an activity.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                    break;
                case R.id.tv_send_message:
                    Intent intent1 = new Intent(getContext(), CustomerMessagerActivity.class);
                    getContext().startActivity(intent1);
                    break;
            }
        }
    }


    /**
     * Routes a question tap according to the adapter row it belongs to.
     */
    private class QuestionItemClickListener implements AdapterView.OnItemClickListener {
        private int position;

        public QuestionItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // this.position is the row in this adapter, while the parameter position is the
            // question inside that row's answer list. First-row questions report their title and
            // class id to the listener. Other rows open the answer URL in the web helper under the
            // question's title.
            if (this.position == 0) {
                if (listener != null) {
                    listener.onServiceClassClick(getList().get(this.position).getAnswers_list().get(position).getTitle(), getList().get(this.position).getAnswers_list().get(position).getClassId());
                }
            } else {
                Intent intent = new Intent(getContext(), WebViewHelperActivity.class);
                intent.putExtra("title", getList().get(this.position).getAnswers_list().get(position).getTitle());
                intent.putExtra("url", getList().get(this.position).getAnswers_list().get(position).getUrl());
                getContext().startActivity(intent);
            }
        }
    }

    /**
     * Caches a row's child views so that recycled rows skip the lookups.
     */
    private class ServiceViewHolder {
        LinearLayout serviceLayout;
        ImageView waiterImage;
        TextView phoneText;
        TextView messageText;
        TextView contentText;
        LinearLayout pictureLayout;
        ImageView thumbImage;
        TextView pictureText;
        ImageView pictureImage;
        HHAtMostListView questionList;
    }
}
