/*
 * Callback types of ConsultPoliticsApi. Most extend the generic Callback with a fixed answer type,
 * so one adapter in ConsultPoliticsApi can serve them all.
 */
package com.drabetro.cloud.consult;

import com.drabetro.cloud.entities.WZDetailEntity;
import com.drabetro.cloud.entities.ConsultPublicEntity;
import com.drabetro.cloud.entities.HotDepartmentEntity;
import com.drabetro.cloud.entities.DepartmentCategory;
import com.drabetro.cloud.entities.HotConsultPoliticsEntity;
import com.drabetro.cloud.entities.ProblemTypeEntity;
import com.drabetro.cloud.entities.VerificationCodeEntity;
import com.drabetro.ctmediacloud.base.BaseResultEntity;

/**
 * The callbacks of ConsultPoliticsApi's requests.
 */
public class ConsultCallbacks {

    public interface DetailCallback extends Callback<WZDetailEntity> {
    }

    /**
     * Not a Callback: its error method is onError, so getHotList adapts it by hand instead of
     * through relay.
     */
    public interface DataCallback {
        void onSuccess(HotConsultPoliticsEntity entity);

        void onError(String errorSr);
    }

    public interface ListCallback extends Callback<ConsultPublicEntity> {
    }

    /** The answer of a request, or its error text. */
    public interface Callback<T> {
        void onSuccess(T data);

        void onFailure(String errorSr);
    }

    public interface ProblemTypeCallback extends Callback<ProblemTypeEntity> {
    }

    public interface DepartmentCategoryCallback extends Callback<DepartmentCategory> {
    }

    public interface VerificationCodeCallback extends Callback<VerificationCodeEntity> {
    }

    /**
     * For requests whose answer is only the CMS base result, such as checking a verification code.
     */
    public interface ResultCallback extends Callback<BaseResultEntity> {
    }

    public interface DepartmentCallback extends Callback<HotDepartmentEntity> {
    }
}
