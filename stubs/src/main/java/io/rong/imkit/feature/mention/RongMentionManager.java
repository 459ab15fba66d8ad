/*
 * Stand-in for the IM kit's @-mention manager (io.rong.imkit.feature.mention.RongMentionManager).
 * Typing "@" in a group's input asks the IMentionedInputListener; a mentioned member is written
 * into the input as "@name " and remembered; on send, the members whose "@name" is still in the
 * text become the message's MentionedInfo (ALL when the member "ALL" was picked).
 */
package io.rong.imkit.feature.mention;

import android.text.Editable;
import android.widget.EditText;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RongMentionManager {
    public static final String ALL = "ALL";
    private static final RongMentionManager INSTANCE = new RongMentionManager();

    private IMentionedInputListener mentionedInputListener;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private EditText editText;
    /** user id -> the "@name" written for them. */
    private final Map<String, String> mentioned = new LinkedHashMap<>();

    public static RongMentionManager getInstance() {
        return INSTANCE;
    }

    public void setMentionedInputListener(IMentionedInputListener listener) {
        mentionedInputListener = listener;
    }

    /** The input of the conversation being shown. */
    public void createInstance(Conversation.ConversationType type, String targetId, EditText editText) {
        this.conversationType = type;
        this.targetId = targetId;
        this.editText = editText;
        mentioned.clear();
    }

    public void destroyInstance(EditText editText) {
        if (this.editText == editText) {
            this.editText = null;
            mentioned.clear();
        }
    }

    /** Called when "@" was typed at the end of the input; true when the app takes over. */
    public boolean onTextAt() {
        return conversationType == Conversation.ConversationType.GROUP && mentionedInputListener != null
                && mentionedInputListener.onMentionedInput(conversationType, targetId);
    }

    /** Mentions a member picked after "@" was typed: the "@" becomes "@name ". */
    public void mentionMember(UserInfo user) {
        if (editText == null || user == null) return;
        Editable text = editText.getText();
        int at = editText.getSelectionStart() - 1;
        boolean typedAt = at >= 0 && at < text.length() && text.charAt(at) == '@';
        insert(user, typedAt ? at : editText.getSelectionStart(), typedAt);
    }

    /** Mentions a member of the group targetId (e.g. by a long press on the portrait). */
    public void mentionMember(String targetId, UserInfo user, int from) {
        if (editText == null || user == null || (this.targetId != null && !this.targetId.equals(targetId))) return;
        insert(user, editText.getSelectionStart(), false);
    }

    private void insert(UserInfo user, int start, boolean replaceAt) {
        String label = "@" + user.getName() + " ";
        Editable text = editText.getText();
        int pos = Math.max(0, Math.min(start, text.length()));
        text.replace(pos, replaceAt ? pos + 1 : pos, label);
        editText.setSelection(Math.min(pos + label.length(), editText.getText().length()));
        mentioned.put(user.getUserId(), "@" + user.getName());
    }

    /** The mentions of text, or null; forgets them for the next message. */
    public MentionedInfo onSendButtonClick(String text) {
        List<String> ids = new ArrayList<>();
        boolean all = false;
        for (Map.Entry<String, String> e : mentioned.entrySet()) {
            if (text == null || !text.contains(e.getValue())) continue;
            if (ALL.equals(e.getKey())) all = true;
            else ids.add(e.getKey());
        }
        mentioned.clear();
        if (all) return new MentionedInfo(MentionedInfo.MentionedType.ALL, ids, null);
        return ids.isEmpty() ? null : new MentionedInfo(MentionedInfo.MentionedType.PART, ids, null);
    }
}
