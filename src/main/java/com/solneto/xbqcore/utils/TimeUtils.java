/*
 * Returns the current time moved by amount of the Calendar field that the TimeUnitEnum maps to; a
 * negative amount gives an earlier time.
 */
package com.solneto.xbqcore.utils;

import com.solneto.xbqcore.net.TimeUnitEnum;

import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    /**
     * 当前时间之后amount个unit的时间
     */
    public static Date getTimeAfterNow(int amount, TimeUnitEnum unit) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(unit.getCalendarField(), amount);
        return calendar.getTime();
    }
}
