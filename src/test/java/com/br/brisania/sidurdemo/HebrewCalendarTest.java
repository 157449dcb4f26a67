package com.br.brisania.sidurdemo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The Hebrew date rules behind the calendar's cells, checked on known dates of every year kind. */
public class HebrewCalendarTest {

    @Test
    public void knownGregorianDatesGiveTheirHebrewDates() {
        int[][] known = { // Gregorian day, month, year -> Hebrew day, month (1 = Nissan), year
                {12, 9, 2026, 1, 7, 5787}, {9, 4, 2024, 1, 1, 5784}, // Rosh Hashana 5787, 1 Nissan 5784
                {16, 9, 2023, 1, 7, 5784}, {3, 10, 2024, 1, 7, 5785}, {23, 9, 2025, 1, 7, 5786},
                {2, 10, 2027, 1, 7, 5788}, {24, 3, 2024, 14, 13, 5784}, {14, 3, 2025, 14, 12, 5785},
                {8, 12, 2023, 25, 9, 5784}, {25, 12, 2024, 24, 9, 5785}, {5, 12, 2026, 25, 9, 5787},
                {1, 13, 2026, 22, 10, 5787}, {29, 2, 2000, 23, 12, 5760}, {1, 3, 1900, 30, 12, 5660}};
        HebrewCalendar converter = new HebrewCalendar();
        for (int[] k : known) {
            CalendarDate heb = converter.dayNumberToDate(converter.gregorianToDayNumber(new CalendarDate(k[0], k[1], k[2])));
            assertEquals(k[0] + "/" + k[1] + "/" + k[2], k[3] + "/" + k[4] + "/" + k[5], heb.day + "/" + heb.month + "/" + heb.year);
        }
    }
}
