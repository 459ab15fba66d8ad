/*
 * Stand-in for the IM SDK's shared constants (io.rong.imlib.RongCommonDefine).
 */
package io.rong.imlib;

public class RongCommonDefine {

    /** Which way from a given time a history query reads: FRONT is older, BEHIND is newer. */
    public enum GetMessageDirection {
        BEHIND, FRONT
    }
}
