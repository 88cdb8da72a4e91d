/*
 * Models department data nested as data.groupcateall with two lists. hot is a flat list of id and
 * name departments. all is a list of named groups whose groupids reuse the same HotBean type. A
 * department therefore has identical fields whether it comes from the hot list or from a group.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * The hot departments and all departments by group.
 */
public class HotDepartmentEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private GroupcateallBean groupcateall;

        public GroupcateallBean getGroupcateall() {
            return groupcateall;
        }

        public static class GroupcateallBean {
            private List<HotBean> hot;
            private List<AllBean> all;

            public List<HotBean> getHot() {
                return hot;
            }

            public List<AllBean> getAll() {
                return all;
            }

            public static class HotBean {
                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }

            public static class AllBean {
                private String name;
                /**
                 * Holds full HotBean items, each with an id and a name, not bare numbers.
                 */
                private List<HotBean> groupids;

                public String getName() {
                    return name;
                }

                public List<HotBean> getGroupids() {
                    return groupids;
                }
            }
        }
    }
}
