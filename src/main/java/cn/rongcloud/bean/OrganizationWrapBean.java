package cn.rongcloud.bean;

import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Pairs an organization member record with a view type; getItemType returns that type so a
 * multi-type adapter can pick a layout per item.
 */
public class OrganizationWrapBean implements MultiItemEntity{

    public BaseOrgMemberInfo baseOrgMemberInfo;

    public int type;

    @Override
    public int getItemType() {
        return type;
    }
}
