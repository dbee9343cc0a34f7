/*
 * Turns a timestamp string into the time elapsed until now, given in the largest whole unit that
 * reaches at least one: years, 30-day months, days, hours or minutes.
 */
package com.syvinor.shake.internal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class RelativeTimeFormatter implements TimeFrameFinder {
    /**
     * Returns null for null input or when parsing fails, and find turns that into an empty
     * TimeFrame.
     */
    private Date parseDate(String input) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSZZZZZ", Locale.US);
        dateFormat.setTimeZone(TimeZone.getDefault());
        if (input == null) return null;

        try {
            Date parsed = dateFormat.parse(input);
            Long millis = parsed != null ? parsed.getTime() : null;
            return millis != null ? new Date(millis) : null;
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public TimeFrame find(String input) {
        Date from = parseDate(input);
        if (from == null) return new TimeFrame();

        Date now = new Date();
        // Gives whole elapsed seconds; for example, 90000 seconds gives 0 years and 0 months, then
        // 1 day, so the result is (1, "d").
        double secondsDiff = Math.floor((double) (now.getTime() - from.getTime()) / 1000d);

        // Years
        int years = (int) Math.floor(secondsDiff / 31536000);
        if (years >= 1) return new TimeFrame(years, "y");

        // Months (30 days)
        int months = (int) Math.floor(secondsDiff / 2592000);
        if (months >= 1) return new TimeFrame(months, "mo");

        // Days
        int days = (int) Math.floor(secondsDiff / 86400);
        if (days >= 1) return new TimeFrame(days, "d");

        // Hours
        int hours = (int) Math.floor(secondsDiff / 3600);
        if (hours >= 1) return new TimeFrame(hours, "h");

        // Minutes
        int minutes = (int) Math.floor(secondsDiff / 60);
        if (minutes >= 1) return new TimeFrame(minutes, "m");

        // Less than a minute yields (0, "Now"); a timestamp in the future gives a negative
        // difference and also lands here with a negative count.
        return new TimeFrame(minutes, "Now");
    }
}
