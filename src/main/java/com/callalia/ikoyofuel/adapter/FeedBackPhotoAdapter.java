/*
 * Feeds a grid of feedback photo tiles from a list of image paths. A final entry equal to "add" is
 * drawn as an add-image tile without a delete icon. Taps on a tile's delete icon go to the hosting
 * context through AdapterClickListener.
 */
package com.callalia.ikoyofuel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.albetia.hhbaseutils.DensityUtils;
import com.albetia.hhbaseutils.ScreenUtils;
import com.albetia.hhbaseutils.ViewFinder;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.imp.AdapterClickListener;
import com.callalia.ikoyofuel.image.ImageLoader;

import java.util.List;

public class FeedBackPhotoAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    private AdapterClickListener listener;

    public FeedBackPhotoAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
        // The context must implement AdapterClickListener; any other context makes this cast throw
        // ClassCastException.
        listener = (AdapterClickListener) context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the path string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are reused: a new view stores its holder as its tag, and a recycled view reads the
        // holder back.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.layout_adapter_hh_photo, null);
            holder.imageView = ViewFinder.findView(convertView, R.id.hh_image);
            holder.delImageView = ViewFinder.findView(convertView, R.id.hh_delete_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //设置控件的宽高相同
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Square tiles, four per row. With a 1080 px screen and 150 returned by DensityUtils.dip2px, each side
        // is (1080 - 150) / 4 = 232 px.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((screenWidth - DensityUtils.dip2px(context, 50f)) / 4, (screenWidth - DensityUtils.dip2px(context, 50f)) / 4);
        holder.imageView.setLayoutParams(params);
        // The add tile appears only when this is the last position and the last entry is exactly
        // "add"; an "add" anywhere else would be loaded as an image path.
        if (position == list.size() - 1 && "add".equals(list.get(list.size() - 1))) {
            holder.imageView.setImageResource(R.drawable.hh_add_image);
            holder.delImageView.setVisibility(View.GONE);
        } else {
            holder.delImageView.setVisibility(View.VISIBLE);
            //设置图片
            ImageLoader.getInstance().loadImage(context, R.drawable.default_image_square, list.get(position), holder.imageView);
            holder.delImageView.setImageResource(R.drawable.hh_delete_photo);
        }
        // A new listener holding this position is set on every bind, so a recycled view reports
        // its current position and not an earlier one.
        holder.delImageView.setOnClickListener(new MyClickListenr(position));
        return convertView;
    }

    private class ViewHolder {
        ImageView imageView, delImageView;
    }

    private class MyClickListenr implements View.OnClickListener {
        int posi;

        public MyClickListenr(int posi) {
            this.posi = posi;

        }

        @Override
        public void onClick(View v) {
            // Only clicks on the delete icon are forwarded, with the position captured at bind
            // time.
            if (v.getId() == R.id.hh_delete_image) {
                listener.onAdapterClick(posi, v);
            }
        }
    }
}
