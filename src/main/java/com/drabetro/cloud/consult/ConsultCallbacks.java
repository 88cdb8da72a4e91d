package com.drabetro.cloud.consult;

import com.drabetro.cloud.entities.WZDetailEntity;

/**
 * The callbacks of ConsultPoliticsApi's requests.
 */
public class ConsultCallbacks {

    public interface DetailCallback {
        void onSuccess(WZDetailEntity entity);

        void onFailure(String errorSr);
    }
}
