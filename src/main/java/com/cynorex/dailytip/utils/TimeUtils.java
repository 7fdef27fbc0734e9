/*
 * Formats the current time or millisecond timestamps as display strings, using the default time
 * zone. Relative labels such as 今天, 昨天, 小时前 and 分钟前 are derived from differences with the current
 * clock. Each call builds its own SimpleDateFormat, so no formatter is shared between calls.
 */
package com.cynorex.dailytip.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimeUtils {
    /**
     * 获取从今天起第position天的日期
     * @param position 相对今天的天数
     */
    public static String dateToWeek(int position) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date currentDate = new Date();
        currentDate.getDay();
        List<String> list = new ArrayList<String>();
        Long fTime = currentDate.getTime();
        // Computes all seven days from today and returns one of them, so position must be 0 to 6
        // or list.get throws IndexOutOfBoundsException.
        for (int a = 0; a < 7; a++) {
            Date fdate = new Date();
            // The int product fits easily: at most 6 * 86400000 = 518400000. Position 2 gives now
            // + 172800000 ms.
            fdate.setTime(fTime + (a  * 24 * 3600000));
            list.add(sdf.format(fdate));
        }
        return list.get(position);
    }
    /*** 返回时间格式 yyyy年MM月*/
    public static String getCurrentTime() {
        return getFormatDateTime(new Date(), "yyyy年MM月");
    }
    /*** 返回时间格式 @param 格式字符串*/
    public static String getFormatDateTime(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date);
    }
    /*** 将服务器上传回来的时间转成今天12:34、昨天12:34等格式*/
    public static String getLocalTime(Context context, String time) {
        String str_curTime = DateFormat.format("yyyy-MM-dd", new Date()).toString(); // 当前时间
        // The date part is the text before the first space, and the string comparison works
        // because both sides are zero-padded "yyyy-MM-dd". A time with no space or colon makes
        // substring throw StringIndexOutOfBoundsException.
        int temp = str_curTime.compareTo(time.substring(0, time.indexOf(" "))); // 比较
        // Every date before today, not only the previous day, gets 昨天; dates after today are
        // returned unchanged.
        if (temp > 0) {
            time = "昨天" + time.substring(time.indexOf(" "), time.lastIndexOf(":")); // 去掉时间中的：秒钟
        } else if (temp == 0) {
            // The substring keeps the leading space and drops the seconds, so a time part of
            // "12:34:56" becomes "今天 12:34".
            time = "今天" + time.substring(time.indexOf(" "), time.lastIndexOf(":")); // 去掉时间中的秒钟
        }
        return time;
    }

    public static String formatDuring(long createTime) {
        long currentTime = System.currentTimeMillis();
        long mss = currentTime - createTime;
        // Days are whole elapsed days, and hours and minutes come from the remainders. For
        // example, 5400000 ms (90 minutes) gives days 0 and hours 1, hence "1小时前".
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        if (days >= 1 && days <= 3) {
            return days + "天前";
        } else if (days < 1 && hours >= 1) {
            return hours + "小时前";
        } else if (days < 1 && hours < 1 && minutes >= 1) {
            return minutes + "分钟前";
        } else if (days < 1 && hours < 1 && minutes < 1 && minutes < 1) {
            // Under one minute, minutes is 0; 1 + minutes is summed as numbers before
            // concatenation, giving "1分钟前".
            return 1 + minutes + "分钟前";
        } else {
            // Reached only when more than 3 whole days have passed; every smaller difference,
            // including a createTime in the future, returns in one of the branches above.
            Date date = new Date();
            date.setTime(createTime);
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
            return format.format(date);
        }
    }
    /**
     * 毫秒转时间
     */
    public static String formatDate(long mms) {
        Date date = new Date();
        date.setTime(mms);
        // yy prints a two-digit year, unlike the four-digit pattern in formatDateByFullForm.
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm");
        return format.format(date);
    }
    public static String formatBaseDate(long mms) {
        Date date = new Date();
        date.setTime(mms);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    public static String formatSimpleDate(long mms){
    	Date date = new Date();
    	date.setTime(mms);
    	SimpleDateFormat format = new SimpleDateFormat("MM-dd");
    	return format.format(date);
    }
    public static String formatDateByMDH(long mms) {
        Date date = new Date();
        date.setTime(mms);
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        return format.format(date);
    }
    public static String formatDateByFullForm(long mms) {
        Date date = new Date();
        date.setTime(mms);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }
}
