/*
 * Declares no fields or methods, so instances carry no data.
 */
package cn.rongcloud.bean;

public class ChatLatelyBean {
}
