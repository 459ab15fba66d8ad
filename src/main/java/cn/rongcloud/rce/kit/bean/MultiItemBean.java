package cn.rongcloud.rce.kit.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a list that mixes kinds of items: its kind (the adapter picks the row layout by it)
 * and its data.
 */
public class MultiItemBean implements MultiItemEntity {
    public int itemType;
    public Object data;

    @Override
    public int getItemType() {
        return itemType;
    }
}
