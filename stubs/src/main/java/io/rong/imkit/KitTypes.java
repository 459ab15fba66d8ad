/*
 * Part of the IM kit stand-in: the contents that the kit's own features add to the client.
 */
package io.rong.imkit;

import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.calllib.message.MultiCallEndMessage;
import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.feature.forward.CombineMessage;
import io.rong.imlib.RongIMClient;
import io.rong.sticker.message.StickerMessage;

import java.util.Arrays;

final class KitTypes {
    private KitTypes() {
    }

    static void register() {
        RongIMClient.registerMessageType(Arrays.asList(CombineMessage.class, ContactMessage.class,
                CallSTerminateMessage.class, MultiCallEndMessage.class, StickerMessage.class));
    }
}
