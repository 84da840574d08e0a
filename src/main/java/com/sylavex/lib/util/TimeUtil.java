package com.sylavex.lib.util;

import java.util.Date;

public class TimeUtil {

    /** The request time stamp sent as header T: seconds since the epoch. */
    public static String getTimeBIZService(Date date) {
        return String.valueOf(date.getTime() / 1000);
    }
}
