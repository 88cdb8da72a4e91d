package com.drabetro.cloud.consult;

import android.content.Context;

import com.drabetro.cloud.entities.WZDetailEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * The consult requests of the screens; each reaches the CMS through CTMediaCloudRequest.
 */
public class ConsultPoliticsApi {
    private static ConsultPoliticsApi instance;

    public static synchronized ConsultPoliticsApi getInstance() {
        if (instance == null) {
            instance = new ConsultPoliticsApi();
        }
        return instance;
    }

    public void requestConsultDetail(Context context, String contentId, String memberId, final ConsultCallbacks.DetailCallback callback) {
        CTMediaCloudRequest.getInstance().requestConsultDetail(contentId, memberId, WZDetailEntity.class, new CmsSubscriber<WZDetailEntity>(context) {
            @Override
            public void onSuccess(WZDetailEntity entity) {
                callback.onSuccess(entity);
            }

            @Override
            public void onFailure(String errStr) {
                callback.onFailure(errStr);
            }
        });
    }
}
