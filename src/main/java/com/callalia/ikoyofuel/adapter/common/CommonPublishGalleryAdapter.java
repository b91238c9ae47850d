/*
 * Shows picked images for a publish screen as square tiles, each with a delete badge. When the
 * last item's image path is "add", that item is drawn as a camera tile with no badge. Tapping a
 * badge passes that row's position to the hosting Context, which must implement
 * AdapterClickListener. The tile size is worked out once from the screen width and can be replaced
 * through setWidth.
 */
package com.callalia.ikoyofuel.adapter.common;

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
import com.callalia.ikoyofuel.imp.CommonPublishGalleryImp;
import com.callalia.ikoyofuel.image.ImageLoader;

import java.util.List;

public class CommonPublishGalleryAdapter extends BaseAdapter {

    private Context context;

    private AdapterClickListener listener;

    private List<? extends CommonPublishGalleryImp> list;

    private int width;

    public CommonPublishGalleryAdapter(Context context, List<? extends CommonPublishGalleryImp> list) {
        this.context = context;
        this.list = list;
        // The cast throws ClassCastException if the context does not implement
        // AdapterClickListener.
        listener = (AdapterClickListener) context;
        // Fits four tiles per row after 50dp of margins. For example, on a 1080px screen where
        // 50dp converts to 150px, this gives (1080 - 150) / 4 = 232px per side.
        width = (ScreenUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 50.0F)) / 4;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.adapter_common_publich_gallery, null);
            holder.imageView = ViewFinder.findView(convertView, R.id.iv_acpg_img);
            holder.delImageView = ViewFinder.findView(convertView, R.id.iv_acpg_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Resets a recycled tile's image before the load below, so the previous position's
            // picture is not left showing.
            if (position == list.size() - 1 && "add".equals(list.get(list.size() - 1).getImgPath())) {
                holder.imageView.setImageResource(R.drawable.icon_camera);
            } else {
                holder.imageView.setImageResource(R.drawable.default_image_1);
            }
        }
        // Creates new square params on every bind, so a width changed through setWidth reaches
        // recycled tiles too.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
        holder.imageView.setLayoutParams(params);
        // The add tile is recognised only at the last position and only by the literal path "add".
        // Every other item loads its path at tile size and shows the badge.
        if (position == list.size() - 1 && "add".equals(list.get(list.size() - 1).getImgPath())) {
            holder.imageView.setImageResource(R.drawable.icon_camera);
            holder.delImageView.setVisibility(View.GONE);
        } else {
            ImageLoader.getInstance().loadImageSized(context, R.drawable.default_image_1, list.get(position).getImgPath(), holder.imageView, width, width);
            holder.delImageView.setVisibility(View.VISIBLE);
        }
        // A fresh listener on every bind captures this row's current position and replaces the one
        // left from the view's earlier use.
        holder.delImageView.setOnClickListener(new MyClickListenr(position));
        return convertView;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    private class MyClickListenr implements View.OnClickListener {

        int posi;

        public MyClickListenr(int posi) {
            this.posi = posi;
        }

        @Override
        public void onClick(View v) {
            // Acts only when the click comes from the delete badge's id.
            switch (v.getId()) {
                case R.id.iv_acpg_del:
                    listener.onAdapterClick(posi, v);
                    break;
            }
        }
    }

    private class ViewHolder {

        ImageView imageView;

        ImageView delImageView;
    }
}
