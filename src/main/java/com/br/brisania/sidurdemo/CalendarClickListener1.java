/*
 * Forwards a click to CalendarHeb.openEvent, passing the clicked view unchanged; it holds no state
 * beyond the calendar.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class CalendarClickListener1 implements View.OnClickListener {

final CalendarHeb calendar;
// CONSTRUCTORS

CalendarClickListener1(CalendarHeb calendar) {
    this.calendar = calendar;
}

// OVERRIDES
@Override
public final void onClick(View v) {
    calendar.openEvent(v);
}
}
