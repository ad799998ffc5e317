/*
 * Checks the Utils date helpers against fixed yyyy-MM-dd inputs: the four display forms of one
 * date, and day arithmetic that crosses month, year and leap-day boundaries.
 */
package com.ralvovia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The date rules every screen rests on: stored dates are yyyy-MM-dd text. */
public class UtilsTest {

    @Test
    public void storedDatesConvertToEachShownForm() {
        assertEquals("03/05/2024", Utils.getDateUsFormat("2024-03-05"));
        assertEquals("Mar 05, 2024", Utils.getMonthDateYearDate("2024-03-05"));
        assertEquals("03/05", Utils.getDateUsFormatForGraph("2024-03-05"));
        assertEquals("5 Mar", Utils.getDayMonth("2024-03-05"));
    }

    @Test
    public void calculatedDatesCrossMonthsYearsAndLeapDays() {
        // 2024 is a leap year, so one day before 1 March is 29 February; 2023 is not, so the
        // result there is the 28th.
        assertEquals("2024-02-29", Utils.getCalculatedDate("2024-03-01", -1));
        assertEquals("2023-02-28", Utils.getCalculatedDate("2023-03-01", -1));
        assertEquals("2025-01-01", Utils.getCalculatedDate("2024-12-31", 1));
        assertEquals("2025-01-01", Utils.getStartYearDate("2025"));
    }
}
