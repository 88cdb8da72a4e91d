/*
 * Carries two ints, type and action, fixed once by the constructor.
 */
package com.drabetro.cloud.entities;

/**
 * An EventBus message to the audio player: an action of a type.
 */
public class EBAudioVoiceActionEntity {
    private final int type;
    private final int action;

    public EBAudioVoiceActionEntity(int type, int action) {
        this.type = type;
        this.action = action;
    }
}
