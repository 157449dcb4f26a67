package com.br.brisania.sidurdemo;

import android.view.View;
import android.widget.AdapterView;

final class GridItemClickListener implements AdapterView.OnItemClickListener
{
  final DynamicGridView gridView;

  GridItemClickListener(DynamicGridView gridView)
  {
    this.gridView = gridView;
  }

  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    // Clicks are dropped in edit mode, while the grid is disabled, or when no listener is set.
    // Otherwise they pass through unchanged.
    if ((!this.gridView.editMode) && (this.gridView.isEnabled()) && (this.gridView.onItemClickListener != null))
        this.gridView.onItemClickListener.onItemClick(parent, view, position, id);
  }
}
