package cn.rongcloud.picker;

import java.util.List;

/**
 * The pick screen's side of PickManager: the checked staff changed, or a check passed the limit.
 */
public interface PickStaffListener {
    void onPickStaff(List<String> checkedIds, boolean isCheck);

    void onPickStaffOverMaxLimit(int limitNum);
}
