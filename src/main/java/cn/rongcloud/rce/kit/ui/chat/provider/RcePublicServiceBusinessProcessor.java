package cn.rongcloud.rce.kit.ui.chat.provider;

import io.rong.imkit.conversation.messgelist.processor.BaseBusinessProcessor;

/**
 * How an app public service conversation behaves in the chat screen: as any other conversation;
 * its menu and whether it takes input are set by the chat screen from the service's info.
 */
public class RcePublicServiceBusinessProcessor extends BaseBusinessProcessor {
}
