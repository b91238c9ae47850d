/*
 * Lists a station's services as rows of an icon and a name, both read from FillServiceModel
 * entries. The holder caches the two views when a row is first inflated. Each bind loads the
 * service image with default_image_1 as the placeholder resource and then sets the service name.
 */
package com.callalia.ikoyofuel.adapter.fill;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.ViewFinder;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.model.fill.FillServiceModel;
import com.callalia.ikoyofuel.image.ImageLoader;

import java.util.List;

public class FillDetailServiceAdapter extends HHBaseAdapter<FillServiceModel> {

    public FillDetailServiceAdapter(Context context, List<FillServiceModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.adapter_fill_station_service, null);
            holder = new ViewHolder();
            holder.imageView = ViewFinder.findView(convertView, R.id.iv_afs_img);
            holder.nameTextView = ViewFinder.findView(convertView, R.id.tv_afs_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Casts each entry of the base adapter's list, so the list must hold only FillServiceModel
        // objects.
        FillServiceModel model = (FillServiceModel) getList().get(position);
        ImageLoader.getInstance().loadImage(getContext(), R.drawable.default_image_1, model.getService_img(), holder.imageView);
        holder.nameTextView.setText(model.getService_name());
        return convertView;
    }

    private class ViewHolder {

        ImageView imageView;

        TextView nameTextView;
    }
}
