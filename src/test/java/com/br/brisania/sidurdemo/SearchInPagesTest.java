/*
 * Tests the full-text search screen. On first opening it indexes every page into a preferences
 * bank behind a dialog. Each search runs as an AsyncTask, and its matches become page-number
 * buttons laid out in rows. Words that match nothing are kept in a trash bank and later refused
 * without a search. The AsyncTask executor is replaced so tasks queue in a list and run only in
 * runTasks, which lets each test check the screen while a task is pending and after it finishes.
 */
package com.br.brisania.sidurdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class SearchInPagesTest extends AppTest {

    /**
     * AsyncTasks wait here until the test runs them on the main thread, so what the task hands to
     * the UI with runOnUiThread acts at once, as a free UI thread does.
     */
    private final List<Runnable> tasks = new ArrayList<>();

    @Before
    public void holdTasks() {
        // The language is set to pt before any screen opens, so the bank names read through prefs
        // carry that language.
        app.getSharedPreferences(AppGlobals.mainActivityName, 0).edit().putString("lang", "pt").commit();
        // overrideExecutor hands the Runnable of every AsyncTask execute call to the list instead
        // of running it.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
    }

    private void runTasks() {
        while (!tasks.isEmpty()) {
            // Tasks run in order and the looper is idled after each one, since a finished task may
            // queue another.
            tasks.remove(0).run();
            idle();
        }
    }

    private SearchInPages openIndexed() {
        SearchInPages search = startFromMain(SearchInPages.class);
        runTasks();
        return search;
    }

    private void type(SearchInPages search, String text) {
        search.searchField.setText(text);
        search.searchField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name + AppGlobals.language, 0);
    }

    private static List<Button> results(SearchInPages search) {
        List<Button> buttons = new ArrayList<>();
        LinearLayout layout = search.findViewById(R.id.LLResults);
        for (int r = 0; r < layout.getChildCount(); r++) {
            LinearLayout row = (LinearLayout) layout.getChildAt(r);
            // No row may hold more than buttonsPerRow buttons; buttons are collected in row order.
            assertTrue(row.getChildCount() <= search.buttonsPerRow);
            for (int b = 0; b < row.getChildCount(); b++) buttons.add((Button) row.getChildAt(b));
        }
        return buttons;
    }

    @Test
    public void firstOpeningIndexesFoldedPagesBehindAnUncancellableDialog() {
        SearchInPages search = startFromMain(SearchInPages.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(search.searchButton.isEnabled());
        assertFalse(search.searchField.isEnabled());

        runTasks();
        assertFalse(dialog.isShowing());
        assertTrue(search.searchButton.isEnabled());
        assertTrue(search.searchField.isEnabled());
        SharedPreferences bank = prefs("StringBank");
        // Key 0 marks the bank as indexed and keys 1 to 63 hold page texts, 64 entries in all.
        // Texts are stored lower-case without accents, which is why a search for "Página 63" later
        // highlights "pagina 63".
        assertEquals("indexed", bank.getString("0", ""));
        assertEquals("pagina 63  oracao da manhasidur digital  demonstracao  paz e bom dia."
                + "explicacao: texto de demonstracao da pagina 63; o texto completo esta na versao integral.",
                bank.getString("63", ""));
        assertEquals(64, bank.getAll().size());

        // Once the bank is marked indexed, reopening the screen queues no indexing task.
        startFromMain(SearchInPages.class);
        assertTrue(tasks.isEmpty());
    }

    @Test
    public void enterFindsAWordOnlyOnTheLastPageAndItsButtonOpensThePage() {
        SearchInPages search = openIndexed();
        type(search, "Página 63");
        // The search button is disabled while the search task waits in the queue.
        assertFalse(search.searchButton.isEnabled());
        runTasks();

        assertEquals(app.getString(R.string.search_finished), lastToast());
        // A word that was found is not added to the trash bank.
        assertTrue(prefs("TrashBank").getAll().isEmpty());
        List<Button> buttons = results(search);
        assertEquals(1, buttons.size());
        assertEquals("63", buttons.get(0).getText().toString());
        assertTrue(search.searchButton.isEnabled());

        buttons.get(0).performClick();
        Intent pages = nextIntent(search);
        assertEquals(Pages.class.getName(), pages.getComponent().getClassName());
        assertEquals("search", pages.getStringExtra("origin"));
        assertEquals(63, pages.getIntExtra("startPage", 0));
        // The button opens Pages at its page number, with origin search and the folded word to
        // highlight.
        assertTrue(pages.getBooleanExtra("highlight", false));
        assertEquals("pagina 63", pages.getStringExtra("wordtohighlight"));
    }

    @Test
    public void buttonSearchLaysResultsInRowsAndAsksToRefineOverFifty() {
        SearchInPages search = openIndexed();
        search.searchField.setText("Demonstração");
        search.searchButton.performClick();
        runTasks();

        List<Button> buttons = results(search);
        // Every page from 1 to 63 contains the word, so 63 buttons appear in page order. (63 + N -
        // 1) / N is 63 / N rounded up, so 10 per row would give 7 rows.
        assertEquals(63, buttons.size());
        for (int i = 0; i < 63; i++) assertEquals(String.valueOf(i + 1), buttons.get(i).getText().toString());
        LinearLayout layout = search.findViewById(R.id.LLResults);
        assertEquals((63 + search.buttonsPerRow - 1) / search.buttonsPerRow, layout.getChildCount());
        // Over fifty results shows the many-results toast and then asks the user to refine the
        // search.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.manyresults)));
        assertEquals(app.getString(R.string.refinesearch), lastToast());

        search.searchField.setText("paz e bom");
        search.searchButton.performClick();
        runTasks();
        // The narrower phrase matches 6 pages and ends with the finished toast.
        assertEquals(6, results(search).size());
        assertEquals(app.getString(R.string.search_finished), lastToast());
    }

    @Test
    public void aWordNotFoundJoinsTheTrashBankAndIsRefusedAfterwards() {
        SearchInPages search = openIndexed();
        type(search, "shofar");
        runTasks();
        assertEquals(app.getString(R.string.notfound), lastToast());
        // The trash bank keeps missing words in one comma-joined string under key s, in the order
        // they were tried.
        assertEquals("shofar", prefs("TrashBank").getString("s", ""));
        assertTrue(results(search).isEmpty());

        type(search, "sefer");
        runTasks();
        assertEquals("shofar,sefer", prefs("TrashBank").getString("s", ""));

        SearchInPages again = startFromMain(SearchInPages.class);
        // The check ignores case: Shofar is refused at once with a toast, and no task is queued.
        type(again, "Shofar");
        assertTrue(tasks.isEmpty());
        assertEquals(app.getString(R.string.WordNotFind), lastToast());
    }

    @Test
    public void shortEmptyAndRepeatedWordsStartNoSearch() {
        SearchInPages search = openIndexed();
        type(search, "");
        // Empty input and the short word Bó are both refused before any task is queued.
        assertEquals(app.getString(R.string.Wordistooshort), lastToast());
        type(search, "Bó");
        assertEquals(app.getString(R.string.Wordistooshort), lastToast());
        assertTrue(tasks.isEmpty());

        type(search, "bom");
        runTasks();
        assertEquals(app.getString(R.string.search_finished), lastToast());
        int found = results(search).size();
        // The same word in another case counts as a repeat of the last search, so it is refused
        // and the results stay as they were.
        type(search, "Bom");
        assertTrue(tasks.isEmpty());
        assertEquals(app.getString(R.string.search_change_word), lastToast());
        assertEquals(found, results(search).size());
    }
}
