/*
 * Sends a click on a result button to the search activity's goPages, reaching it through the
 * creating runnable's task.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class ResultButtonClickListener implements View.OnClickListener {
    final CreateResultButtonRunnable creator;

    ResultButtonClickListener(CreateResultButtonRunnable createResultButtonRunnable) {
        creator = createResultButtonRunnable;
    }

    @Override
    public final void onClick(View v) {
        creator.task.search.goPages(v);
    }
}
