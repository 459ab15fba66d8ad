/*
 * Callback handed the full list of currently checked staff ids.
 */
package cn.rongcloud.picker;

import java.util.List;

public interface CheckedStaffChangedCallback {
    void updateCheckedStaffIds(List<String> checkedStaffIds);
}
