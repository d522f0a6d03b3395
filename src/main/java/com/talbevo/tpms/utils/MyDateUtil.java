/*
 * Date and time helpers for formatting, parsing and interval arithmetic, all built on
 * SimpleDateFormat and millisecond differences. toString and toStandardString fix Locale.CHINA,
 * while stringToDate, timeStamp2Date and the shared yyyy_MM_dd_HHmmss instance use the default
 * locale; all of them use the default time zone. The interval methods truncate with integer
 * division. getHourMinuteSecondFromSecond works in the other direction, turning a second count
 * into clock text.
 */
package com.talbevo.tpms.utils;

import android.widget.Chronometer;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class MyDateUtil {
    /**
     * Expects three colon-separated integers read as hours, minutes and seconds: "01:02:03" gives
     * 3600 + 120 + 3 = 3723. With fewer fields, infos[2] throws ArrayIndexOutOfBoundsException,
     * and non-numeric parts throw NumberFormatException.
     */
    public static long getChronometerTime(Chronometer mChronometer) {
        String chronometerTime = mChronometer.getText().toString();
        String[] infos = chronometerTime.split(":");
        return Integer.parseInt(infos[0]) * (60 * 60) + Integer.parseInt(infos[1]) * 60 + Integer.parseInt(infos[2]);
    }

    /**
     * 输出字符串格式的时间
     */
    public static String yyyy_mm_dd_hh_mm_ss = "yyyy-MM-dd HH:mm:ss";

    /**
     * Further patterns for toString. report_flag has no separators: eight date digits, a space,
     * then six time digits.
     */
    public static String mm_dd_hh_mm = "MM-dd HH:mm";

    public static String hh_mm = "HH:mm";

    public static String yyyy_mm_dd = "yyyy-MM-dd";

    public static String mmdd = "MMdd";
    public static String dd = "dd";
    public static String report_flag = "yyyyMMdd HHmmss";

    /**
     * A null date gives "", and a formatting exception is printed and also gives "". The fixed
     * Locale.CHINA keeps the output independent of the device locale.
     */
    public static String toString(Date date, String formatStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr, Locale.CHINA);
        String str = "";
        if (date != null) {
            try {
                str = sdf.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    /**
     * Same as toString with the yyyy_mm_dd_hh_mm_ss pattern.
     */
    public static String toStandardString(Date date) {
        SimpleDateFormat formatIn = new SimpleDateFormat(yyyy_mm_dd_hh_mm_ss, Locale.CHINA);
        String str = "";
        if (date != null) {
            try {
                str = formatIn.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str;
    }

    /**
     * 获取秒数
     */
    public static long subSecond(Date dateStart, Date dateEnd) {
        // Whole seconds from start to end, truncated toward zero: 1999 ms gives 1, and an end
        // before the start gives a negative count. A null on either side gives 0.
        long second;
        if (dateStart != null && dateEnd != null) {
            second = (dateEnd.getTime() - dateStart.getTime()) / 1000;
            return second;
        } else {
            second = 0;
        }
        return second;
    }

    /**
     * 获取分钟
     *
     * @return 0 failed
     */
    public static long subMinutes(Date dateStart, Date dateEnd) {
        // Truncates to seconds and then to minutes, so 119 s gives 1. A result of 0 covers null
        // inputs and any gap under a minute in either direction, e.g. -59 s.
        long second;
        long minutes;
        if (dateStart != null && dateEnd != null) {
            second = (dateEnd.getTime() - dateStart.getTime()) / 1000;
            minutes = second / 60;
            return minutes;
        } else
            return 0;
    }


    /**
     * 字符类型日期转换成Date类型. HH为24小时制
     */
    public static Date stringToDate(String dateStr, String dateFormatStr) throws ParseException {
        // Uses the default locale and time zone, and throws ParseException when dateStr does not
        // fit the pattern.
        DateFormat df = new SimpleDateFormat(dateFormatStr);
        return df.parse(dateStr);
    }


    public static Date getFrontDay(Date date, int value) { // 设置时间
        // The calendar is lenient, so a day of month below 1 rolls back into the previous month:
        // the 1st minus 1 becomes the last day of the month before. A negative value moves the
        // date forward.
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        gc.set(Calendar.DATE, gc.get(Calendar.DATE) - value); // 往前推 value 天
        return gc.getTime();
    }

    /**
     * Divides the millisecond gap by a fixed 86,400,000 and truncates, so 36 hours gives 1. A span
     * across a daylight-saving change is counted in 24-hour blocks, not calendar days.
     */
    public static int getDiffDays(Date dateStart, Date dateEnd) throws IllegalArgumentException {
        if (dateStart == null || dateEnd == null) {
            throw new IllegalArgumentException("getDiffDays param is null!");
        }
        long diff = (dateEnd.getTime() - dateStart.getTime()) / (1000 * 60 * 60 * 24);
        return (int) diff;
    }

    /*
     * 将时间戳转换为时间
     */
    public static String timeStamp2Date(String s, String format) {
        // s holds milliseconds since the epoch as decimal text, formatted in the default time
        // zone. Null, empty or the literal "null" give "", and any other non-numeric text throws
        // NumberFormatException.
        String res;
        if (s == null || s.isEmpty() || s.equals("null")) {
            return "";
        }
        long time = Long.parseLong(s);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date = new Date(time);
        res = simpleDateFormat.format(date);
        return res;
    }

    /**
     * 计算每个月具有多少天
     */
    public static ArrayList<String> getMonthOfDayList(int month) {
        // Lists day numbers as strings from "1" up to the length of month (1 to 12). February's
        // length comes from the current year's leap rule, so the result depends on when the method
        // is called.
        ArrayList<String> list = new ArrayList<>();
        int day = 31;
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int m = now.get(Calendar.MONTH) + 1;
        int dd = now.get(Calendar.DAY_OF_MONTH);
        //判断是否为闰年，针对2月的天数进行计算
        if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
            day = 29;
        } else {
            day = 28;
        }
        // Months outside 1 to 12 fall to default and keep the February length computed above.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                day = 30;
                break;
            default:
                break;
        }
        // For the current month the list stops at today, so on the 15th it holds "1" to "15".
        if (m == month) {
            for (int i = 1; i <= dd; i++) {
                list.add(i + "");
            }
        } else {
            for (int i = 1; i <= day; i++) {
                list.add(i + "");
            }
        }
        return list;
    }

    /**
     * Shared instance with the same pattern as yyyy_mm_dd_hh_mm_ss but the default locale, read by
     * strToDate_yyyy_MM_dd_HHmmss.
     */
    public static final DateFormat yyyy_MM_dd_HHmmss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String getCurrentTo_yyyyMMddHHmmss() {
        return toStandardString(new Date());
    }

    public static Date strToDate_yyyy_MM_dd_HHmmss(String dateStr) throws ParseException {
        // Throws ParseException for text that does not match yyyy-MM-dd HH:mm:ss.
        return yyyy_MM_dd_HHmmss.parse(dateStr);
    }

    /**
     * Under 3600 seconds the result is MM:SS, otherwise HH:MM:SS, with each field padded to two
     * digits. Hours are not capped, so 100 hours or more prints three or more digits. Expects a
     * non-negative count.
     */
    public static String getHourMinuteSecondFromSecond(long totalSecond) {
        long seconds;
        if (totalSecond < 60) {
            if (totalSecond < 10) {
                // e.g. 7 gives "00:07".
                return "00:0" + totalSecond;
            } else {
                return "00:" + totalSecond;
            }
        } else if (totalSecond < 3600) {
            // e.g. 125 gives minutes 2, seconds 5, "02:05".
            long minutes = totalSecond / 60;
            seconds = totalSecond - 60 * minutes;
            if (minutes < 10) {
                if (seconds < 10) {
                    return "0" + minutes + ":0" + seconds;
                } else {
                    return "0" + minutes + ":" + seconds;
                }
            } else {
                if (seconds < 10) {
                    return minutes + ":0" + seconds;
                } else {
                    return minutes + ":" + seconds;
                }
            }
        } else {
            // e.g. 3725 gives hours 1, remainder 125, minutes 2, seconds 5, "01:02:05".
            long hours = totalSecond / 3600;
            long remainder = totalSecond - 60 * 60 * hours;
            long minutes = remainder / 60;
            seconds = remainder - 60 * minutes;
            if (hours < 10) {
                if (minutes < 10) {
                    if (seconds < 10) {
                        return "0" + hours + ":0" + minutes + ":0" + seconds;
                    } else {
                        return "0" + hours + ":0" + minutes + ":" + seconds;
                    }
                } else {
                    if (seconds < 10) {
                        return "0" + hours + ":" + minutes + ":0" + seconds;
                    } else {
                        return "0" + hours + ":" + minutes + ":" + seconds;
                    }
                }
            } else {
                if (minutes < 10) {
                    if (seconds < 10) {
                        return hours + ":0" + minutes + ":0" + seconds;
                    } else {
                        return hours + ":0" + minutes + ":" + seconds;
                    }
                } else {
                    if (seconds < 10) {
                        return hours + ":" + minutes + ":0" + seconds;
                    } else {
                        return hours + ":" + minutes + ":" + seconds;
                    }
                }
            }
        }
    }
}
