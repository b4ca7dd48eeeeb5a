/*
 * Formats a Unix time given in seconds as a yyyy.MM.dd date string in the default time zone.
 */
package com.briterel.xiangls.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class timeUtil {
    /**
     * @param timeshuo 时间戳（秒）
     * @return 格式化后的日期 yyyy.MM.dd
     */
    public static String str_timechuo(int timeshuo) {
        // Appending "000" turns seconds into milliseconds as text, so the int is never multiplied.
        String times = timeshuo + "000";
        Date date = new Date(Long.valueOf(times));
        SimpleDateFormat time = new SimpleDateFormat("yyyy.MM.dd");
        String timeStr = time.format(date);
        return timeStr;
    }
}
