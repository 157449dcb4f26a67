/*
 * Shows each list item as a page button in the preview, labelled with the item's toString and
 * drawn with the stone background.
 */
package com.br.brisania.sidurdemo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class PreviewAdapter extends MovableListAdapter {
    public PreviewAdapter(Context context, List items, int maxItems) {
        super(context, items, maxItems);
    }

    public final View getView(int position, View view, ViewGroup parent) {
        PreviewViewHolder holder;
        // Recycled views keep their PreviewViewHolder in the tag, so only new views are inflated
        // and searched.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_grid, null);
            holder = new PreviewViewHolder(this, view);
            view.setTag(holder);
        } else {
            holder = (PreviewViewHolder) view.getTag();
        }
        String name = getItem(position).toString();
        holder.pageButton.setBackgroundResource(R.mipmap.bt_stone);
        // Click and long click are switched off, so the buttons do not handle either themselves.
        holder.pageButton.setClickable(false);
        holder.pageButton.setLongClickable(false);
        holder.pageButton.setText(name);
        return view;
    }
}
