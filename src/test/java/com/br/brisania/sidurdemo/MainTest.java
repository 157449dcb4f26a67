/*
 * Checks Main. The date tile shows today's date, and each section button opens its screen. The
 * drawer, first-run setup, version upgrades, the back-to-exit rule, the store link and the import
 * of .msidur files are covered too. The drawer helpers are shared with DrawerTest. The tests rely
 * on shared preferences and files under the language folder, and some write those first and then
 * start Main to see how it reacts.
 */
package com.br.brisania.sidurdemo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends AppTest {

    /**
     * Opens with no animation; drawerOpen still has to settle the drawer before it reports.
     */
    static void openDrawer(Activity screen) {
        ((DrawerLayout) screen.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
    }

    /** Robolectric draws no frames: lets the drawer's slide end as drawing would, then tells. */
    static boolean drawerOpen(Activity screen) {
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        // Waiting 500 ms and computing the scroll lets the drawer's slide finish before
        // isDrawerOpen reads it.
        idleFor(500);
        drawer.computeScroll();
        idle();
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void dateTileShowsTodaysWeekdayAndDay() {
        Main main = startMain();
        // The weekday is the default locale's short name, upper-cased, as in "MON".
        Calendar today = Calendar.getInstance();
        // Read from the fields: on a day listed in <year>events.json the icon replaces the texts.
        assertEquals(new SimpleDateFormat("EEE").format(today.getTime()).toUpperCase(), text(main.weekdayText));
        assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), text(main.dayNumberText));
    }

    @Test
    public void sectionButtonsOpenTheirScreens() {
        Main main = startMain();
        // labels and screens are parallel: the button at each index must open the screen at the
        // same index.
        int[] labels = {R.string.label_sidur, R.string.MySidur, R.string.Index, R.string.brachot,
                R.string.Partie, R.string.Songs, R.string.label_search, R.string.pg_Localize_title,
                R.string.Dictionary, R.string.History, R.string.idiomas};
        Class<?>[] screens = {Sidur.class, MySidur.class, Index.class, Brachot.class, Parties.class,
                PlayList.class, SearchInPages.class, Localize.class, Dictionary.class, History.class,
                Langs.class};
        for (int i = 0; i < labels.length; i++) {
            byText(main, labels[i]).performClick();
            next(main, (Class<? extends Activity>) screens[i]);
        }
        // The date tile's layout opens the Hebrew calendar.
        main.findViewById(R.id.layoutButtonParties).performClick();
        next(main, CalendarHeb.class);
    }

    @Test
    public void drawerOpensAboutOrSaysSoonAndCloseEndsMain() {
        Main main = startMain();
        NavigationView nav = main.findViewById(R.id.nav_view);
        openDrawer(main);
        // About opens and the drawer closes. The shop item only toasts "soon", closes the drawer
        // and starts nothing.
        nav.getMenu().performIdentifierAction(R.id.nav_about, 0);
        assertFalse(drawerOpen(main));
        About about = next(main, About.class);
        assertEquals(about.getString(R.string.about_text), text(about.findViewById(R.id.aboutText)));
        openDrawer(main);
        nav.getMenu().performIdentifierAction(R.id.nav_shop, 0);
        assertEquals(main.getString(R.string.soon), lastToast());
        assertFalse(drawerOpen(main));
        assertNull(nextIntent(main));
        main.onOptionsItemSelected(menuItem(main, R.id.close_main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void firstRunCopiesTheStyleAndShowsTheUpdatesOncePerVersion() throws Exception {
        Main main = startMain();
        // On first run style.css is copied from the assets into the language folder, byte for
        // byte.
        assertArrayEquals(asset("style.css"), Files.readAllBytes(new File(langDir(), "style.css").toPath()));
        AlertDialog updates = dialog();
        assertEquals(AppGlobals.updatesTitlePt, text(updates.findViewById(R.id.alertTitle)));
        assertEquals(AppGlobals.updatesTextPt, text(updates.findViewById(android.R.id.message)));
        // The updates dialog ignores back and closes only from its positive button. Dismissing it
        // stores the app's versionCode under "appversion".
        updates.onBackPressed();
        assertTrue(updates.isShowing());
        updates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(updates.isShowing());
        int version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        assertEquals(version, main.getSharedPreferences(AppGlobals.mainActivityName, 0).getInt("appversion", 0));
        // Starting Main again shows no new dialog: the last dialog is still the first one.
        startMain();
        assertSame(updates, dialog());
    }

    @Test
    public void versionIncreaseClearsPageOptionsAndRecopiesTheStyle() throws Exception {
        int version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        // A stored version one below the current one counts as an upgrade.
        app.getSharedPreferences(AppGlobals.mainActivityName, 0).edit()
                .putString("lang", "es").putInt("appversion", version - 1).commit();
        SharedPreferences options = app.getSharedPreferences(AppGlobals.pagesOptionsName, 0);
        options.edit().putInt("ParagraphNtvFontSize", 3).commit();
        AppGlobals.language = "es";
        File style = new File(langDir(), "style.css");
        style.getParentFile().mkdirs();
        Files.write(style.toPath(), "p{}".getBytes());
        startMain();
        // The upgrade shows the Spanish updates text, empties the page options, and overwrites the
        // edited style.css with the asset.
        assertEquals(AppGlobals.updatesTitleEs, text(dialog().findViewById(R.id.alertTitle)));
        assertTrue(options.getAll().isEmpty());
        assertArrayEquals(asset("style.css"), Files.readAllBytes(style.toPath()));
        // The same version again keeps both.
        options.edit().putInt("ParagraphNtvFontSize", 3).commit();
        Files.write(style.toPath(), "p{}".getBytes());
        startMain();
        assertEquals(3, options.getInt("ParagraphNtvFontSize", 0));
        assertEquals("p{}", new String(Files.readAllBytes(style.toPath())));
    }

    @Test
    public void backClosesTheDrawerThenExitsOnASecondPressWithinTwoSeconds() throws Exception {
        Main main = startMain();
        openDrawer(main);
        // The first back closes the open drawer. The second only shows the press-again toast and
        // starts the window for exiting.
        main.onBackPressed();
        assertFalse(drawerOpen(main));
        main.onBackPressed();
        assertEquals(main.getString(R.string.PressAgainExit), lastToast());
        // Sleeping past AppGlobals.delayMs lets the window expire, so the third back shows a
        // second toast instead of exiting.
        Thread.sleep(AppGlobals.delayMs + 100);
        main.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // The fourth back comes within the window, so Main finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Main opened from another screen (isMain=false) just finishes.
        Main again = start(Main.class, new Intent(app, Main.class).putExtra("isMain", false));
        again.onBackPressed();
        assertTrue(again.isFinishing());
    }

    /**
     * Registers a resolver for a VIEW intent on this URI. With checkActivities(true), only
     * registered intents can start.
     */
    private void storeCanOpen(String uri) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "store.Page";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), store);
    }

    private static void assertOpened(Activity from, String uri) {
        Intent intent = nextIntent(from);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    /**
     * Only the web URL resolves at first, so Buy and the song dialog both open the web page. Once
     * the market URL resolves, both open the market page instead.
     */
    @Test
    public void buyingOpensTheStorePageOrTheWebPageAndUnlocksNothing() throws Exception {
        PlayListTest.songsSetup();
        PlayListTest.store(4);
        String market = "market://details?id=com.br.brisania.sidur";
        String web = "http://play.google.com/store/apps/details?id=com.br.brisania.sidur";
        Main main = startMain();
        shadowOf(app).checkActivities(true);
        storeCanOpen(web);
        byText(main, R.string.label_buy).performClick();
        assertOpened(main, web);
        byText(main, R.string.Songs).performClick();
        PlayList songs = next(main, PlayList.class);
        byText(songs, "4").performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertOpened(songs, web);
        storeCanOpen(market);
        byText(main, R.string.label_buy).performClick();
        assertOpened(main, market);
        String song4 = songs.getResources().getStringArray(R.array.songNames)[4];
        // The song row is found by its tag, which is the song's name.
        songs.getWindow().getDecorView().findViewWithTag(song4).performClick();
        pressDialog(DialogInterface.BUTTON_POSITIVE);
        assertOpened(songs, market);
        // Still the demo: song 4, though on storage, asks for the full version again and No plays
        // nothing.
        byText(songs, "4").performClick();
        assertEquals(songs.getString(R.string.onlyInFullVersion), text(dialog().findViewById(R.id.alertTitle)));
        pressDialog(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        assertNull(nextIntent(songs));
    }

    @Test
    public void openingAMsidurFileImportsItAndABadNameIsRefused() throws Exception {
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        download.mkdirs();
        File sidur = new File(download, "Shabat.msidur");
        // The file is named Shabat.msidur, so the sidur it imports is called Shabat.
        Files.write(sidur.toPath(), asset("MeuSidur2.msidur"));
        // A name that is only part of a listed one is still added.
        app.getSharedPreferences(AppGlobals.sidurPrefsName, 0).edit().putString("sidurslist", "Sidur,Shabatot").commit();
        ActivityController<Main> opened = Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(sidur))).setup();
        Main main = opened.get();
        File imported = new File(langDir(), "Shabat.msidur");
        assertArrayEquals(asset("MeuSidur2.msidur"), Files.readAllBytes(imported.toPath()));
        // The name is appended to the comma list and a toast says "Shabat added".
        assertEquals("Sidur,Shabatot,Shabat", app.getSharedPreferences(AppGlobals.sidurPrefsName, 0).getString("sidurslist", null));
        assertEquals("Shabat " + main.getString(R.string.added), lastToast());
        // An edit made after the import stays when the user comes back to that Main or turns the
        // phone.
        Files.write(imported.toPath(), "{}".getBytes());
        // Restarting and recreating the same Main does not import again, so the edited file stays
        // "{}".
        opened.pause().stop().restart().start().resume();
        opened.recreate();
        assertEquals("{}", new String(Files.readAllBytes(imported.toPath())));
        // A name with no dot, or with more than one dot such as Shabat.copy.msidur, gets the
        // not-valid toast. The second one is not copied into the language folder.
        File noDot = new File(download, "Shabat");
        Files.write(noDot.toPath(), asset("MeuSidur2.msidur"));
        start(Main.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(noDot)));
        assertEquals(main.getString(R.string.FileNotValid), lastToast());
        File bad = new File(download, "Shabat.copy.msidur");
        Files.write(bad.toPath(), asset("MeuSidur2.msidur"));
        start(Main.class, new Intent(Intent.ACTION_VIEW, Uri.fromFile(bad)));
        assertEquals(main.getString(R.string.FileNotValid), lastToast());
        assertFalse(new File(langDir(), bad.getName()).exists());
    }
}
