/*
 * Stateless singleton whose methods each start one CMS request through CTMediaCloudRequest. Each
 * passes the entity class the answer is parsed into and a CmsSubscriber built with the caller's
 * context. relay adapts that subscriber to the caller's ConsultCallbacks type, passing on the
 * parsed entity on success and the error text on failure. Results arrive asynchronously, so every
 * method returns before its callback runs. getHotList alone builds its subscriber inline, because
 * DataCallback reports errors through onError.
 */
package com.drabetro.cloud.consult;

import android.content.Context;

import com.drabetro.cloud.entities.ConsultPublicEntity;
import com.drabetro.cloud.entities.HotDepartmentEntity;
import com.drabetro.cloud.entities.DepartmentCategory;
import com.drabetro.cloud.entities.HotConsultPoliticsEntity;
import com.drabetro.cloud.entities.ProblemTypeEntity;
import com.drabetro.cloud.entities.VerificationCodeEntity;
import com.drabetro.cloud.entities.WZDetailEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.BaseResultEntity;
import com.drabetro.ctmediacloud.base.CmsSubscriber;

/**
 * The consult requests of the screens; each reaches the CMS through CTMediaCloudRequest.
 */
public class ConsultPoliticsApi {
    private static ConsultPoliticsApi instance;

    /**
     * Created lazily under the class lock, and since the object keeps no state every caller gets
     * the same behaviour from it.
     */
    public static synchronized ConsultPoliticsApi getInstance() {
        if (instance == null) {
            instance = new ConsultPoliticsApi();
        }
        return instance;
    }

    public void requestConsultDetail(Context context, String contentId, String memberId, ConsultCallbacks.DetailCallback callback) {
        CTMediaCloudRequest.getInstance().requestConsultDetail(contentId, memberId, WZDetailEntity.class, relay(context, callback));
    }

    /**
     * The argument order differs from requestConsultList: page, pageSize, type here, against type,
     * page, pageSize there.
     */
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

    public void requestConsultList(Context context, int type, int page, int pageSize, ConsultCallbacks.ListCallback callback) {
        CTMediaCloudRequest.getInstance().requestConsultList(type, page, pageSize, ConsultPublicEntity.class, relay(context, callback));
    }

    /**
     * T comes from the callback: for example, a ProblemTypeCallback makes this a
     * CmsSubscriber<ProblemTypeEntity>, matching the ProblemTypeEntity.class passed beside it.
     */
    private static <T> CmsSubscriber<T> relay(Context context, final ConsultCallbacks.Callback<T> callback) {
        return new CmsSubscriber<T>(context) {
            @Override
            public void onSuccess(T data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(String errStr) {
                callback.onFailure(errStr);
            }
        };
    }

    public void getProblemTypes(Context context, ConsultCallbacks.ProblemTypeCallback callback) {
        CTMediaCloudRequest.getInstance().requestProblemTypes(ProblemTypeEntity.class, relay(context, callback));
    }

    /** An empty cateid asks for the categories, any other for that category's departments. */
    public void getDepartmentCategory(Context context, String cateid, ConsultCallbacks.DepartmentCategoryCallback callback) {
        CTMediaCloudRequest.getInstance().requestDepartmentCategory(cateid, DepartmentCategory.class, relay(context, callback));
    }

    public void requestVerificationCode(Context context, String phone, ConsultCallbacks.VerificationCodeCallback callback) {
        // Only the phone is sent; the second request argument is always null here.
        CTMediaCloudRequest.getInstance().requestConsultVerificationCode(phone, null, VerificationCodeEntity.class, relay(context, callback));
    }

    public void checkVerificationCode(Context context, String phone, String code, ConsultCallbacks.ResultCallback callback) {
        CTMediaCloudRequest.getInstance().checkVerificationCode(phone, code, BaseResultEntity.class, relay(context, callback));
    }

    public void getDepartments(Context context, ConsultCallbacks.DepartmentCallback callback) {
        // The departments come from the group category request and are parsed as
        // HotDepartmentEntity.
        CTMediaCloudRequest.getInstance().requestGroupCateAll(HotDepartmentEntity.class, relay(context, callback));
    }
}
