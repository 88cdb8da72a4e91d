/*
 * Stand-in for the CMS client's subscriber that hears an error as a Throwable.
 */
package com.drabetro.ctmediacloud.base;

import android.content.Context;

public abstract class ErrorInfoSubscriber {
    protected final Context context;

    public ErrorInfoSubscriber(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(Object o);

    public abstract void onFailure(Throwable e);
}
