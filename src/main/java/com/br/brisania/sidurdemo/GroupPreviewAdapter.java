/*
 * Renders each group name in the single-column ordering grid as a non-interactive button. Rows are
 * reused through a GroupPreviewHolder kept in the view's tag.
 */
package com.br.brisania.sidurdemo;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

final class GroupPreviewAdapter extends MovableListAdapter {

final SidurGroupOrder groupOrder;
// CONSTRUCTORS

public GroupPreviewAdapter(SidurGroupOrder order, Context context, List list) {
    super(context, list, 1);
    this.groupOrder = order;
}
// OVERRIDES
@Override
public final View getView(int position, View row, ViewGroup parent) {
    View view = row;
    GroupPreviewHolder holder;
    // A row handed back for reuse already carries its holder, so findViewById runs only once per
    // inflated row.
    if (view == null) {
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.item_grid,
                null);
        holder = new GroupPreviewHolder(this, view);
        view.setTag(holder);
    } else {
        holder = (GroupPreviewHolder) view.getTag();
    }

    String title = getItem(position).toString();
    holder.previewButton
            .setBackgroundResource(R.color.transparent);
    // The font is loaded from assets on every getView call, recycled rows included.
    Typeface customFont = Typeface.createFromAsset(
            holder.adapter.groupOrder.getAssets(),
            "fonts/Milonga.ttf");
    holder.previewButton.setTypeface(customFont);
    holder.previewButton.setTextSize(20);
    // With click and long-click off, the button does not take the touch, leaving it to the grid's
    // item listeners.
    holder.previewButton.setClickable(false);
    holder.previewButton.setLongClickable(false);
    holder.previewButton.setText(title);
    return view;
}
}
