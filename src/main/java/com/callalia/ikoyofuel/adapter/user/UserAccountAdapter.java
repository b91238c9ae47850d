/*
 * Shows one row per UserAccountModel: an icon picked from the account type, the card master name,
 * an optional bank name and the account string. getView reuses rows through a ViewHolder tag
 * holding the four views, then rebinds each of them from the model at the given position.
 */
package com.callalia.ikoyofuel.adapter.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.model.user.UserAccountModel;

import java.util.List;

/**
 * 账号管理的适配器
 *
 */

public class UserAccountAdapter extends HHBaseAdapter<UserAccountModel> {

    public UserAccountAdapter(Context context, List<UserAccountModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_account_administration, null);
            holder.imageView = ViewFinder.findView(convertView, R.id.iv_item_account_administration_icon);
            holder.mingText = ViewFinder.findView(convertView, R.id.tv_item_account_administration_ming);
            holder.bankNameTextView = ViewFinder.findView(convertView, R.id.tv_item_account_administration_name);
            holder.haoText = ViewFinder.findView(convertView, R.id.tv_item_account_administration_hao);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserAccountModel accountModel = getList().get(position);
        String type = accountModel.getAccount_type();
        // The account type must be non-null, since a switch on a String dereferences it. The
        // values "1", "2" and "3" each select their own mipmap icon, and any other value leaves
        // whatever image the row already shows.
        switch (type) {
            case "1":
                holder.imageView.setImageResource(R.mipmap.wxt);
                break;
            case "2":
                holder.imageView.setImageResource(R.mipmap.zhfb);
                break;
            case "3":
                holder.imageView.setImageResource(R.mipmap.blank);
                break;
        }
        holder.mingText.setText(accountModel.getCard_master());
        // A null or empty bank name makes the view INVISIBLE, which keeps its space so the other
        // texts stay in place. The else branch has to set VISIBLE again because a recycled row may
        // arrive with the view hidden.
        if (TextUtils.isEmpty(accountModel.getBank_name())) {
            holder.bankNameTextView.setVisibility(View.INVISIBLE);
        } else {
            holder.bankNameTextView.setVisibility(View.VISIBLE);
            holder.bankNameTextView.setText(accountModel.getBank_name());
        }
        holder.haoText.setText(accountModel.getUser_account());
        return convertView;
    }

    /**
     * Holds the four views found once per inflated row, so rebinding does not search the layout
     * again.
     */
    private class ViewHolder {
        ImageView imageView;
        TextView mingText;
        TextView bankNameTextView;
        TextView haoText;
    }
}
