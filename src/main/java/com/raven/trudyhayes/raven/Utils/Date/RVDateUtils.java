package com.raven.trudyhayes.raven.Utils.Date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RVDateUtils {

    /**
     * Unix seconds as e.g. "Mon 3 Jul 2017, 14:30", in the device's time zone.
     */
    public static String prettyDateFormatFromUnixTimestamp(long timestamp) {
        return new SimpleDateFormat("EEE d MMM yyyy, HH:mm", Locale.getDefault()).format(new Date(timestamp * 1000L));
    }
}
