/*
 * Stand-in for the IM SDK sticker plugin's grid cell (io.rong.sticker.widget.StickerGridItemView):
 * shows a sticker's thumbnail.
 */
package io.rong.sticker.widget;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import io.rong.sticker.model.Sticker;

public class StickerGridItemView extends ImageView {
    private Sticker sticker;

    public StickerGridItemView(Context context) {
        super(context);
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new AbsListView.LayoutParams(size, size));
        setScaleType(ScaleType.FIT_CENTER);
    }

    public Sticker getSticker() {
        return sticker;
    }

    public void setSticker(Sticker sticker) {
        this.sticker = sticker;
        String thumb = sticker.getLocalThumbUrl() != null ? sticker.getLocalThumbUrl() : sticker.getLocalUrl();
        Glide.with(getContext()).load(thumb).into(this);
    }
}
