/*
 * Checks the Gregorian-to-Hebrew conversion on one known date of each year kind. Each date goes to
 * a day number and back out as a Hebrew date.
 */
package com.br.brisania.sidurdemo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The Hebrew date rules behind the calendar's cells, checked on a known date of each year kind. */
public class HebrewCalendarTest {

    @Test
    public void knownGregorianDatesGiveTheirHebrewDates() {
        int[][] known = { // Gregorian day, month, year -> Hebrew day, month (1 = Nissan), year
                {24, 3, 2024, 14, 13, 5784}, // leap, 383 days: Purim in Adar II
                {1, 3, 1900, 30, 12, 5660}, // leap, 384 days, in a Gregorian century year
                {29, 2, 2000, 23, 12, 5760}, // leap, 385 days, on a Gregorian leap day
                {23, 9, 2025, 1, 7, 5786}, // common, 354 days: Rosh Hashana
                {25, 12, 2024, 24, 9, 5785}, // common, 355 days: the eve of Chanukah
                {1, 13, 2026, 22, 10, 5787}}; // month 13 of 2026 is January 2027
        HebrewCalendar converter = new HebrewCalendar();
        for (int[] k : known) {
            // Each Gregorian date becomes a day number first, and dayNumberToDate turns that
            // number into the Hebrew date.
            CalendarDate heb = converter.dayNumberToDate(converter.gregorianToDayNumber(new CalendarDate(k[0], k[1], k[2])));
            // The failure message names the Gregorian input, and the compared strings are
            // day/month/year in the table's Hebrew columns.
            assertEquals(k[0] + "/" + k[1] + "/" + k[2], k[3] + "/" + k[4] + "/" + k[5], heb.day + "/" + heb.month + "/" + heb.year);
        }
    }
}
