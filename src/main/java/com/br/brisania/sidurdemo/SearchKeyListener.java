/*
 * Runs the search when Enter is pressed in its view, reacting only to key-down so one press
 * searches once.
 */
package com.br.brisania.sidurdemo;

import android.view.KeyEvent;
import android.view.View;

final class SearchKeyListener implements View.OnKeyListener {
    final SearchInPages search;

    SearchKeyListener(SearchInPages searchInPages) {
        this.search = searchInPages;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // If the event is a key-down event on the "enter" button
        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                (keyCode == KeyEvent.KEYCODE_ENTER)) {
            search.runSearch();
            // Returning true consumes Enter; other keys return false and are handled as usual.
            return true;
        }
        return false;
    }
}
