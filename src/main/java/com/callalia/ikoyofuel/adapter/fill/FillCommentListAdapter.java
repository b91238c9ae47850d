/*
 * Fills comment rows with the reviewer's avatar, nickname, time, text and star rating. When the
 * comment has pictures, it also shows them in an image grid. Rows come from the base adapter's
 * list, cast to CommentListModel. The holder caches the views on first inflate, and every bind
 * rewrites them, including hiding the grid when there are no pictures.
 */
package com.callalia.ikoyofuel.adapter.fill;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.DensityUtils;
import com.albetia.hhbaseutils.ScreenUtils;
import com.albetia.hhbaseutils.ViewFinder;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.model.fill.CommentListModel;
import com.callalia.ikoyofuel.image.ImageLoader;
import com.callalia.ikoyofuel.view.MultiImageView;

import java.util.List;

public class FillCommentListAdapter extends HHBaseAdapter<CommentListModel> {

    public FillCommentListAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.adapter_comment_list, null);
            holder.headImageView = ViewFinder.findView(convertView, R.id.iv_acl_head);
            holder.nickTextView = ViewFinder.findView(convertView, R.id.tv_acl_nick);
            holder.timeTextView = ViewFinder.findView(convertView, R.id.tv_acl_time);
            holder.contentTextView = ViewFinder.findView(convertView, R.id.tv_acl_content);
            holder.ratingBar = ViewFinder.findView(convertView, R.id.rb_acl_score);
            holder.multiImageView = ViewFinder.findView(convertView, R.id.miv_acl);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Casts each entry of the base adapter's list, so the list must hold only CommentListModel
        // objects.
        CommentListModel model = (CommentListModel) getList().get(position);
        holder.nickTextView.setText(model.getNick_name());
        holder.timeTextView.setText(model.getAdd_time());
        holder.contentTextView.setText(model.getComment_content());
        ImageLoader.getInstance().loadImageWithTransform(getContext(), R.drawable.default_image_2, model.getHead_img(), holder.headImageView);
        // Float.parseFloat throws on a null or non-numeric score, so the score must be a plain
        // number string such as "4.5".
        holder.ratingBar.setRating(Float.parseFloat(model.getScore()));
        // The grid width is the screen width less 106dp. For example, on a 1080px screen where
        // 106dp converts to 318px, the width is 762px.
        int width = ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dip2px(getContext(), 106.0F);
        // The gallery list must be non-null. An empty list hides the grid, so a recycled row does
        // not keep showing another comment's pictures.
        if (model.getGallery_list().size() > 0) {
            holder.multiImageView.setVisibility(View.VISIBLE);
            holder.multiImageView.setImageList(model.getGallery_list(), width);
            // Called on every bind after setImageList, so each row gets the same setting whatever
            // its earlier use.
            holder.multiImageView.setIsFour(false);
        } else {
            holder.multiImageView.setVisibility(View.GONE);
        }
        return convertView;
    }

    private class ViewHolder {

        ImageView headImageView;

        TextView contentTextView;

        TextView nickTextView;

        TextView timeTextView;

        GridView gridView;

        RatingBar ratingBar;

        MultiImageView multiImageView;
    }
}
