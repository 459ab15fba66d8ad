package cn.rongcloud.picker.organization;

/**
 * The check state of a pick row: checked, unchecked, partly checked (an organization), disabled
 * (can't be picked), and checked or partly checked for good (can't be changed).
 */
public enum CheckStatus {
    CHECKED,
    UN_CHECKED,
    PART_CHECKED,
    DISABLED,
    UN_CHECKABLE,
    PART_UNCHECKABLE
}
