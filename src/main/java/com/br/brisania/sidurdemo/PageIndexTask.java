/*
 * Builds a plain-text search index of every page in the background. Each asset page is read line
 * by line, stripped of HTML and newlines, lowercased and reduced to ASCII, then stored in
 * stringBank under its page number. Finally key "0" is set to "indexed". The search button and
 * field stay disabled, with a dialog shown, until the run ends.
 */
package com.br.brisania.sidurdemo;

import android.os.AsyncTask;
import android.text.Html;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.Normalizer;

final class PageIndexTask extends AsyncTask {
    final SearchInPages search;

    PageIndexTask(SearchInPages searchInPages) {
        this.search = searchInPages;
    }

    private Void indexPages() {
        String line = "";
        InputStream pageIs = null;
        BufferedReader pageBr = null;

        // Pages are numbered 1..AppGlobals.pageLimit and read from assets as <language>/pgN.htm.
        for (int i = 1; i <= com.br.brisania.sidurdemo.AppGlobals.pageLimit; i++) {
            StringBuilder pageContent = new StringBuilder();
            try {
                pageIs = search.getAssets().open(com.br.brisania.sidurdemo.AppGlobals.language
                        + "/pg" + String.valueOf(i) + ".htm");
            } catch (IOException e) {
                e.printStackTrace();
            }
            pageBr = new BufferedReader(new InputStreamReader(pageIs));
            do {
                try {
                    line = pageBr.readLine();
                    if (line == null) pageBr.close(); // also closes this page's asset stream
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (line != null) {
                    // "<b>Café</b>" becomes "café". NFD then splits é into e plus a combining
                    // accent, which the next step removes, leaving "cafe".
                    line = Html.fromHtml(line).toString().replaceAll("\n", "").toLowerCase();
                    line = Normalizer.normalize(line, Normalizer.Form.NFD);
                    line = line.replaceAll("[^\\p{ASCII}]", "");
                    pageContent.append(line);
                }
            } while (line != null);
            // apply runs for each page, so each page's text is queued for writing as soon as it is
            // built.
            search.stringBankEditor.putString(String.valueOf(i), pageContent.toString()).apply();
        }
        try {
            assert pageIs != null;
            pageIs.close();
            pageBr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Written only after every page, so this entry marks a completed index.
        search.stringBankEditor.putString("0", "indexed").apply();
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return indexPages();
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // Runs on the UI thread after the whole index is stored, so searching cannot start on a
        // partial index.
        search.searchButton.setEnabled(true);
        search.searchButton.setClickable(true);
        search.searchField.setEnabled(true);
        search.searchField.setClickable(true);
        search.indexDialog.dismiss();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        search.searchButton.setEnabled(false);
        search.searchButton.setClickable(false);
        search.searchField.setEnabled(false);
        search.searchField.setClickable(false);
        search.indexDialog.show();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

}
