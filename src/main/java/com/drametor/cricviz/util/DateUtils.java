package com.drametor.cricviz.util;

import android.content.Context;

import com.drametor.cricviz.CricvizApplication;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    public static final String COMMON_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    public final static String COMMON_DATE_FORMAT_2 = "yyyy-MM-dd HH:mm";
    public final static String COMMON_DATE_FORMAT_3 = "dd/MM/yyyy HH:mm";
    public final static String COMMON_DATE_FORMAT_4 = "yyyy-MM-dd HH:mm:ss";

    /**
     * Formats a date using the given format
     *
     * @param date    date to format
     * @param pattern pattern to use
     * @return formatted date
     */
    public static String getFormattedDate(Date date, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return dateFormat.format(date);
    }

    /**
     * When istFormat is true, the time is shown in the Asia/Kolkata zone instead of the device
     * zone.
     */
    public static String getFormattedDate(Date date, String pattern, boolean istFormat) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        if (istFormat) {
            dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        }
        return dateFormat.format(date);
    }

    /**
     * Verifies if a date is on the week end (sat, sun)
     */
    public static boolean isWeekend(Date date) {
        Calendar cal = Calendar.getInstance();

        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
    }

    /**
     * Compares the date only, not the time
     *
     * @param date       usually today
     * @return true if both dates are on the same day
     */
    public static boolean isSameDay(Date date, Date otherDate) {
        Calendar calendar = Calendar.getInstance();
        Calendar otherCal = Calendar.getInstance();

        calendar.setTime(date);
        otherCal.setTime(otherDate);

        return (calendar.get(Calendar.DAY_OF_YEAR) == otherCal.get(Calendar.DAY_OF_YEAR) &&
                calendar.get(Calendar.YEAR) == otherCal.get(Calendar.YEAR));
    }


    /**
     * Gets a string representing how long passed since a given date:
     * two minutes ago, one hour ago, yesterday, 3 days ago, couple of weeks ago, few months ago
     */
    public static String getTimeAgo(Context c, Date date){
        String timeAgo;
        try{
            // Times up to 52 weeks old use relative wording. If formatting throws, a short day and
            // month string is used instead.
            timeAgo = android.text.format.DateUtils.getRelativeDateTimeString(c, date.getTime(),
                    android.text.format.DateUtils.SECOND_IN_MILLIS,
                    android.text.format.DateUtils.WEEK_IN_MILLIS * 52, 0).toString();
        }catch(Exception e){
            e.printStackTrace();
            timeAgo = getLocalizedDayandMonth(date);
        }

        return timeAgo;
    }

    /**
     * Gets a formatted string with a given duration
     */
    public static String getDurationTime(long duration) {
        String durationStr[] = new String[3];
        // Durations are in milliseconds. 3,725,000 gives "1h 2m 5s". Zero parts are left out, so 0
        // gives an empty string.
        int hours = (int) ((duration / 1000) / 3600);
        int minutes = (int) (((duration / 1000) / 60) % 60);
        int seconds = (int) ((duration / 1000) % 60);

        if (hours > 0) {
            durationStr[0] = hours+"h";
        }
        if (minutes > 0) {
            durationStr[1] = minutes+"m";
        }
        if (seconds > 0) {
            durationStr[2] = seconds+"s";
        }

        return Utils.joinString(" ", durationStr).trim();
    }

    /**
     * Checks if the next day e.g. tomorrow represents the same
     * date as otherDate
     *
     * Assumes date and otherDate are in the same time zone.
     *
     * @return true if next day of date is on the same date as otherDate
     */
    public static boolean isNextDay(Date date, Date otherDate) {

        Calendar calendar = Calendar.getInstance();
        Calendar otherCal = Calendar.getInstance();

        calendar.setTime(date);
        otherCal.setTime(otherDate);

        calendar.add(Calendar.DATE, 1);
        return isSameDay(calendar.getTime(), otherCal.getTime());
    }

    /**
     * Gets the date for the next day
     */
    public static Date getNextDay(Date date){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1);
        return calendar.getTime();
    }


    /**
     * Parses a String representing a date using the given
     * format into a date object
     *
     * @param dateString string to parse
     * @param format     The pattern of date to parse
     * @return the parsed date, or null if parsing failed
     */
    public static Date getRealDate(String dateString, String format) {
        // Returns null when parsing fails, so callers must check the result.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        Date date = null;

        try {

            date = sdf.parse(dateString);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        return date;
    }

    /**
     * Gets the current locale and returns a string representation of a date with month and
     * day in the locale order.
     *
     * This method is very convenient to display on views short dates, particularly when the app
     * is localized.
     * e.g.
     *
     * en: 9/6
     * eu: 6/9
     *
     * @return String localized month and day
     */
    public static String getLocalizedDayandMonth(Date date) {
        String pattern = ((SimpleDateFormat) SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT, Locale.getDefault())).toPattern();
        SimpleDateFormat outputFormat;
        String formattedDate;

        // Both day and month are usually found in the short pattern. If the locale puts the day
        // first, "d/M" is used.
        int monthPosition = pattern.indexOf("M");
        int dayPosition = pattern.indexOf("d");

        if (dayPosition > monthPosition) {
            outputFormat = new SimpleDateFormat("M/d", Locale.getDefault());
        } else {
            outputFormat = new SimpleDateFormat("d/M", Locale.getDefault());
        }

        formattedDate = outputFormat.format(date);

        return formattedDate;
    }

    /**
     * Formats a date using the system long date format.
     * This method helps avoid the need to define a custom format for date representation.
     */
    public static String getLocalizedLongDateText(Context context, Date date) {
        // The system pattern is read in localized form and then reused as a pattern.
        String pattern = ((SimpleDateFormat) android.text.format.DateFormat.getLongDateFormat(context)).toLocalizedPattern();
        return getFormattedDate(date, pattern);
    }

    public static String getLocalizedLongDateText(Context context, Date date, boolean istFormat) {
        String pattern = ((SimpleDateFormat) android.text.format.DateFormat.getLongDateFormat(context)).toLocalizedPattern();
        return getFormattedDate(date, pattern, istFormat);
    }

    /**
     * Returns a user friendly representation of time in the local timezone
     *
     * @param date the date and time to be formatted
     * @return the time string according to the format chosen by the user either in 24h format
     * or 12h format
     */
    public static String getLocalizedTime(Date date) {

        return android.text.format.DateFormat.getTimeFormat(CricvizApplication.getInstance()).format(date);
    }

    public static String getAMPMSeparator(Context context) {
        String separator = " ";

        // In 12-hour format the separator includes the am/pm marker.
        if (!android.text.format.DateFormat.is24HourFormat(context)) {
            separator = " a ";
        }

        return separator;
    }

    /**
     * Parses an ISO-style timestamp with a numeric offset. Any failure returns an empty string,
     * not null.
     */
    public static String getISTDate(String date, String postFormat){
        String output = "";
        try{
            SimpleDateFormat apiFormat = new SimpleDateFormat(COMMON_DATE_FORMAT, Locale.getDefault());

            Date realDate = apiFormat.parse(date);
            apiFormat.applyLocalizedPattern(postFormat);
            TimeZone istZone = TimeZone.getTimeZone("Asia/Kolkata");
            SimpleDateFormat outputFormat = new SimpleDateFormat(postFormat, Locale.getDefault());
            outputFormat.setTimeZone(istZone);
            output = outputFormat.format(realDate);
        }catch(Exception pe){

            output="";
        }

        return output;
    }

    public static String getISTDate(String date, DateFormat postFormat) {
        String output = "";
        try {
            SimpleDateFormat apiFormat = new SimpleDateFormat(COMMON_DATE_FORMAT, Locale.getDefault());

            Date realDate = apiFormat.parse(date);
            // Changes the caller's DateFormat by setting its time zone.
            postFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            output = postFormat.format(realDate);
        } catch (Exception pe) {

            output = "";
        }

        return output;
    }

}
