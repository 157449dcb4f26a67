/*
 * Appends the button last stored in searchButtonView to the current resultsRow on the UI thread.
 */
package com.br.brisania.sidurdemo;

final class AddResultButtonRunnable implements Runnable {
    final SearchPagesTask task;

    AddResultButtonRunnable(final SearchPagesTask searchPagesTask) {
        task = searchPagesTask;
    }

    @Override
    public final void run() {
        task.search.resultsRow.addView(task.search.searchButtonView);
    }
}
