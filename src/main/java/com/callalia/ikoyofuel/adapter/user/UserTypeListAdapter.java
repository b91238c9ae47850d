/*
 * Shows each UserTypeModel in the adapter's list as one row whose only text is the model's user
 * type name, and reuses recycled rows through a view holder kept in the row's tag.
 */
package com.callalia.ikoyofuel.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.ViewFinder;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.model.user.UserTypeModel;

import java.util.List;

/**
 * 用户类型适配器
 */

public class UserTypeListAdapter extends HHBaseAdapter<UserTypeModel>{

    public UserTypeListAdapter(Context context, List<UserTypeModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // TextView lookup is stored in the tag. A recycled row reuses that stored holder and skips
        // the lookup.
        if (convertView==null){
            holder=new ViewHolder();
            convertView= View.inflate(getContext(), R.layout.item_user_type_main,null);
            holder.textView=(TextView) ViewFinder.findView(convertView,R.id.tv_item_umt_content);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }
        // Only the text is reset on each call, so a recycled row always shows the name for the
        // current position.
        UserTypeModel model=getList().get(position);
        holder.textView.setText(model.getUser_type_name());
        return convertView;
    }

    /**
     * 用户类型
     */
    private class ViewHolder{
        TextView textView;
    }
}
