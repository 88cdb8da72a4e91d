/*
 * Two distinct int codes, 1 and 2, for where a login started.
 */
package com.drabetro.cloud.listener;

/**
 * Where a login was asked for.
 */
public class LoginType {
    public static final int MYCONSULT = 1;
    public static final int ME = 2;
}
