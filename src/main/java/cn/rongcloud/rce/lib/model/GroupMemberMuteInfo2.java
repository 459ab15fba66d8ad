/*
 * Pairs a member id with its raw integer mute status.
 */
package cn.rongcloud.rce.lib.model;

public class GroupMemberMuteInfo2 {
    public String member_id;
    public int mute_status;
}
