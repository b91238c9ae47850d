/*
 * Builds the rows of a single-choice list, where each row shows an item's choose name with a check
 * icon on the right. The icon and the text color follow the item's selection flag. The adapter
 * only reads the list it is given. To change which item is chosen, a caller updates the items'
 * flags and refreshes the view, and getView then works out the icon and color again on every bind.
 */
package com.callalia.ikoyofuel.adapter.common;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albetia.hhbaseutils.ViewFinder;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.imp.CommonChooseImp;

import java.util.List;

public class CommonChooseAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held as passed in. A null list gives zero rows through getCount.
     */
    private List<? extends CommonChooseImp> mList;

    public CommonChooseAdapter(Context context, List<? extends CommonChooseImp> list) {
        this.mContext = context;
        this.mList = list;
    }

    protected Context getContext() {
        return mContext;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // The position is not range-checked here, so callers must stay below getCount.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.adapter_common_choose, null);
            holder = new ViewHolder();
            holder.nameTextView = ViewFinder.findView(convertView, R.id.tv_cacc_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads the list directly, which relies on getCount having returned a non-zero size, so
        // mList is non-null here.
        CommonChooseImp imp = mList.get(position);
        holder.nameTextView.setText(imp.getChooseName());
        // Only the exact string "1" counts as chosen. Null, "0" and every other value get the grey
        // styling. Both branches set the icon and the color, so a recycled row never keeps the
        // previous item's look.
        if ("1".equals(imp.getIsChoosed())) {
            holder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_blue_choose_2, 0);
            holder.nameTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.app_theme_blue));
        } else {
            holder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_grey_choose_2, 0);
            holder.nameTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
        }
        return convertView;
    }

    private class ViewHolder {

        TextView nameTextView;
    }
}
