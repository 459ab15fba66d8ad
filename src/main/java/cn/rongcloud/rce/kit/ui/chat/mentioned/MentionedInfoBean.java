package cn.rongcloud.rce.kit.ui.chat.mentioned;

import java.util.List;

/**
 * The extra of a text that mentions everyone together with some members: the ids of those
 * members, as JSON {"userIdList": [...]}.
 */
public class MentionedInfoBean {
    private List<String> userIdList;

    public List<String> getUserIdList() {
        return userIdList;
    }
}
