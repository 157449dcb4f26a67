package com.br.brisania.sidurdemo;

import android.view.View;
import android.widget.Button;

final class PreviewViewHolder {
    final PreviewAdapter adapter;
    Button pageButton;

    private PreviewViewHolder(PreviewAdapter adapter, View view) {
        this.adapter = adapter;
        this.pageButton = (Button) view.findViewById(R.id.btSMGroupPreviewPage);
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    PreviewViewHolder(PreviewAdapter adapter, View view, byte marker) {
        this(adapter, view);
    }
}
