/*
 * Checks the Favorites grid. It starts with four saved pages. A click opens one in Pages, tagged
 * with the favorites origin. A long press removes a page, saves the rest to favorites.fav beside
 * the language folder, and a new Favorites screen reloads that saved list.
 */
package com.br.brisania.sidurdemo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;

public class FavoritesTest extends AppTest {

    static String label(Favorites favorites, int i) {
        return ((TextView) favorites.pageGrid.getChildAt(i)).getText().toString();
    }

    @Test
    public void showsTheFavoritesOpensOneAndALongPressRemovesAndSaves() throws Exception {
        startMain();
        Favorites favorites = start(Favorites.class, new Intent(app, Favorites.class));
        // The grid starts with four pages, and the last one is labelled "9".
        assertEquals(4, favorites.pageGrid.getChildCount());
        assertEquals("9", label(favorites, 3));

        // The third cell holds page 5, and Pages opens at the index whose label is "5".
        favorites.pageGrid.getChildAt(2).performClick();
        Pages pages = next(favorites, Pages.class);
        assertEquals("favorites", pages.getIntent().getStringExtra("origin"));
        assertEquals("5", pages.pageLabels.getString(pages.viewPager.getCurrentItem()));

        // Removing the second cell shifts page 5 into index 1, so three cells are left.
        favorites.pageGrid.getChildAt(1).performLongClick();
        assertEquals(3, favorites.pageGrid.getChildCount());
        assertEquals("5", label(favorites, 1));
        File saved = new File(langDir().getParentFile(), "favorites.fav");
        // The saved file keeps the remaining pages in grid order under Favorites.Pages.
        assertEquals("[1,5,9]", new JSONObject(MySidurTest.read(saved))
                .getJSONObject("Favorites").getJSONArray("Pages").toString());
        // A fresh Favorites reads the saved file, so it shows three cells too.
        assertEquals(3, start(Favorites.class, new Intent(app, Favorites.class)).pageGrid.getChildCount());
    }
}
