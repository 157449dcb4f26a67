/*
 * Caches one grid row's preview button, looked up once by id, together with the adapter that built
 * the row.
 */
package com.br.brisania.sidurdemo;

import android.view.View;
import android.widget.Button;

final class GroupPreviewHolder {

final GroupPreviewAdapter adapter;
Button previewButton;
// CONSTRUCTORS

GroupPreviewHolder(GroupPreviewAdapter adapter, View view) {
    super();
    this.adapter = adapter;
    previewButton = (Button) view.findViewById(R.id.btSMGroupPreviewPage);
}
}
