/*
 * Pairs an attachment's type with its uploaded file's id; both are fixed by the constructor and
 * only read afterwards.
 */
package com.drabetro.cloud.entities;

/**
 * One attachment of a sent consult: its type and the id of the uploaded file.
 */
public class ConsultDataInfoEntity {
    private String type;
    private String id;

    public ConsultDataInfoEntity(String type, String id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
