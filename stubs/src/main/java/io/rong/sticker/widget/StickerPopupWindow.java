/*
 * Stand-in for the IM SDK sticker plugin's preview popup (io.rong.sticker.widget.StickerPopupWindow):
 * the sticker enlarged above the pressed cell.
 */
package io.rong.sticker.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;

import io.rong.sticker.model.Sticker;

public class StickerPopupWindow extends PopupWindow {

    /** Where the popup's arrow sits: over a left, middle or right column. */
    public enum Background {
        LEFT, MIDDLE, RIGHT
    }

    private final ImageView image;

    public StickerPopupWindow(Context context) {
        super(context);
        image = new ImageView(context);
        int size = (int) (120 * context.getResources().getDisplayMetrics().density);
        setContentView(image);
        setWidth(size);
        setHeight(size);
    }

    public void showEasyGif(View anchor, Sticker sticker, Background background) {
        Glide.with(anchor.getContext()).load(sticker.getLocalUrl()).into(image);
        int[] loc = new int[2];
        anchor.getLocationInWindow(loc);
        int x = background == Background.LEFT ? loc[0]
                : background == Background.RIGHT ? loc[0] + anchor.getWidth() - getWidth()
                : loc[0] + (anchor.getWidth() - getWidth()) / 2;
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, loc[1] - getHeight());
    }
}
