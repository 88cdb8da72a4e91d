/*
 * Models a page of public consults nested as data.jnstat. A nextpage flag tells whether more pages
 * follow, and each item carries an id, title, creation time and group name as strings. The classes
 * offer only getters, so values are filled in from outside these classes.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * A page of the public consults of one type.
 */
public class ConsultPublicEntity {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private JnstatBean jnstat;

        public JnstatBean getJnstat() {
            return jnstat;
        }

        public static class JnstatBean {
            /**
             * A false or absent value means no page follows this one.
             */
            private boolean nextpage;
            private List<DataBean> data;

            public boolean isNextpage() {
                return nextpage;
            }

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {
                /**
                 * Kept as a String here, while HotConsultPoliticsEntity items use an int id, so
                 * ids from the two lists need conversion before they can be compared.
                 */
                private String contentid;
                private String title;
                private String created;
                private String groupname;

                public String getContentid() {
                    return contentid;
                }

                public String getTitle() {
                    return title;
                }

                public String getCreated() {
                    return created;
                }

                public String getGroupname() {
                    return groupname;
                }
            }
        }
    }
}
