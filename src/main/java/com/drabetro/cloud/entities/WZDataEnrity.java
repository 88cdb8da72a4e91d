/*
 * A read-only id and name pair; when the values are absent, id reads as 0 and name as null.
 */
package com.drabetro.cloud.entities;

/**
 * A named item of the consult form's dropdown: a category, a department or a problem type.
 */
public class WZDataEnrity {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
