/*
 * Starts a search through the activity's runSearch each time its view is clicked.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
    final SearchInPages search;

    SearchClickListener(SearchInPages searchInPages) {
        this.search = searchInPages;
    }

    @Override
    public final void onClick(View v) {
        search.runSearch();
    }
}
