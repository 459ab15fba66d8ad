/*
 * Converts between a chat Message and the FavoritesInfo record the favorites server keeps, and
 * formats favorite timestamps for list rows. Saving goes through renderFavoritesInfoFromMessage,
 * which encodes the content to UTF-8 text and maps the conversation type to a FavoritesSourceType.
 * Showing goes through renderMessage, which maps the source type back and decodes the stored text,
 * using the object name as the decoding key. The two type maps are not exact inverses:
 * APP_PUBLIC_SERVICE and PUBLIC_SERVICE both save as public service and come back as
 * APP_PUBLIC_SERVICE, and every other type comes back as PRIVATE.
 */
package cn.rongcloud.rce.kit.ui.favorites;

import android.content.Context;
import android.text.TextUtils;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.FavoritesTask.FavoritesSourceType;
import cn.rongcloud.rce.lib.model.FavoritesContentInfo;
import cn.rongcloud.rce.lib.model.FavoritesInfo;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Turns a message into the favorite that the server keeps (its content as JSON text, where it came
 * from) and back, and formats a favorite's date.
 */
public class FavoritesUtils {

    public static FavoritesInfo renderFavoritesInfoFromMessage(Context context, Message message) {
        MessageContent content = message.getContent();
        FavoritesContentInfo contentInfo = new FavoritesContentInfo();
        // The bytes from encode() are kept as a UTF-8 string, and renderMessage turns them back
        // into UTF-8 bytes before decoding, so both sides must use the same charset.
        contentInfo.setContent(new String(content.encode(), StandardCharsets.UTF_8));
        contentInfo.setSenderId(message.getSenderUserId());
        contentInfo.setTargetId(message.getTargetId());
        contentInfo.setSourceType(sourceTypeOf(message.getConversationType()).getValue());
        contentInfo.setSentTime(message.getSentTime());

        FavoritesInfo info = new FavoritesInfo();
        // The object name is the type key: renderMessage passes it to decodeContent to choose the
        // content class.
        info.setType(message.getObjectName());
        // The message uid is stored as the content id, while renderMessage reads the record's
        // getUid(), not getContentId().
        info.setContentId(message.getUId());
        info.setSearchContent(searchContentOf(content));
        info.setFavoritesContentInfo(contentInfo);
        return info;
    }

    /** The message a favorite was made from, its content rebuilt from the kept JSON. */
    public static Message renderMessage(Context context, FavoritesInfo favoritesInfo) {
        FavoritesContentInfo contentInfo = favoritesInfo.getFavoritesContentInfo();
        Message message = new Message();
        message.setUId(favoritesInfo.getUid());
        // A rebuilt message has no local database id, so one is derived from the uid: the low 16
        // bits of its hash plus one, which falls in 1..65536, and a null uid gives 1. For a hash
        // of 0x12345 the mask leaves 0x2345 (9029), so the id is 9030. Different uids can share an
        // id.
        message.setMessageId(favoritesInfo.getUid() == null ? 1 : (favoritesInfo.getUid().hashCode() & 0xffff) + 1);
        message.setObjectName(favoritesInfo.getType());
        message.setSenderUserId(contentInfo.getSenderId());
        message.setTargetId(contentInfo.getTargetId());
        message.setConversationType(conversationTypeOf(FavoritesSourceType.setValue(contentInfo.getSourceType())));
        // The rebuilt message's sent time is the favorite's creation date, not the sentTime stored
        // in the content info.
        message.setSentTime(favoritesInfo.getCreateDate());
        message.setSentStatus(Message.SentStatus.SENT);
        // A null stored content is decoded as an empty JSON object instead of failing on null.
        String content = contentInfo.getContent() == null ? "{}" : contentInfo.getContent();
        message.setContent(renderByteToMessageContent(context, message, favoritesInfo.getType(), content.getBytes(StandardCharsets.UTF_8)));
        return message;
    }

    public static MessageContent renderByteToMessageContent(Context context, Message message, String type, byte[] bytes) {
        return RongIMClient.decodeContent(type, bytes);
    }

    /** Today's favorites show the time, yesterday's "yesterday", this year's the day, older ones the date. */
    public static String getFormattingDate(long time, Context context) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        // The year is compared first, so the day-of-year checks below only compare days within one
        // year. For example, if now is day 100, a time on day 100 gives HH:mm, day 99 gives the
        // yesterday string, and day 50 gives MM-dd.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR) == 1) {
            return context.getString(R.string.rce_yesterday);
        } else {
            pattern = "MM-dd";
        }
        // A new formatter is built on each call, using the default locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    private static String searchContentOf(MessageContent content) {
        // Location messages are searched by their place name (POI) instead of by their searchable
        // words.
        if (content instanceof LocationMessage) {
            return ((LocationMessage) content).getPoi();
        }
        List<String> words = content.getSearchableWord();
        // Words are joined with single spaces, and a null word list leaves the search content
        // null.
        return words == null ? null : TextUtils.join(" ", words);
    }

    private static FavoritesSourceType sourceTypeOf(Conversation.ConversationType type) {
        if (type == Conversation.ConversationType.PRIVATE) {
            return FavoritesSourceType.SOURCE_TYPE_PRIVATE;
        } else if (type == Conversation.ConversationType.GROUP) {
            return FavoritesSourceType.SOURCE_TYPE_GROUP;
        } else if (type == Conversation.ConversationType.APP_PUBLIC_SERVICE || type == Conversation.ConversationType.PUBLIC_SERVICE) {
            return FavoritesSourceType.SOURCE_TYPE_PUBLIC_SERVICE;
        }
        return FavoritesSourceType.SOURCE_TYPE_UNKNOWN;
    }

    private static Conversation.ConversationType conversationTypeOf(FavoritesSourceType type) {
        switch (type) {
            case SOURCE_TYPE_GROUP:
                return Conversation.ConversationType.GROUP;
            case SOURCE_TYPE_PUBLIC_SERVICE:
                return Conversation.ConversationType.APP_PUBLIC_SERVICE;
            default:
                return Conversation.ConversationType.PRIVATE;
        }
    }
}
