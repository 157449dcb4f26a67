/*
 * Tests CalendarHeb's month pager. Page positions are year * 12 + the zero-based Calendar month.
 * The cell helper reads the day cells by the ids CalendarHeb gives them: 6001..6007 for the week
 * names, 7001 onward for the leading days of the previous month, 8000 + day for the month's days,
 * and 9001 onward for the following month's days. The tests cover today's highlight, Hebrew and
 * Gregorian titles and cells, landscape titles, the stored calendar kind switched by the menu, and
 * event days opening EventsViewer.
 */
package com.br.brisania.sidurdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class CalendarHebTest extends AppTest {

    /**
     * For example, 2026 * 12 + 8 = 24320, where 8 is the Calendar month index, counted from 0.
     */
    static final int SEP_2026 = 2026 * 12 + 8, DEC_2026 = 2026 * 12 + 11, APR_2024 = 2024 * 12 + 3;

    static View page(CalendarHeb cal, int position) {
        // Jumps without smooth scrolling, then idles so the page is built; pages are found by
        // their position tag.
        cal.calendarPager.setCurrentItem(position, false);
        idle();
        View page = cal.calendarPager.findViewWithTag(position);
        assertNotNull("page " + position, page);
        return page;
    }

    static String title(View page) {
        return ((TextView) page.findViewById(R.id.textViewMonthTitle)).getText().toString();
    }

    /** The texts of a cell (id as CalendarHeb sets it), joined by "|"; null when there is none. */
    static String cell(View page, int id) {
        // Returns null when CalendarHeb made no cell with that id, such as a 7003 when only two
        // leading days exist.
        View cell = page.findViewById(id);
        if (cell == null) return null;
        int[] texts = {R.id.textWeekNames, R.id.textViewDayPrev, R.id.textViewDayInMonth,
                R.id.textViewHebMonthName, R.id.textViewPartyName, R.id.textViewDayNext};
        StringBuilder out = new StringBuilder();
        for (int t : texts) {
            TextView v = cell.findViewById(t);
            // Only the parts a cell has are joined, and empty texts still add a separator:
            // "29|Elul|" is a day with no event name.
            if (v != null) out.append(out.length() > 0 ? "|" : "").append(v.getText());
        }
        return out.toString();
    }

    static String url(View viewer, int webView) {
        return shadowOf((android.webkit.WebView) viewer.findViewById(webView)).getLastLoadedUrl();
    }

    static CharSequence toolbarTitle(android.app.Activity a) {
        return ((Toolbar) a.findViewById(R.id.toolbar)).getTitle();
    }

    /**
     * A type of 0 leaves the preference unset. Otherwise the kind is committed before the activity
     * starts, so its onCreate reads it; mode 0 is MODE_PRIVATE.
     */
    CalendarHeb calendar(int type) {
        startMain();
        if (type > 0) app.getSharedPreferences("CALENDAR", 0).edit().putInt("calendartype", type).commit();
        return start(CalendarHeb.class, new Intent(app, CalendarHeb.class));
    }

    @Test
    public void opensOnTheCurrentMonthWithTodayMarked() {
        CalendarHeb cal = calendar(0);
        Calendar now = Calendar.getInstance();
        int position = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH);
        assertEquals(position, cal.calendarPager.getCurrentItem());
        View page = cal.calendarPager.findViewWithTag(position);
        // other is any day that is not today, so the two background colours can be compared.
        int today = now.get(Calendar.DAY_OF_MONTH), other = today == 1 ? 2 : 1;
        assertEquals(0xFFFFE082, ((ColorDrawable) page.findViewById(8000 + today).getBackground()).getColor());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) page.findViewById(8000 + other).getBackground()).getColor());
        // 7 week-name cells plus a 6 x 7 = 42 cell grid.
        assertEquals(7 + 42, ((android.view.ViewGroup) page.findViewById(R.id.gridWeekNames)).getChildCount()
                + ((android.view.ViewGroup) page.findViewById(R.id.gridCalendar)).getChildCount());
    }

    @Test
    public void hebrewPagesShowKnownHebrewDatesAndSwipingKeepsTheTitleOnThePage() {
        CalendarHeb cal = calendar(0);
        // The page before is opened first, so SEP_2026 is reached by a smooth change of page.
        page(cal, SEP_2026 - 1);
        cal.calendarPager.setCurrentItem(SEP_2026);
        idle();
        View sep = cal.calendarPager.findViewWithTag(SEP_2026);
        // In portrait the action bar keeps the screen's name and each page shows its own title.
        assertEquals(app.getString(R.string.Calendar), cal.getSupportActionBar().getTitle().toString());
        assertEquals("Elul/Tishrei 5787", title(sep));
        assertEquals("RISHON", cell(sep, 6001));
        assertEquals("SHABBAT", cell(sep, 6007));
        // Tuesday 1 Sep 2026: two trailing days of August (17 and 18 Elul).
        assertEquals("17", cell(sep, 7001));
        assertEquals("18", cell(sep, 7002));
        assertNull(cell(sep, 7003));
        // Day 11 carries the Hebrew day and month, with no event name; day 12 is the first of the
        // next Hebrew month, with its event name.
        assertEquals("29|Elul|", cell(sep, 8011));
        assertEquals("1|Tishrei|R.Hashana", cell(sep, 8012));
        assertEquals("19|Tishrei|", cell(sep, 8030));
        // Trailing cells fill the 42-cell grid: 2 leading + 30 days + 10 trailing = 42, so 9010
        // exists and 9011 does not.
        assertEquals("20", cell(sep, 9001));
        assertEquals("29", cell(sep, 9010));
        assertNull(cell(sep, 9011));

        View apr = page(cal, APR_2024);
        assertEquals("Adar II/Nissan 5784", title(apr));
        assertEquals("21", cell(apr, 7008));
        assertEquals("1|Nissan|", cell(apr, 8009));
        // The December page's trailing days are January of the next year.
        assertEquals("22", cell(page(cal, DEC_2026), 9001));
    }

    @Test
    public void gregorianPageOfAShorterMonthDoesNotRollOverFromThe31st() {
        CalendarHeb cal = calendar(2);
        // Sets the calendar to the 31st first; the page of a 28-day month must still show that
        // month, not one rolled over by the lenient Calendar.
        cal.calendar.set(2027, Calendar.JANUARY, 31);
        View feb = page(cal, 2027 * 12 + 1);
        assertEquals("Fevereiro de 2027", title(feb));
        // Monday 1 Feb 2027: a full week plus Sunday of January before it.
        assertEquals("24", cell(feb, 7001));
        assertEquals("31", cell(feb, 7008));
        assertEquals("1|Shevat|", cell(feb, 8001));
        assertEquals("28|Adar I|", cell(feb, 8028));
        assertNull(cell(feb, 8029));
        assertEquals("6", cell(feb, 9006));
        assertNull(cell(feb, 9007));
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeTheActionBarFollowsTheSwipedPage() {
        // Type 2 is the Gregorian kind, whose titles are month names with the year.
        CalendarHeb cal = calendar(2);
        View sep = page(cal, SEP_2026);
        assertEquals("Setembro de 2026", cal.getSupportActionBar().getTitle().toString());
        cal.calendarPager.setCurrentItem(SEP_2026 + 1);
        idle();
        // In landscape the action bar copies the title of the page that is current after the
        // swipe.
        assertEquals("Outubro de 2026", cal.getSupportActionBar().getTitle().toString());
        assertEquals("Outubro de 2026", title(cal.calendarPager.findViewWithTag(SEP_2026 + 1)));
        cal.calendarPager.setCurrentItem(0, false); // the first position shows position 1's month
        idle();
        assertEquals(title(cal.calendarPager.findViewWithTag(1)), cal.getSupportActionBar().getTitle().toString());
        // The menu still handles the kind switch at the first position.
        assertTrue(cal.onOptionsItemSelected(menuItem(cal, R.id.action_change_calendar))); // and there the menu
    }

    @Test
    public void menuSwitchesKindStoresItRedrawsEveryPageAndCloses() {
        CalendarHeb cal = calendar(0);
        page(cal, SEP_2026);
        MenuItem kind = menuItem(cal, R.id.action_change_calendar);
        // The item's title shows a different letter for each calendar kind.
        assertEquals("א", kind.getTitle().toString());

        // The first switch from the default kind stores 2 and redraws the current page and its
        // neighbors on both sides.
        assertTrue(cal.onOptionsItemSelected(kind));
        idle();
        assertEquals(2, app.getSharedPreferences("CALENDAR", 0).getInt("calendartype", 0));
        assertEquals("A", kind.getTitle().toString());
        View sep = cal.calendarPager.findViewWithTag(SEP_2026);
        assertEquals("Setembro de 2026", title(sep));
        assertEquals("12|Tishrei|R.Hashana", cell(sep, 8012));
        assertEquals("Agosto de 2026", title(cal.calendarPager.findViewWithTag(SEP_2026 - 1)));
        assertEquals("Outubro de 2026", title(cal.calendarPager.findViewWithTag(SEP_2026 + 1)));
        // A new activity reads the stored kind, so its menu shows the same letter.
        CalendarHeb reopened = start(CalendarHeb.class, new Intent(app, CalendarHeb.class));
        assertEquals("A", menuItem(reopened, R.id.action_change_calendar).getTitle().toString());

        // A second switch stores 1 and brings back the Hebrew titles.
        cal.onOptionsItemSelected(kind);
        idle();
        assertEquals(1, app.getSharedPreferences("CALENDAR", 0).getInt("calendartype", 0));
        assertEquals("א", kind.getTitle().toString());
        assertEquals("Elul/Tishrei 5787", title(cal.calendarPager.findViewWithTag(SEP_2026)));

        cal.onOptionsItemSelected(menuItem(cal, R.id.close_calendar));
        assertTrue(cal.isFinishing());
    }

    @Test
    public void eventDaysShowNameAndIconAndOpenTheirPageInBothKinds() {
        CalendarHeb cal = calendar(0);
        View dec = page(cal, DEC_2026);
        assertEquals("25|Kislev|Chanukah", cell(dec, 8005));
        // An event day gets an icon background; day 15, which has no event, is neither clickable
        // nor given an icon.
        assertNotNull(dec.findViewById(8005).findViewById(R.id.imageViewDayCell).getBackground());
        assertFalse(dec.findViewById(8015).isClickable());
        assertNull(dec.findViewById(8015).findViewById(R.id.imageViewDayCell).getBackground());

        // Each row holds a cell id, the viewer's expected toolbar title, and the asset page it
        // loads from pt/parties.
        String[][] opens = {{"8005", "Chanukah", "Chanukah"}, {"8011", "Rosh chodesh", "Chodesh"},
                {"8012", "Mikets", "Torah"}};
        for (String[] o : opens) {
            dec.findViewById(Integer.parseInt(o[0])).performClick();
            EventsViewer viewer = next(cal, EventsViewer.class);
            assertEquals(o[1], toolbarTitle(viewer).toString());
            assertEquals("file:///android_asset/pt/parties/" + o[2] + ".htm", url(viewer.getWindow().getDecorView(), R.id.webEventsViewer));
        }

        // After a switch to the other kind, event cells still open the viewer.
        cal.onOptionsItemSelected(menuItem(cal, R.id.action_change_calendar));
        idle();
        dec = cal.calendarPager.findViewWithTag(DEC_2026);
        assertEquals("19|Tevet|Vayigash", cell(dec, 8019));
        dec.findViewById(8019).performClick();
        EventsViewer viewer = next(cal, EventsViewer.class);
        assertEquals("Vayigash", toolbarTitle(viewer).toString());
        assertEquals("file:///android_asset/pt/parties/Torah.htm", url(viewer.getWindow().getDecorView(), R.id.webEventsViewer));
        // The close item finishes the viewer.
        viewer.onOptionsItemSelected(menuItem(viewer, R.id.close_parties_viewer));
        assertTrue(viewer.isFinishing());
    }
}
