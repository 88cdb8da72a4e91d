package com.drabetro.cloud.consult;

import com.drabetro.cloud.entities.WZDetailEntity;
import com.drabetro.cloud.entities.ConsultPublicEntity;
import com.drabetro.cloud.entities.HotConsultPoliticsEntity;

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
}
