/*
 * Maps time units to java.util.Calendar field constants for use with Calendar add or set. HOUR
 * uses the 24-hour field.
 */
package com.solneto.xbqcore.net;

import java.util.Calendar;

public enum TimeUnitEnum {
    MINUTE(Calendar.MINUTE),
    HOUR(Calendar.HOUR_OF_DAY),
    DAY(Calendar.DAY_OF_MONTH),
    MONTH(Calendar.MONTH),
    YEAR(Calendar.YEAR);

    private final int calendarField;

    TimeUnitEnum(int calendarField) {
        this.calendarField = calendarField;
    }

    public int getCalendarField() {
        return calendarField;
    }
}
