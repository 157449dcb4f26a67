/*
 * Checks that History loads the language's HSidur page from the assets, sets its toolbar title,
 * and finishes from its close item.
 */
package com.br.brisania.sidurdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import org.junit.Test;

public class HistoryTest extends AppTest {

    @Test
    public void showsTheHistoryPageAndClosesFromItsMenu() throws Exception {
        History history = startFromMain(History.class);
        String path = AppGlobals.language + "/parties/HSidur.htm";
        // The page path is built from AppGlobals.language, so it follows whichever language is
        // set.
        assertEquals("file:///android_asset/" + path,
                shadowOf((WebView) history.findViewById(R.id.webPartiesViewer)).getLastLoadedUrl());
        // Opening the asset fails the test if the loaded path has no file behind it.
        app.getAssets().open(path).close();
        Toolbar toolbar = history.findViewById(R.id.toolbar);
        assertEquals(app.getString(R.string.History), toolbar.getTitle().toString());

        // The toolbar holds the menu History inflated (its onCreateOptionsMenu skips the shadow's).
        history.onOptionsItemSelected(menuItem(history, R.id.close_history));
        assertTrue(history.isFinishing());
    }
}
