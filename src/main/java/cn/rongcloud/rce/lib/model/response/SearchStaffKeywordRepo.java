/*
 * Gson shape of one staff hit from a keyword search. It matches a by-position staff entry but adds
 * the keyword and uses its own OrgPathBean type. All fields are read-only and set only by Gson.
 */
package cn.rongcloud.rce.lib.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A staff member found by keyword: id, name, portrait, whether an executive, and the organization
 * path.
 */
public class SearchStaffKeywordRepo {
    private String id;
    private String name;
    @SerializedName("portrait_url")
    private String portraitUrl;
    /**
     * Raw int from is_executive, returned unchanged by getIsExecutive.
     */
    @SerializedName("is_executive")
    private int isExecutive;
    private String keyword;
    /**
     * Null when org_path is missing. Otherwise it holds the id-name steps in JSON order.
     */
    @SerializedName("org_path")
    private List<OrgPathBean> orgPathBeanList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public int getIsExecutive() {
        return isExecutive;
    }

    public String getKeyword() {
        return keyword;
    }

    public List<OrgPathBean> getOrgPathBeanList() {
        return orgPathBeanList;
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
