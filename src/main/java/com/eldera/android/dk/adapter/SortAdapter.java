/*
 * Feeds a list of SortModel options to an AdapterView, one text row per option showing its desc.
 * The adapter keeps the list it was given, not a copy, so changes to that list appear once the
 * view refreshes.
 */
package com.eldera.android.dk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldera.android.dk.R;
import com.eldera.android.dk.bean.SortModel;

import java.util.List;

public class SortAdapter extends BaseAdapter {

    private Context mContext;
    private List<SortModel> list;

    public SortAdapter(Context context, List<SortModel> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SortModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, because the options carry no ids of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only its text is reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_text, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getDesc());
        return convertView;
    }
}
