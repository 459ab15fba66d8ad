/*
 * Stand-in for the IM kit's emoji table (io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji):
 * the emoji the board offers, as Unicode code points. The system font draws them, so ensure
 * leaves the text as it is.
 */
package io.rong.imkit.conversation.extension.component.emoticon;

import android.text.SpannableStringBuilder;

public class AndroidEmoji {
    private static final int[] CODES = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F607, 0x1F609, 0x1F60A,
            0x1F60B, 0x1F60C, 0x1F60D, 0x1F60E, 0x1F60F, 0x1F610, 0x1F612, 0x1F613, 0x1F614, 0x1F616,
            0x1F618, 0x1F61A, 0x1F61C, 0x1F61D, 0x1F61E, 0x1F620, 0x1F621, 0x1F622, 0x1F623, 0x1F624,
            0x1F625, 0x1F628, 0x1F629, 0x1F62A, 0x1F62B, 0x1F62D, 0x1F630, 0x1F631, 0x1F632, 0x1F633,
            0x1F635, 0x1F637, 0x1F44D, 0x1F44E, 0x1F44C, 0x1F44F, 0x1F64F, 0x1F4AA, 0x2764, 0x1F494,
            0x1F339, 0x1F381, 0x1F382, 0x1F389, 0x2615, 0x1F37A, 0x1F31E, 0x1F319, 0x2B50, 0x26A1,
    };

    public static int getEmojiSize() {
        return CODES.length;
    }

    public static int getEmojiCode(int index) {
        return CODES[index];
    }

    public static CharSequence ensure(CharSequence text) {
        return text instanceof SpannableStringBuilder ? text : new SpannableStringBuilder(text == null ? "" : text);
    }

    public static CharSequence ensure1(CharSequence text) {
        return ensure(text);
    }
}
