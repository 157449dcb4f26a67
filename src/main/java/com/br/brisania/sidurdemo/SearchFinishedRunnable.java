/*
 * Reports the outcome of a finished page search on the UI thread. More than 50 results asks the
 * user to refine the search. No match stores the word in the trash bank and says it was not found;
 * otherwise a finished message is shown.
 */
package com.br.brisania.sidurdemo;

final class SearchFinishedRunnable implements Runnable {
    final SearchPagesTask task;

    SearchFinishedRunnable(SearchPagesTask searchPagesTask) {
        task = searchPagesTask;
    }

    @Override
    public final void run() {
        if (task.search.resultCount > 50) {
            com.br.brisania.sidurdemo.Main.toastHelper.showMessage(task.search.getString(R.string.manyresults));
            com.br.brisania.sidurdemo.Main.toastHelper.showMessage(task.search.getString(R.string.refinesearch));
        } else {
            if (!task.search.matchFound) {
                // Unmatched words are grouped by first letter as a comma-separated list: "abc" and
                // then "axe" are stored under "a" as "abc,axe".
                String firstLetter = task.search.word.substring(0, 1);
                String trashWords = task.search.trashBank.getString(firstLetter, "");
                if (trashWords.equals("")) {
                    trashWords = task.search.word;
                } else {
                    trashWords += ("," + task.search.word);
                }
                task.search.trashBankEditor.putString(firstLetter, trashWords);
                task.search.trashBankEditor.commit();
                com.br.brisania.sidurdemo.Main.toastHelper.showMessage(task.search.getString(R.string.notfound));
            } else {
                com.br.brisania.sidurdemo.Main.toastHelper.showMessage(task.search.getString(R.string.search_finished));
            }
        }
    }
}
