/*
 * Checks the Pages reader for each way it is opened: from the sidur at the stored last page, from
 * My Sidur over the exported group array, and from a search with a word to highlight. Tests press
 * the reader's buttons and language dialog and read the label and current url through SidurTest's
 * helpers. Only the sidur origin stores the last page, and a language switch finishes the reader
 * and opens a new one.
 */
package com.br.brisania.sidurdemo;

import static com.br.brisania.sidurdemo.SidurTest.label;
import static com.br.brisania.sidurdemo.SidurTest.lastPage;
import static com.br.brisania.sidurdemo.SidurTest.pickInDialog;
import static com.br.brisania.sidurdemo.SidurTest.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.webkit.WebView;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

/**
 * Registers FindingWebView for every WebView in this class, so the search test can read the word a
 * page searched for.
 */
@Config(shadows = PagesTest.FindingWebView.class)
public class PagesTest extends AppTest {

    /** Records the word a page searches for (the stock shadow drops findAllAsync). */
    @Implements(WebView.class)
    public static class FindingWebView extends ShadowWebView {
        /**
         * Stays null until the page's client calls findAllAsync.
         */
        String found;

        @Implementation
        protected void findAllAsync(String find) {
            found = find;
        }
    }

    @Test
    public void sidurOriginOpensAtLastPageStoresItAndKeepsItAcrossLanguages() {
        Main main = startMain();
        // The stored last page, 7, is where the sidur origin must open.
        app.getSharedPreferences(AppGlobals.pagesName, 0).edit().putInt("lastpage", 7).commit();
        byText(main, R.string.Index).performClick();
        Index index = next(main, Index.class);
        ((NavigationView) index.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_sidur, 0);
        Pages pages = next(index, Pages.class);
        assertTrue(url(pages.viewPager).endsWith("android_asset/pt/pg7.htm"));
        // Moving forward stores the new page, 8, as the last page.
        pages.findViewById(R.id.btNextPage).performClick();
        assertEquals("Página 8", label(pages));
        assertEquals(8, lastPage());

        // Both the floating button and the page label start an intent carrying the current page,
        // 8.
        pages.findViewById(R.id.fab_pages).performClick();
        assertEquals(8, nextIntent(pages).getIntExtra("page", 0));
        pages.findViewById(R.id.textViewPagina).performClick();
        assertEquals(8, nextIntent(pages).getIntExtra("page", 0));
        byText(pages, R.string.label_options).performClick();
        next(pages, PagesOptions.class);

        byText(pages, R.string.label_language).performClick();
        // Picking entry 0 keeps this reader open. Entry 3 switches to iw, saves it under Main's
        // lang key, finishes this reader and opens a new one at the same page in the iw folder.
        pickInDialog(0);
        assertFalse(pages.isFinishing());
        byText(pages, R.string.label_language).performClick();
        pickInDialog(3);
        assertEquals("iw", AppGlobals.language);
        assertEquals("iw", app.getSharedPreferences(AppGlobals.mainActivityName, 0).getString("lang", ""));
        assertTrue(pages.isFinishing());
        Pages again = next(pages, Pages.class);
        assertTrue(url(again.viewPager).endsWith("android_asset/iw/pg8.htm"));
        // Items are zero-based, so item 9 is page 10, and that is the page stored.
        again.viewPager.setCurrentItem(9);
        assertEquals(10, lastPage());
        byText(again, R.string.label_back).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void mySidurLabelsComeFromItsArrayAndStoreNoLastPage() throws Exception {
        Main main = startMain();
        // Sidur.msidur is written straight into the language folder before My Sidur opens, so it
        // is the sidur that gets shown.
        File sidur = new File(langDir(), "Sidur.msidur");
        try (FileWriter w = new FileWriter(sidur)) {
            w.write("{\"Noite\":{\"Title\":\"Noite\",\"Pos\":2,\"Pages\":[7]},"
                    + "\"Manha\":{\"Title\":\"Manha\",\"Pos\":1,\"Pages\":[3,5]}}");
        }
        byText(main, R.string.MySidur).performClick();
        MySidur mySidur = next(main, MySidur.class);
        ((GridLayout) mySidur.findViewById(14000)).getChildAt(1).performClick();
        Pages pages = next(mySidur, Pages.class);
        // The pressed button opens page 5 of the array Manha, 3, 5, Noite, 7, which is flattened
        // in Pos order.
        assertEquals("Página 5", label(pages));
        assertTrue(url(pages.viewPager).endsWith("android_asset/pt/pg5.htm"));
        // When the reader comes from My Sidur, the floating button is hidden and the label starts
        // nothing.
        assertEquals(View.GONE, pages.findViewById(R.id.fab_pages).getVisibility());
        pages.findViewById(R.id.textViewPagina).performClick();
        assertNull(nextIntent(pages));

        pages.findViewById(R.id.btPrevPage).performClick();
        assertEquals("Página 3", label(pages));
        // A second step back reaches the group's title page, served from the htms folder beside
        // the language folder.
        pages.findViewById(R.id.btPrevPage).performClick();
        assertEquals("Manha", label(pages));
        assertEquals("file:///" + langDir().getParent() + "/htms/Manha.htm", url(pages.viewPager));
        // A title page from shared storage runs no script; the book's own pages do.
        assertFalse(((WebView) pages.viewPager.findViewWithTag(0)).getSettings().getJavaScriptEnabled());
        assertTrue(((WebView) pages.viewPager.findViewWithTag(1)).getSettings().getJavaScriptEnabled());
        // Item 4 of Manha, 3, 5, Noite, 7 is page 7, and browsing from My Sidur leaves the last
        // page at -1.
        pages.viewPager.setCurrentItem(4);
        assertEquals("Página 7", label(pages));
        assertEquals(-1, lastPage());

        byText(pages, R.string.label_language).performClick();
        pickInDialog(1);
        // The group's array stays in the old language's folder: the book page reopens.
        Pages again = next(pages, Pages.class);
        assertTrue(url(again.viewPager).endsWith("android_asset/en/pg7.htm"));
        assertTrue(new File(langDir(), "style.css").exists());
    }

    @Test
    public void mySidurWithoutItsArrayOpensWithNoPages() {
        startMain();
        // With the array gone, the reader opens with an empty adapter.
        new File(langDir(), "ArrayMySidur.json").delete();
        Pages pages = start(Pages.class, new Intent(app, Pages.class).putExtra("origin", "mysidur"));
        assertEquals(0, pages.viewPager.getAdapter().getCount());
    }

    @Test
    public void searchHighlightsTheWordOnTheFirstPageOnly() {
        startMain();
        // As SearchInPages.goPages opens a result.
        Intent intent = new Intent(app, Pages.class).putExtra("origin", "search").putExtra("startPage", 12)
                .putExtra("highlight", true).putExtra("wordtohighlight", "shema");
        Pages pages = start(Pages.class, intent);
        // startPage 12 is the item tagged 11, and finishing its load by hand makes its client
        // search for the word.
        WebView first = (WebView) pages.viewPager.findViewWithTag(11);
        shadowOf(first).getWebViewClient().onPageFinished(first, shadowOf(first).getLastLoadedUrl());
        assertEquals("shema", ((FindingWebView) Shadow.extract(first)).found);
        // The next page gets no FindWebViewClient, so only the first page highlights the word.
        assertFalse(shadowOf((WebView) pages.viewPager.findViewWithTag(12)).getWebViewClient() instanceof FindWebViewClient);
        pages.findViewById(R.id.btNextPage).performClick();
        // Browsing from a search stores no last page either.
        assertEquals(-1, lastPage());
    }
}
