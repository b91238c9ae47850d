package com.albetia.hhbaseutils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 格式校验与日期格式化
 */
public class FormatUtils {
    /**
     * 大陆手机号：1开头的11位数字
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isMobileNumber(String text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String getCurrentTimeString(String pattern) {
        return formatDate(new Date(), pattern);
    }

    /**
     * @return 当前时间按pattern截断后的日期(如"yyyy-MM"为本月1日0点)
     */
    public static Date getCurrentDate(String pattern) {
        Date date = DateUtils.parseDate(getCurrentTimeString(pattern), pattern);
        return date == null ? new Date() : date;
    }
}
