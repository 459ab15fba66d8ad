package cn.rongcloud.bean;

/**
 * Four constants: setting black or white, and returning each to normal.
 */
public enum  MuteTypeAction {
    SET_BLACK,
    SET_WHITE,
    SET_BLACK_TO_NORMAL,
    SET_WHITE_TO_NORMAL,
}
