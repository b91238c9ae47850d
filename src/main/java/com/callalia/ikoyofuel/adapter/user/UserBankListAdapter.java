/*
 * Shows each bank name from UserBankListModel inside a LinearLayout container of
 * item_user_account_bank_list. Rather than binding a fixed TextView, every call clears the
 * container and adds a newly built TextView with padding, size and colour set in code.
 */
package com.callalia.ikoyofuel.adapter.user;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.hhbaseutils.DensityUtils;
import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.model.user.UserBankListModel;

import java.util.List;

public class UserBankListAdapter extends HHBaseAdapter<UserBankListModel> {

    public UserBankListAdapter(Context context, List<UserBankListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_user_account_bank_list, null);
            holder.linearLayout = ViewFinder.findView(convertView, R.id.ll_item_user_account_bank_list_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserBankListModel model = getList().get(position);
        // Removing the previous child is required because a recycled row still holds the TextView
        // added on its last binding; without it names would pile up in one row.
        holder.linearLayout.removeAllViews();//清除上一次的textview；
        TextView textView = new TextView(getContext());
        // The same converted value of 10 dp is used for all four sides of the padding.
        int paddingSize = DensityUtils.dip2px(getContext(), 10.0F);
        textView.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        textView.setText(model.getBank_name());//银行名称咯
        // TextView.setTextSize(float) takes scaled pixels, so this is 14sp.
        textView.setTextSize(14);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_33));
        holder.linearLayout.addView(textView);

        return convertView;
    }

    private class ViewHolder {
        LinearLayout linearLayout;
    }
}
