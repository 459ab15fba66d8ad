/*
 * Stand-in for the IM kit's feature switches (io.rong.imkit.config.FeatureConfig).
 */
package io.rong.imkit.config;

import io.rong.imkit.GlideKitImageEngine;
import io.rong.imkit.KitImageEngine;
import io.rong.imlib.model.Conversation;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class FeatureConfig {
    private KitImageEngine kitImageEngine = new GlideKitImageEngine();
    private boolean referenceEnabled;
    private final Set<Conversation.ConversationType> readReceiptTypes = new HashSet<>();

    public void setKitImageEngine(KitImageEngine engine) {
        kitImageEngine = engine;
    }

    public KitImageEngine getKitImageEngine() {
        return kitImageEngine;
    }

    public void enableReference(boolean enable) {
        referenceEnabled = enable;
    }

    public boolean isReferenceEnable() {
        return referenceEnabled;
    }

    public void enableReadReceipt(Conversation.ConversationType... types) {
        readReceiptTypes.clear();
        if (types != null) readReceiptTypes.addAll(Arrays.asList(types));
    }

    public boolean isReadReceiptConversationType(Conversation.ConversationType type) {
        return readReceiptTypes.contains(type);
    }
}
