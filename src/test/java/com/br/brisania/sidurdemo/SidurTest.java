/*
 * Robolectric tests of the Sidur reader, a ViewPager of WebView pages opened from Main. The
 * helpers read the URL of the current page, the page label with runs of spaces collapsed, and the
 * "lastpage" preference, which is −1 when unset. The first test follows the stored page through
 * buttons, hold-to-repeat, the last page, options and the navigation header. The second changes
 * the language, which stores it, restarts the reader on the same page and makes options write that
 * language's style sheet.
 */
package com.br.brisania.sidurdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SidurTest extends AppTest {

    /** URL loaded by the pager's current page. */
    static String url(ViewPager pager) {
        // Finds the page by tag, so it relies on each page's WebView being tagged with its pager
        // position.
        return shadowOf((WebView) pager.findViewWithTag(pager.getCurrentItem())).getLastLoadedUrl();
    }

    static String label(Activity a) {
        return ((TextView) a.findViewById(R.id.textViewPagina)).getText().toString().replaceAll(" +", " ");
    }

    static int lastPage() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(AppGlobals.pagesName, 0).getInt("lastpage", -1);
    }

    /** Picks item `pos` of the latest list dialog (the language dialogs). */
    static void pickInDialog(int pos) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(pos);
        idle();
    }

    static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    @Test
    public void readerOpensAtLastPageAndEveryMoveStoresIt() {
        Main main = startMain();
        // The stored page is one-based: 5 opens pager item 4, file pg5.htm and label "Página 5".
        app.getSharedPreferences(AppGlobals.pagesName, 0).edit().putInt("lastpage", 5).commit();
        byText(main, R.string.label_sidur).performClick();
        Sidur sidur = next(main, Sidur.class);
        assertEquals(4, sidur.viewPager.getCurrentItem());
        assertTrue(url(sidur.viewPager).endsWith("android_asset/pt/pg5.htm"));
        assertEquals("Página 5", label(sidur));

        // Every move writes lastpage at once, forward and back.
        sidur.findViewById(R.id.btNextPage).performClick();
        assertEquals("Página 6", label(sidur));
        assertEquals(6, lastPage());
        sidur.findViewById(R.id.btPrevPage).performClick();
        assertEquals(5, lastPage());

        // A hold clicks at once, again after 500 ms, then every 100 ms until released.
        View next = sidur.findViewById(R.id.btNextPage);
        // Holding 750 ms gives clicks at 0, 500, 600 and 700 ms, four in all, taking page 5 to 9;
        // the idle second after release proves the repeats stop.
        touch(next, MotionEvent.ACTION_DOWN);
        idleFor(750);
        touch(next, MotionEvent.ACTION_UP);
        idleFor(1000);
        assertEquals(9, lastPage());
        assertEquals("Página 9", label(sidur));
        // A cancel stops the repeat just like an up: only the click at down happens, taking page 9
        // to 10.
        touch(next, MotionEvent.ACTION_DOWN); // a parent takes the gesture: the button gets a cancel
        touch(next, MotionEvent.ACTION_CANCEL);
        idleFor(1000);
        assertEquals(10, lastPage());

        // Item pageLimit − 1 is the last page, 63, and next there does nothing.
        sidur.viewPager.setCurrentItem(AppGlobals.pageLimit - 1);
        assertEquals("Página 63", label(sidur));
        assertEquals(63, lastPage());
        assertTrue(url(sidur.viewPager).endsWith("/pt/pg63.htm"));
        sidur.findViewById(R.id.btNextPage).performClick();
        assertEquals(63, lastPage());

        byText(sidur, R.string.label_options).performClick();
        next(sidur, PagesOptions.class);
        sidur.findViewById(R.id.fab_pages).performClick();
        // The pages button passes the current page, 63, in the "page" extra.
        assertEquals(63, nextIntent(sidur).getIntExtra("page", 0));
        byText(sidur, R.string.label_back).performClick();
        assertTrue(sidur.isFinishing());

        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getHeaderView(0).findViewById(R.id.imageViewMiniSidur).performClick();
        // The header's mini sidur reopens at the stored page 63, which is item 62.
        assertEquals(62, next(main, Sidur.class).viewPager.getCurrentItem());
    }

    @Test
    public void languageDialogStoresTheChoiceAndReopensTheReader() throws Exception {
        Main main = startMain();
        byText(main, R.string.label_sidur).performClick();
        Sidur sidur = next(main, Sidur.class);
        // Moves to page 2, which the reopened reader must keep.
        sidur.findViewById(R.id.btNextPage).performClick();

        byText(sidur, R.string.label_language).performClick();
        // Item 0 leaves the reader open, while item 2 stores "es" both globally and under "lang",
        // then finishes and restarts the reader.
        pickInDialog(0);
        assertTrue(!sidur.isFinishing());

        byText(sidur, R.string.label_language).performClick();
        pickInDialog(2);
        assertEquals("es", AppGlobals.language);
        assertEquals("es", app.getSharedPreferences(AppGlobals.mainActivityName, 0).getString("lang", ""));
        assertTrue(sidur.isFinishing());
        Sidur again = next(sidur, Sidur.class);
        assertTrue(url(again.viewPager).endsWith("/es/pg2.htm"));
        again.findViewById(R.id.btNextPage).performClick();
        // The restarted reader still records moves: page 2 goes to 3.
        assertEquals(3, lastPage());
        // Options write the style sheet of the language chosen here.
        byText(again, R.string.label_options).performClick();
        PagesOptions options = next(again, PagesOptions.class);
        PagesOptionsTest.select(options, R.id.spNtvFontSize, 3);
        options.onOptionsItemSelected(menuItem(options, R.id.optionsApplyClose));
        assertTrue(MySidurTest.read(new File(langDir(), "style.css")).contains("font-size:24;"));
    }
}
