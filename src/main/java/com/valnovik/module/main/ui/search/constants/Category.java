package com.valnovik.module.main.ui.search.constants;

/**
 * 搜索分类
 */
public enum Category {
    // 全局
    ALL,

    // 所有联系人
    ALL_CONTACT,

    // 员工
    STAFF,

    // 组织
    ORGANIZATION,

    // 群组
    GROUP,

    // 会话
    CONVERSATION,

    // 收藏
    FAVORITE,

    // 岗位
    POSITION,

    // 消息
    MESSAGE,

    // 功能
    FUNCTION,

    // 文件
    FILE,

    // 工作
    WORK,
}
