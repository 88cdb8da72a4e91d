package com.drabetro.cloud.consult;

import com.drabetro.cloud.entities.WZDetailEntity;
import com.drabetro.cloud.entities.ConsultPublicEntity;
import com.drabetro.cloud.entities.DepartmentCategory;
import com.drabetro.cloud.entities.HotConsultPoliticsEntity;
import com.drabetro.cloud.entities.ProblemTypeEntity;
import com.drabetro.cloud.entities.VerificationCodeEntity;
import com.drabetro.ctmediacloud.base.BaseResultEntity;

/**
 * The callbacks of ConsultPoliticsApi's requests.
 */
public class ConsultCallbacks {

    public interface DetailCallback {
        void onSuccess(WZDetailEntity entity);

        void onFailure(String errorSr);
    }

    public interface DataCallback {
        void onSuccess(HotConsultPoliticsEntity entity);

        void onError(String errorSr);
    }

    public interface ListCallback {
        void onSuccess(ConsultPublicEntity entity);

        void onFailure(String errorSr);
    }

    public interface ProblemTypeCallback {
        void onSuccess(ProblemTypeEntity data);

        void onFailure(String errorSr);
    }

    public interface DepartmentCategoryCallback {
        void onSuccess(DepartmentCategory data);

        void onFailure(String errorSr);
    }

    public interface VerificationCodeCallback {
        void onSuccess(VerificationCodeEntity data);

        void onFailure(String errStr);
    }

    public interface ResultCallback {
        void onSuccess(BaseResultEntity data);

        void onFailure(String errorSr);
    }
}
