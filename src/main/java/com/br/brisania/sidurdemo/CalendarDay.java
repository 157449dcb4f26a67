/*
 * Pairs a label and subtitle with the CalendarHeb that owns them; index starts at 0 whatever the
 * arguments.
 */
package com.br.brisania.sidurdemo;

public final class CalendarDay {

final CalendarHeb calendar;
String label;
String subtitle;
int index;

// CONSTRUCTORS

public CalendarDay(CalendarHeb calendar, String label, String subtitle) {
    this.calendar = calendar;
    this.label = label;
    this.subtitle = subtitle;
    this.index = 0;
}

}
