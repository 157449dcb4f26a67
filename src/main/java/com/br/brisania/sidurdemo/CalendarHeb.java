/*
 * Shows a paged month calendar. onCreate attaches CalendarPagesAdapter to a ViewPager and jumps to
 * today's page, numbered year * 12 + month. fillGregorianMonth or fillHebrewMonth builds one such
 * page as a 42-cell, seven-column grid, padded with leading and trailing days from the
 * neighbouring months. Both fill methods load the per-year asset "<year>events.json" into events,
 * then call hasEventDay, which leaves the month's entry in monthData; that decides which days get
 * a name, an icon and a click tag, and openEvent turns the tag into an EventsViewer launch. The
 * fill methods write into daysGrid, weekNamesGrid and titleView and move the shared calendar
 * field, so those views must be set before a fill runs.
 */
package com.br.brisania.sidurdemo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormatSymbols;
import java.text.Normalizer;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarHeb extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Starts from the "calendartype" preference (default 1); the change-calendar menu item flips
     * it between 1 and 2 and saves it back.
     */
    int calendarType;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    ViewPager calendarPager;
    int maxCount;
    private CalendarPagesAdapter calendarAdapter;
    TextView titleView;
    GridLayout weekNamesGrid;
    GridLayout daysGrid;
    LayoutInflater inflater;

    RelativeLayout cell;
    /**
     * Shared date cursor: each fill method sets it to the page's month, walks it back and forward
     * while placing the leading cells, and leaves it on the 1st of the displayed month, which the
     * day loop then reads for month and year.
     */
    Calendar calendar;
    JSONObject events;
    /**
     * Entry for the current month in events, left here by hasEventDay and read by the fill methods
     * for its "Names" and "Icons" arrays.
     */
    JSONObject monthData;
    JSONArray dayNumbers;
    JSONArray partyNames;
    JSONArray partyIcons;

    /**
     * Sunday-first order, so index weekday - 1 matches the grid column that Calendar.DAY_OF_WEEK
     * value weekday fills.
     */
    String[] weekdayNames = {"Rishon", "Sheini", "Shlish", "R´vi´i", "Chamishi", "Shishi", "Shabbat"};
    String[] hebrewMonthNames = {"Nissan", "Iyar", "Sivan", "Tammuz", "Av", "Elul", "Tishrei", "Heshvan", "Kislev", "Tevet", "Shevat", "Adar I", "Adar II"};
    CalendarDate gregDate;
    CalendarDate hebDate;
    HebrewCalendar converter;
    int absoluteDay;
    /**
     * Hebrew month names of the first and last day of the Gregorian month, set by fillHebrewMonth
     * and compared to build its title.
     */
    String firstMonthName;
    String lastMonthName;

    /**
     * Joins month name and year in the Gregorian title. onCreate sets it from AppGlobals.language,
     * e.g. " of " for "en" gives "March of 2020". Languages other than pt, en and es keep it
     * empty.
     */
    String dateConnector = "";

    /**
     * monthNumber counts from 1, starting at Nissan: 1 gives "Nissan", 7 gives "Tishrei" and 13
     * gives "Adar II"; 0 or 14 throws ArrayIndexOutOfBoundsException.
     */
    private String getHebrewMonthName(int monthNumber) {
        return hebrewMonthNames[monthNumber - 1];
    }

    /**
     * Returns the asset's whole text decoded as UTF-8, or null when it can't be opened or read,
     * which the fill methods treat as no events file.
     */
    private String readAsset(String fileName) {

        String result = null;

        try {
            InputStream is = getAssets().open(fileName);
            // The buffer is sized from available() and filled by a single read call.
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            result = new String(buffer, "UTF-8");

        } catch (IOException e) {
            return null;
        }
        return result;
    }

    // Fills the pager page for the given position (year * 12 + month) with a Gregorian month grid.
    void fillGregorianMonth(int position) {

        // Example: position 24242 gives year 2020 and month 2; Calendar counts months from 0, so
        // this is March 2020.
        int year = position / 12;
        int month = position % 12;
        // Day 1, so that a shorter month never rolls into the next one.
        calendar.set(year, month, 1);

        try {
            // Loads, for example, "2020events.json" for any month of 2020.
            events = new JSONObject(readAsset(String.valueOf(calendar.get(Calendar.YEAR)) + "events.json"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            // No events file for this year.
            events = null;
        }

        daysGrid.setColumnCount(7);

        // The grid always shows six weeks.
        int remainingCells = 42;
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int weekNameWidth = AppGlobals.getScreenWidth() / 7;
        int weekNamesHeight = AppGlobals.dpToPx(20);

        // getShortWeekdays is indexed by Calendar.SUNDAY (1) through SATURDAY (7), with index 0
        // empty, so weekday runs from 1 to 7 and the labels follow the default locale.
        for (int weekday = 1; weekday <= 7; weekday++) {
            cell = new RelativeLayout(this);
            cell = (RelativeLayout) inflater.inflate(R.layout.weeknamescell, null);
            // Id ranges keep the cell kinds apart within a page: 6000s for weekday labels, 7000s
            // for leading days, 8000s for month days and 9000s for trailing days.
            cell.setId(weekday + 6000);
            cell.setLayoutParams(new LinearLayout.LayoutParams(weekNameWidth, weekNamesHeight));
            ((TextView) cell.findViewById(R.id.textWeekNames))
                    .setText(new DateFormatSymbols().getShortWeekdays()[weekday].toUpperCase());
            weekNamesGrid.getBottom();
            weekNamesGrid.addView(cell);
        }

        int cellWidth = AppGlobals.getScreenWidth() / 7;
        int orientation = getResources().getConfiguration().orientation;
        String monthName = new DateFormatSymbols().getMonths()[calendar.get(Calendar.MONTH)];
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        // Only the first letter is uppercased, so a locale name such as "março" becomes "Março de
        // 2020".
        String title = monthName.substring(0, 1).toUpperCase() + monthName.substring(1) + dateConnector
                + String.valueOf(calendar.get(Calendar.YEAR));

        int cellHeight;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            titleView.setVisibility(View.VISIBLE);
            actionBar.setTitle(R.string.Calendar);
            titleView.setText(title);
            cellHeight = AppGlobals.dpToPx(48);
        } else {
            titleView.setText(title);
            titleView.setTextSize(1.0F);
            // Six rows share the height left after the status bar, the weekday row, the action bar
            // and 2 px; in portrait each row is a fixed 48 dp instead.
            cellHeight = (AppGlobals.getScreenHeight() - AppGlobals.statusBarHeight - weekNamesHeight
                    - AppGlobals.actionBarSize - 2) / 6;
        }

        // Today's day of the month drives the today highlight.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int firstWeekday = calendar.get(Calendar.DAY_OF_WEEK);

        // Months starting on Sunday or Monday get a full week of previous days.
        if (firstWeekday < 3) {
            // A Tuesday start (3) gives two leading cells. Sunday (1) becomes 8 and gives seven.
            // Monday (2) becomes 9 and gives eight, which still puts day 1 under the Monday
            // column.
            firstWeekday += 7;
        }

        // Worked example for March 2020: the 1st is a Sunday, so firstWeekday is 1 + 7 = 8. Going
        // back 8 days lands on 22 February, so prevDay becomes 23 and the seven leading cells read
        // 23 to 29. Adding a month and setting day 1 then returns calendar to 1 March.
        calendar.add(Calendar.DAY_OF_MONTH, firstWeekday * -1);
        int prevDay = calendar.get(Calendar.DAY_OF_MONTH) + 1;
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        int prev = 1;
        while (prev < firstWeekday) {
            cell = new RelativeLayout(this);
            cell = (RelativeLayout) inflater.inflate(R.layout.prevdayscells, null);
            cell.setId(prev + 7000);
            cell.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, cellHeight));
            ((TextView) cell.findViewById(R.id.textViewDayPrev)).setText(String.valueOf(prevDay));
            daysGrid.addView(cell);
            remainingCells--;
            prev++;
            prevDay++;
        }

        boolean todayShown = false;
        int eventIndex = 0;
        int day = 1;

        while (day <= daysInMonth) {
            cell = new RelativeLayout(this);

            // Only one cell per page gets the today layout, and only when the page shows the
            // current year and month.
            if ((today == day) & (Calendar.getInstance().get(Calendar.YEAR) == calendar.get(Calendar.YEAR))
                    & !todayShown & (Calendar.getInstance().get(Calendar.MONTH) == calendar.get(Calendar.MONTH))) {
                cell = (RelativeLayout) inflater.inflate(R.layout.todaycell, null);
                todayShown = true;
            } else {
                cell = (RelativeLayout) inflater.inflate(R.layout.dayscells, null);
            }

            cell.setId(day + 8000);
            // Plain day cells keep the page position as their tag. Event cells replace it with a
            // CalendarDay below.
            cell.setTag(Integer.valueOf(position));
            cell.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, cellHeight));

            TextView dayView = (TextView) cell.findViewById(R.id.textViewDayInMonth);
            TextView hebMonthView = (TextView) cell.findViewById(R.id.textViewHebMonthName);
            TextView partyView = (TextView) cell.findViewById(R.id.textViewPartyName);

            // CalendarDate takes a 1-based month, hence MONTH + 1. The converter maps the
            // Gregorian date to a day number and back to a Hebrew date, whose month labels the
            // cell.
            gregDate = new CalendarDate(day, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
            converter = new HebrewCalendar();
            absoluteDay = converter.gregorianToDayNumber(gregDate);
            hebDate = converter.dayNumberToDate(absoluteDay);

            // hasEventDay gets the 0-based month and, when it returns true, leaves that month's
            // entry in monthData for the lines below.
            if (events != null & hasEventDay(calendar.get(Calendar.MONTH), day)) {
                try {
                    dayView.setText(String.valueOf(day));
                    hebMonthView.setText(getHebrewMonthName(hebDate.month));
                    partyNames = monthData.getJSONArray("Names");
                    partyIcons = monthData.getJSONArray("Icons");
                    // eventIndex counts the event days met so far in ascending day order, so the
                    // n-th matching day takes the n-th name and icon; the pairing holds only while
                    // "Days" is listed in ascending order.
                    String partyName = partyNames.getString(eventIndex);
                    partyView.setText(partyName);
                    String iconName = partyIcons.getString(eventIndex);
                    // getIdentifier returns 0 when no mipmap has that name, and
                    // setBackgroundResource(0) then leaves the icon without a background.
                    int iconId = getResources().getIdentifier(iconName, "mipmap", getPackageName());
                    ImageView iconView = (ImageView) cell.findViewById(R.id.imageViewDayCell);
                    iconView.setBackgroundResource(iconId);
                    iconView.getLayoutParams().height = AppGlobals.dpToPx(30);
                    iconView.getLayoutParams().width = AppGlobals.dpToPx(30);

                    // Strip the accents from the party name to get its page name.
                    String pageName = Normalizer.normalize(partyName, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
                    // For example, "Páscoa" decomposes under NFD into "Pa", a combining accent and
                    // "scoa", and dropping the non-ASCII character leaves "Pascoa" for the
                    // CalendarDay tag.
                    CalendarDay eventTag = new CalendarDay(this, pageName, "null");
                    cell.setTag(eventTag);
                    cell.setOnClickListener(new CalendarClickListener1(this));
                    eventIndex++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                dayView.setText(String.valueOf(day));
                hebMonthView.setText(getHebrewMonthName(hebDate.month));
            }

            daysGrid.addView(cell);
            day++;
            remainingCells--;
        }

        // Trailing cells number from 1 and fill what is left of the 42; March 2020 uses 7 + 31 =
        // 38 cells, leaving 4.
        for (int next = 1; next <= remainingCells; next++) {
            cell = new RelativeLayout(this);
            cell = (RelativeLayout) inflater.inflate(R.layout.nextdayscells, null);
            cell.setId(next + 9000);
            cell.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, cellHeight));
            ((TextView) cell.findViewById(R.id.textViewDayNext)).setText(String.valueOf(next));
            daysGrid.addView(cell);
        }
    }

    // Opens the page of the event stored in the tag of the clicked day cell.
    void openEvent(View view) {
        // Expects a CalendarDay tag. In the fill methods, every cell that gets a click listener has
        // one set just before.
        String page = ((CalendarDay) view.getTag()).label;
        Intent intent = new Intent(this, EventsViewer.class);
        intent.putExtra("page", page);
        startActivity(intent);
    }

    /**
     * The first argument is the events key: callers pass the 0-based
     * Calendar.MONTH. Returns true only when day occurs in
     * that month's "Days". A missing month or "Days" entry is logged and gives false. As a side
     * effect it sets monthData and dayNumbers for the caller.
     */
    final boolean hasEventDay(int month, int day) {

        boolean result = false;

        if (events != null) {

            try {

                // Months are keyed by their 0-based number as a string, e.g. "0" for January.
                monthData = events.getJSONObject(String.valueOf(month));
                dayNumbers = monthData.getJSONArray("Days");

                // The scan stops at the first match; monthData and dayNumbers stay set even when
                // no day matches.
                for (int counter = 0; counter < dayNumbers.length(); counter++) {

                    if (dayNumbers.getInt(counter) == day) {
                        result = true;
                        break;
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    // Fills the pager page for the given position (year * 12 + month) with the Hebrew dates of that month.
    void fillHebrewMonth(int position) {

        int year = position / 12;
        int month = position % 12;
        calendar.set(year, month, 1);

        try {
            events = new JSONObject(readAsset(String.valueOf(calendar.get(Calendar.YEAR)) + "events.json"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            // No events file for this year.
            events = null;
        }

        new Locale("pt_BR");
        daysGrid.setColumnCount(7);

        // The grid always shows six weeks.
        int remainingCells = 42;
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int orientation = getResources().getConfiguration().orientation;
        int cellWidth = AppGlobals.getScreenWidth() / 7;
        int weekNamesHeight = AppGlobals.dpToPx(20);

        for (int weekday = 1; weekday <= 7; weekday++) {
            cell = new RelativeLayout(this);
            cell = (RelativeLayout) inflater.inflate(R.layout.weeknamescell, null);
            cell.setId(weekday + 6000);
            cell.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, weekNamesHeight));
            TextView weekNameView = (TextView) cell.findViewById(R.id.textWeekNames);
            // Uses the fixed weekdayNames rather than locale names; in portrait they shrink to 8
            // sp.
            weekNameView.setText(weekdayNames[weekday - 1].toUpperCase());

            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                weekNameView.setTextSize(8.0F);
            }

            weekNamesGrid.addView(cell);
        }

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();

        int cellHeight;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            titleView.setVisibility(View.VISIBLE);
            actionBar.setTitle(R.string.Calendar);
            cellHeight = AppGlobals.dpToPx(48);
        } else {
            titleView.setTextSize(1.0F);
            cellHeight = (AppGlobals.getScreenHeight() - AppGlobals.statusBarHeight - weekNamesHeight
                    - AppGlobals.actionBarSize - 2) / 6;
        }

        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int firstWeekday = calendar.get(Calendar.DAY_OF_WEEK);

        // Months starting on Sunday or Monday get a full week of previous days.
        if (firstWeekday < 3) {
            firstWeekday += 7;
        }

        // Moves back and forward again so calendar ends on the 1st of the displayed month, as in
        // fillGregorianMonth; the leading labels here come from day numbers instead.
        calendar.add(Calendar.DAY_OF_MONTH, firstWeekday * -1);
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        for (int prev = 1; prev < firstWeekday; prev++) {
            gregDate = new CalendarDate(prev, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
            converter = new HebrewCalendar();
            absoluteDay = converter.gregorianToDayNumber(gregDate);
            // absoluteDay is used as a running day count. For cell prev it equals day 1's number
            // plus prev - 1, so subtracting firstWeekday - 1 lands firstWeekday - prev days before
            // the 1st. With firstWeekday 4, the three cells show the Hebrew dates 3, 2 and 1 days
            // before the month starts.
            hebDate = converter.dayNumberToDate(absoluteDay - firstWeekday + 1);

            cell = new RelativeLayout(this);
            cell = (RelativeLayout) inflater.inflate(R.layout.prevdayscells, null);
            cell.setId(prev + 7000);
            cell.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, cellHeight));
            ((TextView) cell.findViewById(R.id.textViewDayPrev)).setText(String.valueOf(hebDate.day));
            daysGrid.addView(cell);
            remainingCells--;
        }

        boolean todayShown = false;
        int eventIndex = 0;
        int day = 1;

        while (day <= daysInMonth) {
            cell = new RelativeLayout(this);

            if ((today == day) & (Calendar.getInstance().get(Calendar.YEAR) == calendar.get(Calendar.YEAR))
                    & !todayShown & (Calendar.getInstance().get(Calendar.MONTH) == calendar.get(Calendar.MONTH))) {
                cell = (RelativeLayout) inflater.inflate(R.layout.todaycell, null);
                todayShown = true;
            } else {
                cell = (RelativeLayout) inflater.inflate(R.layout.dayscells, null);
            }

            cell.setId(day + 8000);
            cell.setTag(Integer.valueOf(position));
            cell.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, cellHeight));

            TextView dayView = (TextView) cell.findViewById(R.id.textViewDayInMonth);
            TextView hebMonthView = (TextView) cell.findViewById(R.id.textViewHebMonthName);
            TextView partyView = (TextView) cell.findViewById(R.id.textViewPartyName);

            gregDate = new CalendarDate(day, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
            converter = new HebrewCalendar();
            absoluteDay = converter.gregorianToDayNumber(gregDate);
            hebDate = converter.dayNumberToDate(absoluteDay);

            if (day == 1) {
                // Day 1 and the last day supply the two month names that the title compares.
                firstMonthName = getHebrewMonthName(hebDate.month);
            }

            if (day == daysInMonth) {
                lastMonthName = getHebrewMonthName(hebDate.month);
            }

            if (events != null & hasEventDay(calendar.get(Calendar.MONTH), day)) {
                try {
                    dayView.setText(String.valueOf(hebDate.day));
                    hebMonthView.setText(getHebrewMonthName(hebDate.month));
                    partyNames = monthData.getJSONArray("Names");
                    partyIcons = monthData.getJSONArray("Icons");
                    String partyName = partyNames.getString(eventIndex);
                    partyView.setText(partyName);
                    String iconName = partyIcons.getString(eventIndex);
                    int iconId = getResources().getIdentifier(iconName, "mipmap", getPackageName());
                    ImageView iconView = (ImageView) cell.findViewById(R.id.imageViewDayCell);
                    iconView.setBackgroundResource(iconId);
                    iconView.getLayoutParams().height = AppGlobals.dpToPx(30);
                    iconView.getLayoutParams().width = AppGlobals.dpToPx(30);
                    // Unlike fillGregorianMonth, the name keeps its accents, and the click goes to
                    // CalendarClickListener2.
                    CalendarDay eventTag = new CalendarDay(this, partyName, "null");
                    cell.setTag(eventTag);
                    cell.setOnClickListener(new CalendarClickListener2(this));
                    eventIndex++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                dayView.setText(String.valueOf(hebDate.day));
                hebMonthView.setText(getHebrewMonthName(hebDate.month));
            }

            daysGrid.addView(cell);
            day++;
            remainingCells--;
        }

        // The Gregorian month may span two Hebrew months.
        if (firstMonthName.equals(lastMonthName)) {
            // hebDate still holds the month's last day here, so the year is that day's Hebrew
            // year; a month running from Av into Elul gets "Av/Elul" plus that year.
            titleView.setText(firstMonthName + " " + hebDate.year);
        } else {
            titleView.setText(firstMonthName + "/" + lastMonthName + " " + hebDate.year);
        }

        for (int next = 1; next <= remainingCells; next++) {
            // MONTH is 0-based, so + 2 gives the following month in CalendarDate's 1-based terms,
            // and day next of that month is converted directly.
            gregDate = new CalendarDate(next, calendar.get(Calendar.MONTH) + 2, calendar.get(Calendar.YEAR));
            converter = new HebrewCalendar();
            absoluteDay = converter.gregorianToDayNumber(gregDate);
            hebDate = converter.dayNumberToDate(absoluteDay);

            cell = new RelativeLayout(this);
            cell = (RelativeLayout) inflater.inflate(R.layout.nextdayscells, null);
            cell.setId(next + 9000);
            cell.setLayoutParams(new LinearLayout.LayoutParams(cellWidth, cellHeight));
            ((TextView) cell.findViewById(R.id.textViewDayNext)).setText(String.valueOf(hebDate.day));
            daysGrid.addView(cell);
        }
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {

        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each item opens its own activity and the calendar item does nothing; the drawer closes
        // whichever item was picked.
        if (id == R.id.nav_sidur_digital) {
            Intent intent = new Intent(this, Main.class);
            intent.putExtra("isMain", false);
            startActivity(intent);
        } else if (id == R.id.nav_sidur) {
            Intent intent = new Intent(this, Pages.class);
            intent.putExtra("origin", "sidur");
            // Reopens the siddur at the page stored as "lastpage" in the AppGlobals.pagesName
            // preferences, or page 1 if none was stored.
            int pageNumber = getSharedPreferences(AppGlobals.pagesName, MODE_PRIVATE).getInt("lastpage", 1);
            intent.putExtra("startPage", pageNumber);
            startActivity(intent);

        } else if (id == R.id.nav_my_sidur) {
            Intent intent = new Intent(this, MySidur.class);
            startActivity(intent);

        } else if (id == R.id.nav_songs) {
            Intent intent = new Intent(this, PlayList.class);
            startActivity(intent);

        } else if (id == R.id.nav_parties) {
            Intent intent = new Intent(this, Parties.class);
            startActivity(intent);

        } else if (id == R.id.nav_calendar) {
            // Already showing the calendar.
        } else if (id == R.id.nav_dictionary) {
            Intent intent = new Intent(this, Dictionary.class);
            startActivity(intent);

        } else if (id == R.id.nav_search) {
            Intent intent = new Intent(this, SearchInPages.class);
            startActivity(intent);
        } else if (id == R.id.nav_brachot) {
            Intent intent = new Intent(this, Brachot.class);
            startActivity(intent);
        } else if (id == R.id.nav_open) {
            Intent intent = new Intent(this, Localize.class);
            startActivity(intent);

        } else if (id == R.id.nav_index) {
            Intent intent = new Intent(this, Index.class);
            startActivity(intent);
        } else if (id == R.id.nav_hist) {
            Intent intent = new Intent(this, History.class);
            startActivity(intent);
        } else if (id == R.id.nav_about) {
            Intent intent = new Intent(this, About.class);
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the item as handled, so the NavigationView shows it as selected.
        return true;
    }

    @Override
    public void onBackPressed() {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // An open drawer takes the back press; only when it is closed does the activity handle it.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_heb);
        setupHeaderClicks();

        // The editor is kept so that onOptionsItemSelected can save each calendar-type toggle.
        prefs = getSharedPreferences("CALENDAR", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        calendar = Calendar.getInstance();

        inflater = getLayoutInflater();

        maxCount = Integer.MAX_VALUE;

        inflater = getLayoutInflater();

        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        // Today's page number: February 2020 gives 2020 * 12 + 1 = 24241.
        int currentMonthPosition = (currentYear * 12) + currentMonth;

        calendarType = prefs.getInt("calendartype", 1);
        calendarPager = (ViewPager) findViewById(R.id.viewpager_cal_heb);
        calendarAdapter = new CalendarPagesAdapter(this);
        calendarPager.setAdapter(calendarAdapter);

        CalendarPageChangeListener listener = new CalendarPageChangeListener(this);
        calendarPager.addOnPageChangeListener(listener);

        // Runs after setAdapter, because a ViewPager without an adapter ignores setCurrentItem;
        // false jumps there without animation.
        calendarPager.setCurrentItem(currentMonthPosition, false);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Remover o título do Calendar principal.
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("");

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);

        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        switch (AppGlobals.language) {
            case "pt":
                dateConnector = " de ";
                break;
            case "en":
                dateConnector = " of ";
                break;
            case "es":
                dateConnector = " de ";
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.calendar, menu);

        MenuItem changeCalendarButton = menu.findItem(R.id.action_change_calendar);

        // The button reads "א" while calendarType is 1 and "A" otherwise, the same pairing that
        // onOptionsItemSelected keeps when it flips the type.
        if (calendarType == 1) {
            changeCalendarButton.setTitle("א");
        } else {
            changeCalendarButton.setTitle("A");
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        boolean result;
        int id = item.getItemId();

        if (id == R.id.action_change_calendar) {

            if (calendarType == 1) {
                calendarType = 2;
                item.setTitle("A");
            } else {
                calendarType = 1;
                item.setTitle("א");
            }

            android.support.v7.app.ActionBar actionBar = getSupportActionBar();
            // Finds the visible page by the tag equal to its position (position 0's page is tagged
            // 1, as the adapter shows it) and points titleView at that page's title.
            titleView = (TextView) calendarPager.findViewWithTag(Math.max(1, calendarPager.getCurrentItem())).findViewById(R.id.textViewMonthTitle);
            // The action bar gets the title of the page shown before the rebuild.
            actionBar.setTitle(titleView.getText());

            prefsEditor.putInt("calendartype", calendarType);
            // apply saves the new type in the background, so the choice survives a restart.
            prefsEditor.apply();

            // Tell the pager that its pages have to be rebuilt.
            calendarAdapter.notifyDataSetChanged();

            result = true;

        } else if (id == R.id.close_calendar) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }
}
