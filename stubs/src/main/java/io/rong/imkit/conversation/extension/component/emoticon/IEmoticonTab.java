/*
 * Stand-in for the IM kit's emoticon tab (io.rong.imkit.conversation.extension.component.emoticon.IEmoticonTab):
 * a page of the emoticon board. What a tap picks is published through getEditInfo(): text to
 * insert, "delete", the path of an image file to send, or a JSON {"imageUrl": path, ...}.
 */
package io.rong.imkit.conversation.extension.component.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;

public interface IEmoticonTab {
    Drawable obtainTabDrawable(Context context);

    View obtainTabPager(Context context, ViewGroup parent);

    void onTableSelected(int position);

    LiveData<String> getEditInfo();
}
