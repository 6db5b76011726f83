package com.vellevio.internetdownloaduploadmeter.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the records store them and the list shows them. The one format sorts as the days do,
 * so two dates compare as strings.
 */
public class Utils {

    public static String getTodayDate() {
        return getDate(new Date());
    }

    public static String getDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
