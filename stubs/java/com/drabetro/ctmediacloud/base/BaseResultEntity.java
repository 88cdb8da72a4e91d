/*
 * Stand-in for the CMS client's plain result: a state and a message.
 */
package com.drabetro.ctmediacloud.base;

public class BaseResultEntity {
    private boolean state;
    private String message;

    public boolean isState() {
        return state;
    }

    public String getMessage() {
        return message;
    }
}
