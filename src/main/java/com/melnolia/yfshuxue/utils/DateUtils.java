/*
 * Formats, parses and compares dates in the device's default time zone. Fixed patterns live in
 * shared static SimpleDateFormat instances. formatDate(Date, String) builds a fresh Chinese-locale
 * formatter on each call, and many formatting shortcuts funnel into it. The two parsers return the
 * current time instead of throwing, and isToday builds on that behaviour. Several methods are
 * plain aliases of others.
 */
package com.melnolia.yfshuxue.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /**
     * Shared by formatDateTime and parseDateTime; no locale is given, so the default locale
     * applies.
     */
    private static SimpleDateFormat dateTimeFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Used only to build day strings for the equality checks in isSameDayAsToday and isToday.
     */
    private static SimpleDateFormat dayFormatEn =
            new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    private static SimpleDateFormat dateFormat;

    private static SimpleDateFormat chineseDateTimeFormat;

    private static SimpleDateFormat chineseDateFormat;

    static {
        new SimpleDateFormat("yyyy.MM.dd");
        new SimpleDateFormat("yyyy.MM.dd HH:mm");
        new SimpleDateFormat("yyyy-MM");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        new SimpleDateFormat("yyyyMMdd");
        new SimpleDateFormat("yyyy.MM.dd HH");
        chineseDateTimeFormat = new SimpleDateFormat("yyyy年M月dd日 HH:mm");
        new SimpleDateFormat("dd");
        new SimpleDateFormat("MM");
        new SimpleDateFormat("MM.dd");
        new SimpleDateFormat("yyyy.MM");
        chineseDateFormat = new SimpleDateFormat("yyyy年M月dd日");
        new SimpleDateFormat("M月dd日");
        new SimpleDateFormat("MM/dd");
        new SimpleDateFormat("dd/MM");
        new SimpleDateFormat("M/dd日");
        new SimpleDateFormat("yyyy");
        new SimpleDateFormat("dd/MM月   EEEE", Locale.CHINA);
        new SimpleDateFormat("HH:mm");
        new SimpleDateFormat("dd日 HH:mm");
        new SimpleDateFormat("yyyy-M-d  H:mm");
        new SimpleDateFormat("yyyy-MM-dd HH:mm");
        new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        new SimpleDateFormat("M月d日");
        new SimpleDateFormat("HH:mm:ss");
    }

    /**
     * 秒数拆分为天、时、分、秒
     */
    public static int[] splitDuration(long duration) {
        // Returns [days, hours, minutes, seconds]. For 90061 seconds: 90061/60 is 1501 min with 1
        // s left, 1501/60 is 25 h with 1 min left, and 25/24 is 1 day with 1 h left, giving [1, 1,
        // 1, 1]. Negative input yields negative parts, since Java division truncates toward zero.
        long second, min, hour, day;

        second = duration;
        min = second / 60;
        second = second % 60;

        hour = min / 60;
        min = min % 60;

        day = hour / 24;
        hour = hour % 24;

        int[] intTime = new int[4];
        intTime[0] = (int) day;
        intTime[1] = (int) hour;
        intTime[2] = (int) min;
        intTime[3] = (int) second;
        return intTime;
    }

    /**
     * A null date means now; an invalid pattern makes the SimpleDateFormat constructor throw
     * IllegalArgumentException.
     */
    public static synchronized String formatDate(Date date, String format) {
        if (date == null) {
            date = new Date();
        }
        SimpleDateFormat tempDateTimeFormat
                = new SimpleDateFormat(format, Locale.CHINA);
        return tempDateTimeFormat.format(date);

    }

    /**
     * Unlike formatDate, a null date gives null here.
     */
    public static synchronized String formatDateTime(Date date) {
        if (date == null) {
            return null;
        }
        return dateTimeFormat.format(date);
    }

    /**
     * Drops the year only when the date falls in the current calendar year: the 8th of March gives
     * "3月8日" this year and the full year-month-day form in any other year.
     */
    public static String formatDateSmart(Date time1) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(time1);

        Calendar cl1 = Calendar.getInstance();
        cl1.setTime(new Date());
        int thisYear = cl1.get(Calendar.YEAR);
        int year = cal.get(Calendar.YEAR);
        if (thisYear == year)
            return formatDate(time1, "M月d日");
        else return formatDate(time1, "yyyy年M月d日");
    }

    /**
     * Whole hours, truncated: 7384 seconds gives 2.
     */
    public static int secondsToHours(int secondsAgo) {
        return (int) (secondsAgo / 3600);
    }

    /**
     * Minutes left after the whole hours: 7384 % 3600 = 184, and 184 / 60 = 3.
     */
    public static int secondsToMinutes(int secondsAgo) {
        return (int) (secondsAgo % 3600 / 60);
    }

    public static String formatChineseDateTime(Date date) {
        return chineseDateTimeFormat.format(date);
    }

    /** 获取当前日期
     * @return
     */
    public static synchronized String getCurrentDate() {
        // Today as yyyy-MM-dd in the default time zone.
        String currentDate = dateFormat.format(Calendar.getInstance()
                .getTime());
        return currentDate;
    }

    /**
     * Text that does not match yyyy-MM-dd HH:mm:ss yields the current time, so a caller cannot
     * tell a failed parse from a real timestamp of now.
     */
    public static synchronized Date parseDateTime(String dateTime) {
        try {
            return dateTimeFormat.parse(dateTime);
        } catch (ParseException e) {
            return new Date();
        }
    }

    /**
     * 星期几
     *
     * @param dateTime
     * @return
     */
    public static String getChineseWeekday(Date dateTime) {
        // Calendar numbers Sunday as 1 through Saturday as 7, and the chain maps those values to
        // 周日 through 周六.
        Calendar c = Calendar.getInstance();
        c.setTime(dateTime);
        int week_index = c.get(Calendar.DAY_OF_WEEK);

        String weekDay = null;
        if (1 == week_index) {
            weekDay = "周日";
        } else if (2 == week_index) {
            weekDay = "周一";
        } else if (3 == week_index) {
            weekDay = "周二";
        } else if (4 == week_index) {
            weekDay = "周三";
        } else if (5 == week_index) {
            weekDay = "周四";
        } else if (6 == week_index) {
            weekDay = "周五";
        } else if (7 == week_index) {
            weekDay = "周六";
        }
        return weekDay;
    }

    /**
     * 转换日期
     *
     * @param dateTime
     * @return
     */
    public static String formatChineseDate(Date dateTime) {
        return chineseDateFormat.format(dateTime);
    }

    /**
     * 判断时间的先后上，前面的minDate 是时间较早的 后面的maxDate是时间较晚的
     *
     * @param minDate
     * @param maxDate
     * @return
     */
    public static boolean isBefore(Date minDate, Date maxDate) {
        // Date.before is strict: equal instants give false.
        Calendar mincalendar = Calendar.getInstance();
        mincalendar.setTime(minDate);
        Calendar maxcalendar = Calendar.getInstance();
        maxcalendar.setTime(maxDate);
        return minDate.before(maxDate);
    }

    /**
     * 判断是否在同一天
     *
     * @param date
     * @param date2
     * @return
     */
    public static boolean isSameDay(Date date, Date date2) {
        // Compares year, month and day of month in the default time zone, so two instants an hour
        // apart across midnight are different days.
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date);
        cal2.setTime(date2);
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
                && cal1.get(Calendar.DAY_OF_MONTH) == cal2
                .get(Calendar.DAY_OF_MONTH);

    }

    /**
     * 判断给定时间是否与今天是同一天
     *
     * @param timeMillis 要比较的时间的毫秒数
     * @return
     */
    public static boolean isSameDayAsToday(long timeMillis) {
        // Compares the two instants as yyyy-MM-dd strings in the default time zone rather than by
        // elapsed time.
        long nowMillis = System.currentTimeMillis();
        Date differDate = new Date(timeMillis);
        Date nowDate = new Date(nowMillis);

        String differDateStr = dayFormatEn.format(differDate);
        String nowDateStr = dayFormatEn.format(nowDate);

        return differDateStr.equals(nowDateStr);

    }

    /**
     * 是否是今天,接口的时间格式
     *
     * @param time1
     * @return
     */
    public static boolean isToday(String time1) {

        // Because parseDateTime returns the current time for unparseable text, such text counts as
        // today.
        Date time = DateUtils.parseDateTime(time1);

        Date now = new Date();
        String nowStr = dayFormatEn.format(now);
        return time != null && nowStr.equals(dayFormatEn.format(time));
    }

    /**
     * Reads yyyy-MM-dd; SimpleDateFormat ignores any text after the date, and unparseable text
     * yields the current time.
     */
    public static synchronized Date parseDate(String date) {
        try {
            return dateFormat.parse(date);
        } catch (ParseException e) {
            return new Date();
        }
    }

    /**
     * Seconds split into days, hours, minutes and seconds, as TimeTextView counts them down.
     */
    public static int[] getTime(long seconds) {
        return splitDuration(seconds);
    }

    /**
     * The date alone, e.g. "2019-03-08".
     */
    public static String formatDate(Date date) {
        return formatDate(date, "yyyy-MM-dd");
    }

    /**
     * Same as formatDate(Date, String), including the rule that null means now.
     */
    public static String format(Date date, String format) {
        return formatDate(date, format);
    }

    /**
     * Date and time to the minute, e.g. "2019-03-08 14:05".
     */
    public static String format(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * Same output as format(Date).
     */
    public static String formatTime(Date date) {
        return formatDate(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * Month and day for a calendar cell, e.g. "03.08".
     */
    public static String getDateText(Date date) {
        return formatDate(date, "MM.dd");
    }

    public static String getWeekName(Date date) {
        return getChineseWeekday(date);
    }

    public static String getWeekday(Date date) {
        return getChineseWeekday(date);
    }

    /**
     * Calendar normalises overflow, so the 30th of January plus 3 days gives the 2nd of February,
     * and a negative count moves back.
     */
    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * Whole calendar days from the first date to the second (negative when the second is earlier),
     * e.g. from 3 March 23:00 to 5 March 01:00 gives 2.
     */
    public static int daysBetween(Date from, Date to) {
        Calendar start = Calendar.getInstance();
        start.setTime(from);
        Calendar end = Calendar.getInstance();
        end.setTime(to);
        for (Calendar c : new Calendar[]{start, end}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        // Rounding absorbs the hour that daylight saving adds or removes.
        return (int) Math.round((end.getTimeInMillis() - start.getTimeInMillis()) / 86400000.0);
    }

    /**
     * The number of the week that the second date falls in, counting the week of the first date as
     * week 1: 0 to 6 days later is week 1, 7 days later week 2.
     */
    public static int weeksBetween(Date from, Date to) {
        // Integer division truncates toward zero, so 1 to 6 days earlier also gives week 1, and 7
        // days earlier gives 0.
        return daysBetween(from, to) / 7 + 1;
    }

    /**
     * True when the dates fall on different calendar days in the default time zone.
     */
    public static boolean isDifferentDay(Date date, Date date2) {
        return !isSameDay(date, date2);
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" like parseDateTime.
     */
    public static Date parse(String dateTime) {
        return parseDateTime(dateTime);
    }
}
