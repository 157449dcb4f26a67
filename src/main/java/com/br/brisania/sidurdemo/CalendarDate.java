/*
 * Holds a mutable day, month and year with no checks, so callers must keep the month range of the
 * calendar they use.
 */
package com.br.brisania.sidurdemo;

/**
 * A day, month and year triple. Gregorian months run 1..12 (CalendarHeb passes 13 for the January
 * after a December page), Hebrew months 1..13 counted from Nissan. No field is normalised.
 */
final class CalendarDate {

int day;
int month;
int year;

// CONSTRUCTORS

CalendarDate(int day, int month, int year) {
    this.day = day;
    this.month = month;
    this.year = year;
}

}
