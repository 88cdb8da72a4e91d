/*
 * One static flag shared by the whole process, false at start.
 */
package com.drabetro.cloud.common;

/**
 * Whether the home screen is alive.
 */
public class AppRunState {
    public static boolean isRunning;
}
