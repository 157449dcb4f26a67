/*
 * Converts Gregorian dates to a running day number and day numbers back to Hebrew dates. The
 * Hebrew side rests on hebrewYearStartDay, which daysInYear, hebrewMonthDays and hebrewToDayNumber
 * all call; within a year, Hebrew months run 7 through 12 or 13, then 1 through 6.
 */
package com.br.brisania.sidurdemo;

final class HebrewCalendar {
    private int[] gregorianMonthDays = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    // Length of a Hebrew month (29 or 30 days) in the given year
    private static int hebrewMonthDays(int month, int year) {
        // Month 8 has 30 days only when the year length ends in 5 (355 or 385 days), and month 9
        // has 29 only when it ends in 3 (353 or 383); month 12 is short outside leap years.
        if (month == 2 || month == 4 || month == 6 || month == 10 || month == 13 || (month == 12 && !HebrewCalendar.isHebrewLeapYear(year)) || ((month == 8 && HebrewCalendar.daysInYear(year) % 10 != 5) || (month == 9 && HebrewCalendar.daysInYear(year) % 10 == 3))) {
            return 29;
        }
        return 30;
    }

    // Absolute day number of a Hebrew date
    private static int hebrewToDayNumber(CalendarDate calendarDate) {
        int dayOfYear = calendarDate.day;
        int month = 7;
        if (calendarDate.month < 7) {
            for (int i = 1; i < calendarDate.month; ++i) {
                dayOfYear += HebrewCalendar.hebrewMonthDays(i, calendarDate.year);
            }
            int lastMonth = HebrewCalendar.isHebrewLeapYear(calendarDate.year) ? 13 : 12;
            while (month <= lastMonth) {
                dayOfYear += HebrewCalendar.hebrewMonthDays(month, calendarDate.year);
                ++month;
            }
        } else {
            while (month < calendarDate.month) {
                dayOfYear += HebrewCalendar.hebrewMonthDays(month, calendarDate.year);
                ++month;
            }
        }
        // The constant offset matches the one in dayNumberToDate, which keeps this result and that
        // routine on one day scale.
        return HebrewCalendar.hebrewYearStartDay(calendarDate.year) + dayOfYear - 1373429;
    }

    private static boolean isHebrewLeapYear(int year) {
        // Seven years in each 19 pass this test; for example, 5784 gives 5784*7+1 = 40489, which
        // is 0 mod 19, so it is a leap year.
        return (year * 7 + 1) % 19 < 7;
    }

    // Day of the Hebrew new year, computed from the molad and the postponement rules
    private static int hebrewYearStartDay(int year) {
        // Months before this year: 235 per full 19-year cycle, 12 per remaining year, plus the
        // leap months among those remaining years.
        int monthsElapsed = (year - 1) / 19 * 235 + (year - 1) % 19 * 12 + ((year - 1) % 19 * 7 + 1) / 19;
        int partsBase = monthsElapsed % 1080 * 793 + 204;
        int hoursElapsed = monthsElapsed * 12 + 5 + monthsElapsed / 1080 * 793 + partsBase / 1080;
        int day = monthsElapsed * 29 + 1 + hoursElapsed / 24;
        int parts = partsBase % 1080 + hoursElapsed % 24 * 1080;
        // 19440 parts is 18 hours at 1080 parts per hour; past that, or past either of the two
        // weekday-specific thresholds, the year starts a day later.
        if (parts >= 19440 || day % 7 == 2 && parts >= 9924 && !HebrewCalendar.isHebrewLeapYear(year) || day % 7 == 1 && parts >= 16789 && HebrewCalendar.isHebrewLeapYear(year - 1)) {
            day++;
        }
        if (day % 7 == 0 || day % 7 == 3 || day % 7 == 5) {
            day++;
        }
        return day;
    }

    private static int daysInYear(int year) {
        return HebrewCalendar.hebrewYearStartDay(year + 1) - HebrewCalendar.hebrewYearStartDay(year);
    }

    public final int gregorianToDayNumber(CalendarDate calendarDate) {
        int dayOfYear = calendarDate.day;
        for (int i = 1; i < calendarDate.month; ++i) {
            // February is a leap February when the year divides by 4 and its remainder mod 400 is
            // not 100, 200 or 300: 1900 gets 28 days, 2000 gets 29.
            dayOfYear += i == 2 && calendarDate.year % 4 == 0 && calendarDate.year % 400 != 100 && calendarDate.year % 400 != 200 && calendarDate.year % 400 != 300 ? 29 : this.gregorianMonthDays[i - 1];
        }
        // Adds every day of earlier years with their leap days, so 1 January of year 1 gives 1.
        return dayOfYear + 365 * (calendarDate.year - 1) + (calendarDate.year - 1) / 4 - (calendarDate.year - 1) / 100 + (calendarDate.year - 1) / 400;
    }

    public final CalendarDate dayNumberToDate(int dayNumber) {
        // Dividing by 366 underestimates the year; the loop then advances until month 7 of the
        // next year lies past dayNumber.
        int year = (dayNumber + 1373429) / 366;
        while (dayNumber >= HebrewCalendar.hebrewToDayNumber(new CalendarDate(1, 7, year + 1))) {
            ++year;
        }
        // Months 1 to 6 come last in a Hebrew year, so the search starts at month 1 only for days
        // on or after its first day; otherwise it starts at month 7.
        int month = dayNumber >= HebrewCalendar.hebrewToDayNumber(new CalendarDate(1, 1, year)) ? 1 : 7;
        while (dayNumber > HebrewCalendar.hebrewToDayNumber(new CalendarDate(HebrewCalendar.hebrewMonthDays(month, year), month, year))) {
            ++month;
        }
        int day = dayNumber - HebrewCalendar.hebrewToDayNumber(new CalendarDate(1, month, year)) + 1;
        return new CalendarDate(day, month, year);
    }
}
