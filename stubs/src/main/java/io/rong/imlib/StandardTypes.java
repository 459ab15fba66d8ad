/*
 * Part of the IM SDK stand-in: the contents that the client knows without registration.
 */
package io.rong.imlib;

import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.location.message.RealTimeLocationJoinMessage;
import io.rong.imlib.location.message.RealTimeLocationQuitMessage;
import io.rong.imlib.location.message.RealTimeLocationStartMessage;
import io.rong.imlib.location.message.RealTimeLocationStatusMessage;
import io.rong.imlib.publicservice.message.PublicServiceMultiRichContentMessage;
import io.rong.imlib.publicservice.message.PublicServiceRichContentMessage;
import io.rong.message.DestructionCmdMessage;
import io.rong.message.FileMessage;
import io.rong.message.GIFMessage;
import io.rong.message.HQVoiceMessage;
import io.rong.message.HandshakeMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RecallCommandMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.ReferenceMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.Arrays;

final class StandardTypes {
    private StandardTypes() {
    }

    static void register() {
        RongIMClient.registerMessageType(Arrays.asList(TextMessage.class, ImageMessage.class, GIFMessage.class,
                SightMessage.class, FileMessage.class, VoiceMessage.class, HQVoiceMessage.class,
                RichContentMessage.class, InformationNotificationMessage.class, RecallNotificationMessage.class,
                RecallCommandMessage.class, ReferenceMessage.class, HandshakeMessage.class, DestructionCmdMessage.class,
                LocationMessage.class, RealTimeLocationStartMessage.class, RealTimeLocationJoinMessage.class,
                RealTimeLocationQuitMessage.class, RealTimeLocationStatusMessage.class,
                PublicServiceRichContentMessage.class, PublicServiceMultiRichContentMessage.class));
    }
}
