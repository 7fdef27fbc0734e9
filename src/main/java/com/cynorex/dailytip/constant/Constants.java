/*
 * Holds the database file name in a public static field that is not final.
 */
package com.cynorex.dailytip.constant;

/**
 * Description: 系统常量的定义
 */
public class Constants {
    public static String DB_NAME = "DailyTip.db";
}
