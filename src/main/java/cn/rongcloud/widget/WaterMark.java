/*
 * Renders a text once onto a square 160dp bitmap, slanted 30 degrees counterclockwise about the
 * center in faint translucent black. The bitmap is wrapped in a drawable that repeats in both
 * directions. The Builder picks the text: a non-empty text that was set is used as is. Otherwise
 * the text is built from the cached staff info of the current user.
 */
package cn.rongcloud.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

/**
 * A repeating watermark background: the user's name and the end of their mobile number (or a given
 * text), faint and slanted.
 */
public class WaterMark {

    private final BitmapDrawable bitmapDrawable;

    private WaterMark(Context context, String text, int backgroundColor) {
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (160 * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x22000000);
        paint.setTextSize(14 * density);
        // The canvas is rotated before drawing, so the text is slanted about the tile center.
        canvas.rotate(-30, size / 2f, size / 2f);
        // Centers the text horizontally: with a 320 px tile and text 200 px wide, the baseline
        // starts at x 60 and y 160.
        canvas.drawText(text, (size - paint.measureText(text)) / 2f, size / 2f, paint);
        bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
        bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }

    public BitmapDrawable getBitmapDrawable() {
        return bitmapDrawable;
    }

    /** Builds the watermark of the current user, or of a text. */
    public static class Builder {
        private final Context context;
        private String text;
        /**
         * The default is fully transparent, so only the text shows over whatever lies beneath.
         */
        private int backgroundColor = 0x00000000;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setBackGroudColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public WaterMark build() {
            String content = text;
            if (TextUtils.isEmpty(content)) {
                StaffInfo me = CacheTask.getInstance().getMyStaffInfo();
                String mobile = me == null || me.getMobile() == null ? "" : me.getMobile();
                // Name, a space, then the last four characters of the mobile number, so 12345678
                // gives "Name 5678". A number of four characters or fewer is kept whole, and
                // without staff info the result is a single space.
                content = (me == null ? "" : me.getName()) + " " + (mobile.length() > 4 ? mobile.substring(mobile.length() - 4) : mobile);
            }
            return new WaterMark(context, content, backgroundColor);
        }
    }
}
