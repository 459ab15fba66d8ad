/*
 * Confirms sending a favorite file. The name and size given at construction are shown in the
 * shared prompt layout as a type icon chosen from the name, and a line with the name and the
 * formatted size.
 */
package cn.rongcloud.rce.kit.ui.favorites.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

import io.rong.imkit.utils.FileTypeUtils;

/**
 * Asks whether to send a favorite file, showing its type icon, name and size.
 */
public class FilePromptDialog extends FavoritesPromptDialog {
    private final String mName;
    /**
     * The raw size passed to FileTypeUtils.formatFileSize. The text line is the name, two spaces,
     * then that formatted size.
     */
    private final long mSize;

    public FilePromptDialog(Context context, String name, long size) {
        super(context);
        this.mName = name;
        this.mSize = size;
    }

    /**
     * Same as the constructor, but returns the concrete type so a call can be chained.
     */
    public static FilePromptDialog newInstance(Context context, String name, long size) {
        return new FilePromptDialog(context, name, size);
    }

    @Override
    protected void bindPreview(View layout) {
        ((ImageView) layout.findViewById(R.id.popup_dialog_image)).setImageResource(FileTypeUtils.fileTypeImageId(mContext, mName));
        ((TextView) layout.findViewById(R.id.popup_dialog_text)).setText(mName + "  " + FileTypeUtils.formatFileSize(mSize));
    }
}
