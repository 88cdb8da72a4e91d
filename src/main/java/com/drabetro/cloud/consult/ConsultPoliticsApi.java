package com.drabetro.cloud.consult;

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
}
