/*
 * Keeps the action bar title in step with the month on screen. When a page is selected in
 * landscape, it finds that page by its position tag, points CalendarHeb.titleView at the page's
 * month title and copies that text into the action bar.
 */
package com.br.brisania.sidurdemo;

import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

final class CalendarPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

final CalendarHeb calendar;

//CONSTRUCTORS

CalendarPageChangeListener (CalendarHeb calendar) {
    this.calendar = calendar;
}

// OVERRIDES

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        android.support.v7.app.ActionBar actionBar = calendar.getSupportActionBar();
        // In portrait, or before the adapter has set titleView, the title is left unchanged.
        if (calendar.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE
                & calendar.titleView != null) {
            // The adapter tags position 0's page as 1, as it shows it.
            View v = calendar.calendarPager
                    .findViewWithTag(Math.max(1, calendar.calendarPager.getCurrentItem()));
            calendar.titleView = (TextView) v
                    .findViewById(R.id.textViewMonthTitle);
            actionBar.setTitle(calendar.titleView.getText());
        }
    }
}
