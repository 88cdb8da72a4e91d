/*
 * Stand-in for the CMS client's handle of a started request: cancelling it drops the delivery.
 */
package com.drabetro.ctmediacloud;

public class OpenCmsClient {
    private volatile boolean canceled;

    public void cancelRequest() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
