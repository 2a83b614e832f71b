/*
 * Turns a list of FrameModel into grid cells built in code, each an ImageView showing the model's
 * thumbnail resource. A cell's position is both its list index and its item id.
 */
package com.evbevex.coffeephotoframe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evbevex.coffeephotoframe.model.FrameModel;

import java.util.ArrayList;

/**
 * The frame list's grid: one thumbnail a cell, in the list's order.
 */
public class FrameAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<FrameModel> frameList;

    public FrameAdapter(Context context, ArrayList<FrameModel> frameList) {
        this.context = context;
        this.frameList = frameList;
    }

    @Override
    public int getCount() {
        return frameList.size();
    }

    @Override
    public Object getItem(int position) {
        return frameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only ImageViews made below are returned by this adapter, so a recycled view survives the
        // cast; a new one is built only when none is offered.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // 96 dp converted to pixels, for example 192 px at density 2.0; the width fills the
            // grid column.
            int size = (int) (96 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            // Scales the thumbnail to cover the whole cell and crops what overflows.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        imageView.setImageResource(frameList.get(position).getThumbId());
        return imageView;
    }
}
