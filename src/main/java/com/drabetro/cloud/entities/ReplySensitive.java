/*
 * Holds one int flag read through its getter; an absent value reads as 0.
 */
package com.drabetro.cloud.entities;

/**
 * A sensitive-word check's answer: hasSensitive is 1 when the text holds one.
 */
public class ReplySensitive {
    private int hasSensitive;

    public int getHasSensitive() {
        return hasSensitive;
    }
}
