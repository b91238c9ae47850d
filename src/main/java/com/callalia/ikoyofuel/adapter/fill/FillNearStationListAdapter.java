/*
 * Fills rows of nearby fuel stations with a name, a shortened address and a distance, all taken
 * from FillNearStationModel entries. The holder caches the three text views, and every bind
 * rewrites all three.
 */
package com.callalia.ikoyofuel.adapter.fill;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.ViewFinder;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.model.fill.FillNearStationModel;

import java.util.List;

public class FillNearStationListAdapter extends HHBaseAdapter<FillNearStationModel> {

    public FillNearStationListAdapter(Context context, List<FillNearStationModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.adapter_fill_near_station_list, null);
            holder = new ViewHolder();
            holder.nameTextView = ViewFinder.findView(convertView, R.id.tv_afnsl_name);
            holder.addressTextView = ViewFinder.findView(convertView, R.id.tv_afnsl_address);
            holder.distanceTextView = ViewFinder.findView(convertView, R.id.tv_afnsl_distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FillNearStationModel model = (FillNearStationModel) getList().get(position);
        holder.nameTextView.setText(model.getFilling_station_name());
        // Joins the two address parts with no separator. Because this is string concatenation, a
        // null part appears as the text "null".
        String address = model.getAddress() + model.getAddress_detail();
        // An address longer than 20 characters is cut to its first 17 characters plus "...", so it
        // still shows as 20. For example, a 25-character address shows characters 0 to 16 and then
        // the ellipsis. An address of exactly 20 characters is shown whole.
        if (address.length() > 20) {
            holder.addressTextView.setText(address.substring(0, 17) + "...");
        } else {
            holder.addressTextView.setText(address);
        }
        // Shows the distance as an upper bound in kilometres. For example, a distance of "1.2"
        // displays as "<1.2km".
        holder.distanceTextView.setText("<" + model.getDistance() + "km");
        return convertView;
    }

    private class ViewHolder {
        TextView nameTextView;//油站名称

        TextView addressTextView;//地址

        TextView distanceTextView;//距离
    }
}
