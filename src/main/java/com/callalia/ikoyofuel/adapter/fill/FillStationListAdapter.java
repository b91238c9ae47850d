/*
 * Fills fuel station list rows from FillingStationListModel entries. Each row shows a rounded
 * thumbnail, an authentication badge, the name with a station-type icon, an average-score rating,
 * the services, a preferential-activity line and the distance. Every bind sets each view on both
 * branches of its condition, so a recycled row never keeps another station's badge, icon or text.
 */
package com.callalia.ikoyofuel.adapter.fill;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.ViewFinder;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.model.fill.FillingStationListModel;
import com.callalia.ikoyofuel.util.NumberUtils;
import com.callalia.ikoyofuel.image.ImageLoader;

import java.util.List;

public class FillStationListAdapter extends HHBaseAdapter<FillingStationListModel> {

    public FillStationListAdapter(Context context, List<FillingStationListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.adapter_fill_list, null);
            holder.imgImageView = ViewFinder.findView(convertView, R.id.iv_afl_img);
            holder.authenticateImageView = ViewFinder.findView(convertView, R.id.iv_afl_authenticate);
            holder.nameTextView = ViewFinder.findView(convertView, R.id.tv_afl_name);
            holder.scoreRatingBar = ViewFinder.findView(convertView, R.id.rb_afl_score);
            holder.serviceTextView = ViewFinder.findView(convertView, R.id.tv_afl_service);
            holder.preferentialTextView = ViewFinder.findView(convertView, R.id.tv_afl_preferential);
            holder.distanceTextView = ViewFinder.findView(convertView, R.id.tv_afl_distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FillingStationListModel model = (FillingStationListModel) getList().get(position);
        ImageLoader.getInstance().loadRoundedImage(getContext(), R.drawable.default_image_1, model.getThumb_img(), holder.imgImageView);
        // Only "1" shows the badge. Any other value, null included, hides it, which clears a badge
        // left on a recycled row.
        if ("1".equals(model.getIs_authentication())) {
            holder.authenticateImageView.setVisibility(View.VISIBLE);
            holder.authenticateImageView.setImageResource(R.drawable.icon_blue_authentication);
        } else {
            holder.authenticateImageView.setVisibility(View.GONE);
        }
        holder.nameTextView.setText(model.getFilling_station_name());
        // avg_score goes through NumberUtils.parseFloat with 0 given as the default.
        holder.scoreRatingBar.setRating(NumberUtils.parseFloat(model.getAvg_score(), 0.0F));
        holder.serviceTextView.setText(model.getProvide_services());
        String activities = model.getPreferential_activities();
        // TextUtils.isEmpty is true for both null and "", and either shows the no-preferential
        // string. Otherwise the activities text is filled into the template string with
        // String.format.
        if (TextUtils.isEmpty(activities)) {
            holder.preferentialTextView.setText(getContext().getString(R.string.text_temp_no_preferential));
        } else {
            holder.preferentialTextView.setText(String.format(getContext().getString(R.string.text_template_preferential), activities));
        }
        // Shows the distance as an upper bound in kilometres. For example, a distance of "3"
        // displays as "<3km".
        holder.distanceTextView.setText("<" + model.getDistance() + "km");
        // A station type of "1" puts one left-hand icon on the name, and every other value, null
        // included, puts the other. Setting it on both branches resets recycled rows.
        if ("1".equals(model.getStation_type())) {
            holder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_station_aramex, 0, 0, 0);
        } else {
            holder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_station_theirs, 0, 0, 0);
        }
        return convertView;
    }

    private class ViewHolder {

        ImageView imgImageView;

        ImageView authenticateImageView;

        TextView nameTextView;

        RatingBar scoreRatingBar;

        TextView serviceTextView;

        TextView preferentialTextView;

        TextView distanceTextView;
    }
}
