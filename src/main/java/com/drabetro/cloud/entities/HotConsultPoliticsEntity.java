/*
 * Models one page of a hot consult list nested as data.hotlist, with a nextpage flag and items
 * that hold an int content id, a title and a creation time. It has the same shape as
 * ConsultPublicEntity apart from the wrapper name and the numeric id.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * A page of a hot consult list.
 */
public class HotConsultPoliticsEntity {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private HotlistBean hotlist;

        public HotlistBean getHotlist() {
            return hotlist;
        }

        public static class HotlistBean {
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
                 * An int, so an absent id reads as 0 rather than null.
                 */
                private int contentid;
                private String title;
                private String created;

                public int getContentid() {
                    return contentid;
                }

                public String getTitle() {
                    return title;
                }

                public String getCreated() {
                    return created;
                }
            }
        }
    }
}
