/*
 * Checks that every drawer item, and every header icon, opens the expected screen on each screen
 * that has a drawer. An item or icon that leaves its screen in place starts nothing. Two shared
 * tables pair ids with the screens they start. Each screen's call to check lays its own exceptions
 * over those tables. For each pressable id, check reopens the drawer, presses the id, and compares
 * the started intent's class. It then checks that the drawer closed.
 */
package com.br.brisania.sidurdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class DrawerTest extends AppTest {

    /** Each drawer item and the screen it opens. */
    private static final Object[] ITEMS = {R.id.nav_sidur_digital, Main.class, R.id.nav_sidur, Pages.class,
            R.id.nav_my_sidur, MySidur.class, R.id.nav_songs, PlayList.class, R.id.nav_parties, Parties.class,
            R.id.nav_calendar, CalendarHeb.class, R.id.nav_dictionary, Dictionary.class,
            R.id.nav_search, SearchInPages.class, R.id.nav_brachot, Brachot.class, R.id.nav_open, Localize.class,
            R.id.nav_index, Index.class, R.id.nav_hist, History.class, R.id.nav_about, About.class};

    /** Each header icon and the screen it opens. */
    private static final Object[] ICONS = {R.id.imageViewMiniMain, Main.class, R.id.imageViewMiniSidur, Sidur.class,
            R.id.imageViewMiniMeuSidur, MySidur.class, R.id.imageViewMiniIndex, Index.class,
            R.id.imageViewMiniSongs, PlayList.class, R.id.imageViewMiniParties, Parties.class,
            R.id.imageViewMiniHistory, History.class, R.id.imageViewMiniBrachots, Brachot.class,
            R.id.imageViewMiniSearch, SearchInPages.class, R.id.imageViewMiniOpen, Localize.class,
            R.id.imageViewMiniDictionary, Dictionary.class, R.id.imageViewMiniCalendar, CalendarHeb.class};

    /**
     * Pairs are key then value, so an odd count runs past the end of the array. A later key
     * replaces an earlier one, and this is what lets a screen's own changes win.
     */
    private static void put(Map<Object, Object> map, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
    }

    /**
     * Opens the drawer, presses each item the drawer shows and each header icon that BaseActivity
     * wires, and checks the screen started (null: none) and that the drawer closed. Only a screen
     * whose layout some code wires shows the header. `changes` are this screen's own entries and
     * what they do.
     */
    private static void check(Activity screen, Object... changes) {
        // The defaults go in first and the screen's changes last. On Sidur, for example, nav_sidur
        // maps to Pages.class from ITEMS until the change sets it to Sidur.class.
        Map<Object, Object> expected = new LinkedHashMap<>();
        put(expected, ITEMS);
        put(expected, ICONS);
        put(expected, changes);
        NavigationView nav = screen.findViewById(R.id.nav_view);
        // Pages shares activity_pages with Sidur, which wires its header.
        assertEquals(screen.getLocalClassName(), screen instanceof BaseActivity || screen instanceof Pages ? 1 : 0,
                nav.getHeaderCount());
        // The ids to press are every menu item the drawer shows. On a BaseActivity the header icon
        // ids come after them.
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < nav.getMenu().size(); i++) ids.add(nav.getMenu().getItem(i).getItemId());
        for (int i = 0; screen instanceof BaseActivity && i < ICONS.length; i += 2) ids.add((Integer) ICONS[i]);
        for (int id : ids) {
            String what = screen.getLocalClassName() + " " + screen.getResources().getResourceEntryName(id);
            // An id with no expected entry fails at once, so a new drawer item needs a row in
            // ITEMS or in the screen's changes.
            assertTrue(what, expected.containsKey(id));
            // Menu items are pressed through the menu. Anything else must be a header icon, which
            // is clicked in header view 0.
            boolean item = nav.getMenu().findItem(id) != null;
            // Each press closes the drawer, so it is reopened before every id.
            MainTest.openDrawer(screen);
            if (item) {
                nav.getMenu().performIdentifierAction(id, 0);
            } else {
                nav.getHeaderView(0).findViewById(id).performClick();
            }
            Intent started = nextIntent(screen);
            // An expected null means nothing started; otherwise the started component must be the
            // expected class.
            assertEquals(what, expected.get(id) == null ? null : ((Class<?>) expected.get(id)).getName(),
                    started == null ? null : started.getComponent().getClassName());
            // PartiesViewer's own header listeners leave the drawer open.
            if (item || !(screen instanceof PartiesViewer)) {
                assertFalse(what, MainTest.drawerOpen(screen));
            }
        }
    }

    @Test
    public void drawerItemsAndHeaderIconsOpenTheirScreensOnEveryScreen() throws Exception {
        // Main's nav_shop says "soon" (MainTest).
        check(startMain(), R.id.nav_shop, null, R.id.imageViewMiniMain, null);
        check(startFromMain(Brachot.class), R.id.nav_brachot, null, R.id.imageViewMiniBrachots, null);
        check(startFromMain(CalendarHeb.class), R.id.nav_calendar, null, R.id.imageViewMiniCalendar, null);
        check(startFromMain(History.class), R.id.nav_hist, null, R.id.imageViewMiniHistory, null);
        check(startFromMain(Index.class), R.id.nav_index, null, R.id.imageViewMiniIndex, null);
        check(startFromMain(Localize.class), R.id.nav_open, null, R.id.imageViewMiniOpen, null);
        check(startFromMain(MySidur.class), R.id.nav_my_sidur, null, R.id.imageViewMiniMeuSidur, null);
        check(startFromMain(Parties.class), R.id.nav_parties, null, R.id.imageViewMiniParties, null);
        check(startFromMain(SearchInPages.class), R.id.nav_search, null, R.id.imageViewMiniSearch, null);
        // Sidur is the one screen whose own item starts itself again, so its change names
        // Sidur.class rather than null.
        check(startFromMain(Sidur.class), R.id.nav_sidur, Sidur.class, R.id.imageViewMiniSidur, null);
        PlayList songs = startFromMain(PlayList.class);
        check(songs, R.id.nav_songs, null, R.id.imageViewMiniSongs, null);
        // PlayMedia, reached by a downloaded song.
        PlayListTest.songsSetup();
        PlayListTest.store(1);
        byText(songs, "1").performClick();
        check(next(songs, PlayMedia.class));
        // Clears the shared static player left by PlayMedia before more screens start.
        PlayerHolder.mediaPlayer = null;
        Parties parties = startFromMain(Parties.class);
        parties.findViewById(R.id.Shavuot).performClick();
        // On PartiesViewer the sidur icon opens Pages instead of Sidur.
        check(next(parties, PartiesViewer.class), R.id.imageViewMiniSidur, Pages.class);
        // The drawers with no wired header icons.
        Dictionary dictionary = startFromMain(Dictionary.class);
        check(dictionary, R.id.nav_dictionary, null);
        byText(dictionary, "1").performClick();
        check(next(dictionary, DictionaryViewer.class));
        // On Pages the sidur item opens Pages again.
        check(startFromMain(Pages.class), R.id.nav_sidur, Pages.class);
        check(start(EventsViewer.class, new Intent(app, EventsViewer.class).putExtra("page", "Shabat")));
    }
}
