/*
 * Stand-in for the IM kit's public service menu click hook
 * (io.rong.imkit.feature.publicservice.IPublicServiceMenuClickListener): true means handled.
 */
package io.rong.imkit.feature.publicservice;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.publicservice.model.PublicServiceMenuItem;

public interface IPublicServiceMenuClickListener {
    boolean onClick(Conversation.ConversationType type, String targetId, PublicServiceMenuItem item);
}
