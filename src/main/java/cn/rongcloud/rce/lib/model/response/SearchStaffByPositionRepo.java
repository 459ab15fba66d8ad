/*
 * Gson shape of a staff-by-position answer: a data list of DataBean entries. Each entry has an id,
 * name, portrait, an executive flag and an org path of id-name steps. There are no setters, so
 * only Gson fills the fields.
 */
package cn.rongcloud.rce.lib.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The staff who hold a position.
 */
public class SearchStaffByPositionRepo {
    /**
     * Null when the answer has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** One staff member: id, name, portrait, whether an executive, and the organization path. */
    public static class DataBean {
        private String id;
        private String name;
        @SerializedName("portrait_url")
        private String portraitUrl;
        /**
         * Kept as the raw int from is_executive. The class does not turn it into a boolean.
         */
        @SerializedName("is_executive")
        private int executive;
        /**
         * Steps keep the order of the JSON array.
         */
        @SerializedName("org_path")
        private List<OrgPathBean> orgPath;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public int getExecutive() {
            return executive;
        }

        public List<OrgPathBean> getOrgPath() {
            return orgPath;
        }

        /** One step of the organization path. */
        public static class OrgPathBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
