/*
 * Wraps WZDataEnrity id and name items under data.typelist, the same item type DepartmentCategory
 * holds under data.groupcate.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * The problem types a consult can have.
 */
public class ProblemTypeEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<WZDataEnrity> typelist;

        public List<WZDataEnrity> getTypelist() {
            return typelist;
        }
    }
}
