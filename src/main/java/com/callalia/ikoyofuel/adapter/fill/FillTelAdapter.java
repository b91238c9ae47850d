/*
 * Shows a grid of phone numbers, each a tappable text that opens the dialer with that number
 * filled in. Both the row count and each row's text come straight from the string array by
 * position. getItem and getItemId return null and 0, so selection callbacks get no item data.
 */
package com.callalia.ikoyofuel.adapter.fill;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.DensityUtils;
import com.albetia.hhbaseutils.ScreenUtils;
import com.albetia.hhbaseutils.ViewFinder;
import com.callalia.ikoyofuel.R;

public class FillTelAdapter extends BaseAdapter {

    private String[] data;

    private Context context;

    public FillTelAdapter(String[] data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null array throws here, and an empty array gives no rows.
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.adapter_fill_tel, null);
            holder.telTextView = ViewFinder.findView(convertView, R.id.tv_aft_tel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.telTextView.setText(data[position]);
        // Fits two columns after 55dp of margins, using integer division. For example, on a 1080px
        // screen where 55dp converts to 165px, each column is (1080 - 165) / 2 = 457px.
        int width = (ScreenUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 55.0F)) / 2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.telTextView.setLayoutParams(params);
        // A new listener on each bind captures this position, so a recycled view dials its current
        // number and not an earlier one.
        holder.telTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data[position]));
                // ACTION_DIAL only opens the dialer with the number filled in. It does not place
                // the call, so no call permission is needed.
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {

        TextView telTextView;
    }
}
