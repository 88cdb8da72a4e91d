package com.drabetro.cloud.consult;

import android.content.Context;

import com.drabetro.cloud.entities.WZDetailEntity;
import com.drabetro.cloud.entities.ConsultPublicEntity;
import com.drabetro.cloud.entities.HotConsultPoliticsEntity;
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

    public void getHotList(Context context, int page, int pageSize, int type, final ConsultCallbacks.DataCallback callback) {
        CTMediaCloudRequest.getInstance().requestHotConsultList(page, pageSize, type, HotConsultPoliticsEntity.class,
                new CmsSubscriber<HotConsultPoliticsEntity>(context) {
                    @Override
                    public void onSuccess(HotConsultPoliticsEntity entity) {
                        callback.onSuccess(entity);
                    }

                    @Override
                    public void onFailure(String errStr) {
                        callback.onError(errStr);
                    }
                });
    }

    public void requestConsultList(Context context, int type, int page, int pageSize, final ConsultCallbacks.ListCallback callback) {
        CTMediaCloudRequest.getInstance().requestConsultList(type, page, pageSize, ConsultPublicEntity.class,
                new CmsSubscriber<ConsultPublicEntity>(context) {
                    @Override
                    public void onSuccess(ConsultPublicEntity entity) {
                        callback.onSuccess(entity);
                    }

                    @Override
                    public void onFailure(String errStr) {
                        callback.onFailure(errStr);
                    }
                });
    }
}
