/*
 * Checks the dictionary screen: its index buttons are built in rows, and each button opens a
 * viewer on its own page. The open helper clicks a button, takes the viewer that started, and
 * checks three things: the page URL, that the asset exists, and the title. The test walks every
 * letter row in order and ends with the numbers row. It then closes both screens from their menus,
 * viewer first.
 */
package com.br.brisania.sidurdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;

public class DictionaryTest extends AppTest {

    /** Opens the page of one index button and checks its asset and title; returns the viewer. */
    private DictionaryViewer open(Dictionary dictionary, Button button, String letter) throws Exception {
        // The click only queues a start, so next takes the started DictionaryViewer from the
        // dictionary screen; the asserts below run on it.
        button.performClick();
        DictionaryViewer viewer = next(dictionary, DictionaryViewer.class);
        String path = AppGlobals.language + "/dictionary/pg" + letter + ".htm";
        assertEquals("file:///android_asset/" + path,
                shadowOf((WebView) viewer.findViewById(R.id.webDictionaryViewer)).getLastLoadedUrl());
        // Opening the asset and closing it at once makes the test fail when the viewer's URL names
        // a page the assets lack.
        app.getAssets().open(path).close();
        // The key "0" belongs to the numbers button and expects the numbers title; any other key
        // expects "letter X", as in "Letter B".
        assertEquals(letter.equals("0") ? app.getString(R.string.numbers) : app.getString(R.string.letter) + " " + letter,
                viewer.getSupportActionBar().getTitle().toString());
        return viewer;
    }

    /** The rows of index buttons that the screen builds, the numbers button last. */
    private static LinearLayout rows(Dictionary dictionary) {
        return dictionary.findViewById(R.id.LLMainDict);
    }

    @Test
    public void indexButtonsOpenTheirPagesAndTheScreensCloseFromTheirMenus() throws Exception {
        Dictionary dictionary = startFromMain(Dictionary.class);
        assertEquals(app.getString(R.string.Dictionary), dictionary.getSupportActionBar().getTitle().toString());
        LinearLayout rows = rows(dictionary);
        // '@' sorts just before 'A', so the first button may be any letter from A, and each later
        // one must be strictly greater.
        char previous = '@';
        // The last child is the numbers row, so the loop stops one short and checks that row apart
        // below.
        for (int r = 0; r < rows.getChildCount() - 1; r++) {
            LinearLayout row = (LinearLayout) rows.getChildAt(r);
            assertTrue(row.getChildCount() <= dictionary.buttonsPerRow);
            for (int b = 0; b < row.getChildCount(); b++) {
                String letter = ((Button) row.getChildAt(b)).getText().toString();
                char c = letter.charAt(0);
                // The letters must rise from A to Z with no repeats, and K, W and Y must never
                // have a button.
                assertTrue(c > previous && c <= 'Z' && "KWY".indexOf(c) < 0);
                previous = c;
                open(dictionary, (Button) row.getChildAt(b), letter);
            }
        }
        LinearLayout numbersRow = (LinearLayout) rows.getChildAt(rows.getChildCount() - 1);
        assertEquals(1, numbersRow.getChildCount());
        Button numbers = (Button) numbersRow.getChildAt(0);
        assertEquals("1", numbers.getText().toString());
        // The numbers button shows "1" but opens the page keyed "0".
        DictionaryViewer viewer = open(dictionary, numbers, "0");

        // The viewer is closed before the dictionary, so the dictionary is still open when its own
        // close item is pressed.
        viewer.onOptionsItemSelected(menuItem(viewer, R.id.close_dictionary_viewer));
        assertTrue(viewer.isFinishing());
        dictionary.onOptionsItemSelected(menuItem(dictionary, R.id.close_dictionary));
        assertTrue(dictionary.isFinishing());
    }
}
