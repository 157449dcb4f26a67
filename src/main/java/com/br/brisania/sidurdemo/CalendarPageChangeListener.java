package com.br.brisania.sidurdemo;

import android.content.res.Configuration;
import android.support.v4.view.cz;
import android.view.View;
import android.widget.TextView;

final class CalendarPageChangeListener implements cz {

final CalendarHeb calendar;

//CONSTRUCTORS

CalendarPageChangeListener (CalendarHeb calendar) {
    this.calendar = calendar;
}

// OVERRIDES

    @Override
    public final void b(int state) {
    }

    @Override
    public final void a(int position) {
        android.support.v7.a.a actionBar = calendar.d().a();
        if (calendar.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE
                & calendar.titleView != null) {
            View v = calendar.calendarPager
                    .findViewWithTag(calendar.calendarPager.getCurrentItem());
            calendar.titleView = (TextView) v
                    .findViewById(R.id.textViewMonthTitle);
            actionBar.a(calendar.titleView.getText());
        }
    }
}
