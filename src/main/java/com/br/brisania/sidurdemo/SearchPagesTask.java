/*
 * Searches the indexed page text in stringBank for search.word in the background, counting
 * occurrences page by page. Each matching page gets a result button, built and added on the UI
 * thread, and a new row starts every buttonsPerRow results. After the last page, a finished
 * runnable reports the outcome. The search button and field are disabled with a dialog while the
 * scan runs.
 */
package com.br.brisania.sidurdemo;

import android.os.AsyncTask;
import android.widget.LinearLayout;

final class SearchPagesTask extends AsyncTask {
    final SearchInPages search;

    SearchPagesTask(SearchInPages searchInPages) {
        this.search = searchInPages;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Every param must be an Integer: the starting search id, then the page count. Any other
        // type makes copyOf throw ArrayStoreException.
        Integer[] args = java.util.Arrays.copyOf(params, params.length, Integer[].class);
        search.queryLength = 0;
        search.searchId = args[0];
        search.pageCount = args[1];
        // Buttons per row are the screen width in dp divided by the button size, for example 360 /
        // 50 = 7.
        search.buttonsPerRow = com.br.brisania.sidurdemo.AppGlobals.pxToDp(com.br.brisania.sidurdemo
                .AppGlobals.getScreenWidth()) / search.buttonSize;
        // Each page's text is read under its number as key; a page missing from stringBank reads
        // as an empty string.
        for (int current = 1; current <= search.pageCount; current++) {
            search.matchCount = 0;
            search.matchCount += com.br.brisania.sidurdemo.SearchInPages.countOccurrences(search
                    .stringBank.getString(String.valueOf(current), ""), search.word);
            if (search.matchCount > 0) {
                search.matchFound = true;
            }
            if (search.matchCount > 0) {
                // The create, row and add runnables share searchButtonView and resultsRow. They
                // rely on the UI thread running them in the order posted: build button, maybe
                // start row, then add button.
                search.runOnUiThread(new CreateResultButtonRunnable(this, current));
                search.resultCount++;
                search.resultsLayout = (LinearLayout) search.findViewById
                        (R.id.LLResults);
                // A new row starts with results 1, 1 + buttonsPerRow and so on. With 7 per row that
                // is 1, 8, 15.
                if ((search.resultCount == 1) | (search.resultCount % search.buttonsPerRow == 1)) {
                    search.runOnUiThread(new AddResultRowRunnable(this));
                }
                search.runOnUiThread(new AddResultButtonRunnable(this));
            }
            search.searchId++;
            // The finish runnable is posted once, after the last page has been scanned.
            if (search.searchId > search.pageCount) {
                search.runOnUiThread(new SearchFinishedRunnable(this));
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        search.searchButton.setEnabled(true);
        search.searchButton.setClickable(true);
        search.searchField.setEnabled(true);
        search.searchField.setClickable(true);
        // Posted after every runnable queued during the scan, so the dialog closes once those have
        // run.
        search.searchDialog.dismiss();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        search.searchButton.setEnabled(false);
        search.searchButton.setClickable(false);
        search.searchField.setEnabled(false);
        search.searchField.setClickable(false);
        search.searchDialog.show();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
