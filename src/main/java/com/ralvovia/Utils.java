package com.ralvovia;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Network check and date helpers. Every stored date is text in the yyyy-MM-dd form.
 */
public class Utils {
    private static final String STORED = "yyyy-MM-dd";

    public static boolean isNetworkActive(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Today as yyyy-MM-dd. */
    public static String getDateText() {
        return new SimpleDateFormat(STORED, Locale.US).format(new Date());
    }

    public static String getTodayDate() {
        return getDateText();
    }

    /** 2024-03-05 becomes 03/05/2024. */
    public static String getDateUsFormat(String date) {
        return format(date, "MM/dd/yyyy");
    }

    /** 2024-03-05 becomes Mar 05, 2024. */
    public static String getMonthDateYearDate(String date) {
        return format(date, "MMM dd, yyyy");
    }

    /** 2024-03-05 becomes 03/05, the charts' x labels. */
    public static String getDateUsFormatForGraph(String date) {
        return format(date, "MM/dd");
    }

    /** 2024-03-05 becomes 5 Mar. */
    public static String getDayMonth(String date) {
        return format(date, "d MMM");
    }

    /** The yyyy-MM-dd date shifted by the given number of days, e.g. 2024-03-01 and -1 give 2024-02-29. */
    public static String getCalculatedDate(String date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse(date));
        calendar.add(Calendar.DATE, days);
        return new SimpleDateFormat(STORED, Locale.US).format(calendar.getTime());
    }

    /** 1 January of the given year, as yyyy-MM-dd. */
    public static String getStartYearDate(String year) {
        return year + "-01-01";
    }

    private static String format(String date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(parse(date));
    }

    private static Date parse(String date) {
        try {
            return new SimpleDateFormat(STORED, Locale.US).parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not a yyyy-MM-dd date: " + date, e);
        }
    }
}
