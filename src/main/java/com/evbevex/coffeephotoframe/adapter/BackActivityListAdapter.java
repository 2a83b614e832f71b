/*
 * Adapts two parallel string lists into grid rows. It inflates row_back_app only when no recycled
 * view is offered, then fills the row with the icon Picasso loads from its URL and the name at the
 * same position.
 */
package com.evbevex.coffeephotoframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evbevex.coffeephotoframe.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The exit screen's grid: each app's icon, loaded from its URL, and its name.
 */
public class BackActivityListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Must hold at least as many entries as listName, since every position below listName.size()
     * indexes it.
     */
    private final ArrayList<String> listIcon;
    private final ArrayList<String> listName;

    public BackActivityListAdapter(Context context, ArrayList<String> listIcon, ArrayList<String> listName) {
        this.context = context;
        this.listIcon = listIcon;
        this.listName = listName;
    }

    @Override
    public int getCount() {
        // The name list alone sets the row count, and getItem returns the name.
        return listName.size();
    }

    @Override
    public Object getItem(int position) {
        return listName.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_back_app, parent, false);
        }
        // Runs on every bind, recycled rows included, so the icon request and the name are both
        // reset for the new position.
        Picasso.with(context).load(listIcon.get(position)).into((ImageView) convertView.findViewById(R.id.iv_app_icon));
        ((TextView) convertView.findViewById(R.id.tv_app_name)).setText(listName.get(position));
        return convertView;
    }
}
