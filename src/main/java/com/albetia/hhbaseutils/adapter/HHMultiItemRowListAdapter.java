package com.albetia.hhbaseutils.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 把一个适配器的项按每行columns个排在ListView中；项之间间隔dividerPx像素，
 * 点击一项时以它在原适配器中的位置回调listener
 */
public class HHMultiItemRowListAdapter extends BaseAdapter {
    private final Context context;
    private final BaseAdapter adapter;
    private final int columns;
    private final int dividerPx;
    private final AdapterView.OnItemClickListener listener;

    public HHMultiItemRowListAdapter(Context context, BaseAdapter adapter, int columns, int dividerPx,
                                     AdapterView.OnItemClickListener listener) {
        this.context = context;
        this.adapter = adapter;
        this.columns = columns;
        this.dividerPx = dividerPx;
        this.listener = listener;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public int getCount() {
        return (adapter.getCount() + columns - 1) / columns;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup parent) {
        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setPadding(0, 0, 0, dividerPx);
        for (int column = 0; column < columns; column++) {
            final int position = row * columns + column;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            if (column > 0) {
                params.leftMargin = dividerPx;
            }
            if (position >= adapter.getCount()) {
                rowLayout.addView(new View(context), params);
                continue;
            }
            final View item = adapter.getView(position, null, rowLayout);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(null, item, position, adapter.getItemId(position));
                    }
                }
            });
            rowLayout.addView(item, params);
        }
        return rowLayout;
    }
}
