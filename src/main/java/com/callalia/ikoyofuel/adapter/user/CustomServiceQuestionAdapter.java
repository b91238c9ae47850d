/*
 * Fills a list with one row per CustomerServiceAnswer, showing only its title. getView inflates
 * item_question only when the list offers no recycled row, caches the title TextView in a
 * ViewHolder stored as the row's tag, and on later calls reads that holder back so only the text
 * is rebound.
 */
package com.callalia.ikoyofuel.adapter.user;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.hhbaseutils.ViewFinder;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.callalia.ikoyofuel.R;
import com.callalia.ikoyofuel.second.customerservice.CustomerServiceAnswer;

import java.util.List;

public class CustomServiceQuestionAdapter extends HHBaseAdapter<CustomerServiceAnswer> {

    public CustomServiceQuestionAdapter(Context context, List<CustomerServiceAnswer> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_question, null);
            holder.questionTextView = ViewFinder.findView(convertView,R.id.tv_item_question_question);
            convertView.setTag(holder);
        } else {
            // A recycled row always carries a ViewHolder here, because every newly inflated row is
            // tagged before it is returned.
            holder = (ViewHolder) convertView.getTag();
        }
        CustomerServiceAnswer answer = getList().get(position);
        holder.questionTextView.setText(answer.getTitle());
        return convertView;
    }

    private class ViewHolder {
        TextView questionTextView;
    }
}
