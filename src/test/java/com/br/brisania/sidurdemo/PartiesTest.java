package com.br.brisania.sidurdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import java.util.ArrayList;

import org.junit.Test;

public class PartiesTest extends AppTest {

    @Test
    public void opensFromMainButtonHeaderAndCalendarDrawer() {
        Main main = startMain();
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, app.getString(R.string.Partie), View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (v instanceof Button) v.performClick();
        next(main, Parties.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0)
                .findViewById(R.id.imageViewMiniParties).performClick();
        next(main, Parties.class);
        CalendarHeb cal = start(CalendarHeb.class, new Intent(app, CalendarHeb.class));
        ((NavigationView) cal.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_parties, 0);
        next(cal, Parties.class);
    }

    @Test
    public void tenButtonsOpenTheirHolidayPagesAndTheScreensCloseFromTheirMenus() throws Exception {
        Parties parties = startFromMain(Parties.class);
        assertEquals(app.getString(R.string.Partie), parties.getSupportActionBar().getTitle().toString());
        Object[][] buttons = {{R.id.Shavuot, "Shavuot", "Shavuot"}, {R.id.Pessach, "Pessach", "Pessach"},
                {R.id.Breads, app.getString(R.string.breadsfull), "Breads"}, {R.id.YomKipur, "Yom Kipur", "Yom Kipur"},
                {R.id.Sukot, "Sukot", "Sukot"}, {R.id.Hashana, "Rosh Hashana", "Hashana"}, {R.id.Shabat, "Shabat", "Shabat"},
                {R.id.Purim, "Purim", "Purim"}, {R.id.Chanukah, "Chanukah", "Chanukah"}, {R.id.Chodesh, "Rosh chodesh", "Chodesh"}};
        PartiesViewer viewer = null;
        for (Object[] b : buttons) {
            parties.findViewById((Integer) b[0]).performClick();
            viewer = next(parties, PartiesViewer.class);
            assertEquals(b[1], CalendarHebTest.toolbarTitle(viewer).toString());
            String url = shadowOf((WebView) viewer.findViewById(R.id.webPartiesViewer)).getLastLoadedUrl();
            assertEquals("file:///android_asset/pt/parties/" + b[2] + ".htm", url);
            for (String lang : new String[]{"pt", "es", "en", "iw"}) {
                app.getAssets().open(lang + "/parties/" + b[2] + ".htm").close();
            }
        }
        viewer.onOptionsItemSelected(menuItem(viewer, R.id.close_parties_viewer));
        assertTrue(viewer.isFinishing());
        parties.onOptionsItemSelected(menuItem(parties, R.id.close_parties));
        assertTrue(parties.isFinishing());
    }
}
