/*
 * Caches the page button found once in an inflated preview item, so PreviewAdapter can rebind it
 * without another lookup.
 */
package com.br.brisania.sidurdemo;

import android.view.View;
import android.widget.Button;

final class PreviewViewHolder {
    final PreviewAdapter adapter;
    Button pageButton;

    PreviewViewHolder(PreviewAdapter adapter, View view) {
        this.adapter = adapter;
        this.pageButton = (Button) view.findViewById(R.id.btSMGroupPreviewPage);
    }
}
