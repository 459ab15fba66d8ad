package com.valnovik.base;

import java.util.Arrays;
import java.util.List;

/**
 * 子应用配置
 */
public class BaseSubAppConfig {

    /**
     * 按配置 id 打开的集成（openConfigSubApp），扫码只能打开这些集成
     */
    public static class Id {
        public static final String APPROVE_CENTER = "ApproveCenter";
        public static final String INITIATE_PROCESS = "InitiateProcess";
        public static final String QUERY_PROCESS = "QueryProcess";
        public static final String QUERY_CLOUD_DISK = "QueryCloudDisk";
        public static final String LEADERSHIP = "leadership";
        public static final String LEADERSHIP_DETAIL = "LeadershipDetail";
        public static final String SECURITY = "security";
        public static final String CREATE_GROUP_NOTE = "createGroupNote";
        public static final String CREATE_ASSIGNMENT = "createAssignment";

        public static List<String> getIdList() {
            return Arrays.asList(APPROVE_CENTER, INITIATE_PROCESS, QUERY_PROCESS, QUERY_CLOUD_DISK,
                    LEADERSHIP, LEADERSHIP_DETAIL, SECURITY, CREATE_GROUP_NOTE, CREATE_ASSIGNMENT);
        }
    }
}
