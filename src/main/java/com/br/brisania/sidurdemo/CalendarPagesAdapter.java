/*
 * Supplies month pages to CalendarHeb's ViewPager. Each page inflates the month layout, points
 * CalendarHeb's title and grid fields at its own views, and then has the calendar fill a Hebrew or
 * Gregorian month. Pages are tagged with their displayed position so listeners can find them with
 * findViewWithTag. When the page being built is the current item, its title goes to the action
 * bar.
 */
package com.br.brisania.sidurdemo;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class CalendarPagesAdapter extends PagerAdapter {

final CalendarHeb calendar;
// CONSTRUCTORS

CalendarPagesAdapter(CalendarHeb calendar) {
    super();
    this.calendar = calendar;
}

// OVERRIDES

@Override
public final int getCount() {
    return calendar.maxCount;
}

@Override
public final boolean isViewFromObject(View view, Object object) {
    return view == object;
}

@Override
public final int getItemPosition(Object object) {
    // POSITION_NONE makes notifyDataSetChanged rebuild every page, so new month data or a new
    // calendarType shows at once.
    return POSITION_NONE;
}

@Override
public final Object instantiateItem(ViewGroup container, int position) {
    // position 0 is shown as position 1
    if (position == 0) {
        position = 1;
    }
    View view = calendar.inflater.inflate(
            R.layout.viewpager_cal_heb_v, null);

    RelativeLayout relativeLayout = (RelativeLayout)
            view.findViewById(R.id.mainLayout);
    RelativeLayout.LayoutParams relParams = new
            RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    relParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
    relativeLayout.setLayoutParams(relParams);

    // These shared fields are overwritten for every page built, including off-screen neighbours,
    // so the fill call that follows draws into this page's views.
    calendar.titleView = (TextView) view
            .findViewById(R.id.textViewMonthTitle);
    calendar.weekNamesGrid = (GridLayout) view
            .findViewById(R.id.gridWeekNames);
    calendar.daysGrid = (GridLayout) view
            .findViewById(R.id.gridCalendar);
    // 1 fills a Hebrew month and 2 a Gregorian one; any other value leaves the grids empty.
    switch (calendar.calendarType) {
        case 1:
            calendar.fillHebrewMonth(position);
            break;
        case 2:
            calendar.fillGregorianMonth(position);
            break;
    }

    // The tag is the adjusted position, so pager items 0 and 1 both carry tag 1.
    view.setTag(position);
    container.addView(view);

    // The view was just added, so findViewWithTag can reach it. With current item 0, the adjusted
    // position 1 never equals 0, so no title is set here.
    if (calendar.calendarPager.getCurrentItem() == position) {
        android.support.v7.app.ActionBar actionBar = calendar.getSupportActionBar();
        View currentPage = calendar.calendarPager
                .findViewWithTag(calendar.calendarPager.getCurrentItem());
        calendar.titleView = (TextView) currentPage
                .findViewById(R.id.textViewMonthTitle);
        actionBar.setTitle(calendar.titleView.getText());
    }

    return view;
}

@Override
public final void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
}
}
