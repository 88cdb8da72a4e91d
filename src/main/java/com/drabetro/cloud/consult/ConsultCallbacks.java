package com.drabetro.cloud.consult;

/**
 * The callbacks of ConsultPoliticsApi's requests.
 */
public class ConsultCallbacks {
}
