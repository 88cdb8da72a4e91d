/*
 * Declares a single constant, CONSULT_ADD, compared by identity wherever it is used.
 */
package com.drabetro.cloud.entities;

/**
 * EventBus events of content the member has added.
 */
public enum ContentEditEnum {
    CONSULT_ADD
}
