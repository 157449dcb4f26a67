/*
 * Routes a tapped view straight into CalendarHeb.openEvent; it behaves the same as
 * CalendarClickListener1.
 */
package com.br.brisania.sidurdemo;

import android.view.View;

final class CalendarClickListener2 implements View.OnClickListener {

final CalendarHeb calendar;

// CONSTRUCTORS

CalendarClickListener2(CalendarHeb calendar) {
    this.calendar = calendar;
}

// OVERRIDES
@Override
public final void onClick(View v) {
    calendar.openEvent(v);
}
}
