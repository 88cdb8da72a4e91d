/*
 * Wraps a list of WZDataEnrity id and name items under data.groupcate. ProblemTypeEntity uses the
 * same item type under data.typelist.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * The consult categories, or the departments of one category.
 */
public class DepartmentCategory {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<WZDataEnrity> groupcate;

        public List<WZDataEnrity> getGroupcate() {
            return groupcate;
        }
    }
}
