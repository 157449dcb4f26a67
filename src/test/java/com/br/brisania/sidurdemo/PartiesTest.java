/*
 * Drives the holiday screen, opened from the main screen, through its ten buttons. Each button
 * opens a viewer whose toolbar title and loaded asset page are checked. The last viewer and then
 * the holiday screen are closed through their own menu items.
 */
package com.br.brisania.sidurdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;

public class PartiesTest extends AppTest {

    @Test
    public void tenButtonsOpenTheirHolidayPagesAndTheScreensCloseFromTheirMenus() {
        Parties parties = startFromMain(Parties.class);
        assertEquals(app.getString(R.string.Partie), parties.getSupportActionBar().getTitle().toString());
        // Each row is {button id, expected toolbar title, asset file name}. Title and file name
        // differ for Breads, Hashana and Chodesh, so both are listed; the Breads title comes from
        // a string resource.
        Object[][] buttons = {{R.id.Shavuot, "Shavuot", "Shavuot"}, {R.id.Pessach, "Pessach", "Pessach"},
                {R.id.Breads, app.getString(R.string.breadsfull), "Breads"}, {R.id.YomKipur, "Yom Kipur", "Yom Kipur"},
                {R.id.Sukot, "Sukot", "Sukot"}, {R.id.Hashana, "Rosh Hashana", "Hashana"}, {R.id.Shabat, "Shabat", "Shabat"},
                {R.id.Purim, "Purim", "Purim"}, {R.id.Chanukah, "Chanukah", "Chanukah"}, {R.id.Chodesh, "Rosh chodesh", "Chodesh"}};
        PartiesViewer viewer = null;
        for (Object[] b : buttons) {
            parties.findViewById((Integer) b[0]).performClick();
            // Each click starts a fresh viewer from the holiday screen, so the loop keeps only the
            // last one for the menu checks below.
            viewer = next(parties, PartiesViewer.class);
            assertEquals(b[1], CalendarHebTest.toolbarTitle(viewer).toString());
            // Robolectric's WebView shadow records the last URL handed to loadUrl, so the asset
            // path can be checked without any rendering.
            String url = shadowOf((WebView) viewer.findViewById(R.id.webPartiesViewer)).getLastLoadedUrl();
            assertEquals("file:///android_asset/pt/parties/" + b[2] + ".htm", url);
        }
        // The viewer is closed first, then the holiday screen, so each screen's own close item is
        // shown to finish that screen.
        viewer.onOptionsItemSelected(menuItem(viewer, R.id.close_parties_viewer));
        assertTrue(viewer.isFinishing());
        parties.onOptionsItemSelected(menuItem(parties, R.id.close_parties));
        assertTrue(parties.isFinishing());
    }
}
