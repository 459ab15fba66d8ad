/*
 * Supplies fourteen animated stickers as three parallel lists (full images, thumbnails,
 * descriptions) and turns them into Sticker objects whose files are copied to an app-specific
 * external folder. getStickers walks the lists by shared index, reuses any non-empty file already
 * copied and otherwise calls saveGif to write the raw resource out; EasyBigEmojiTab uses saveGif
 * as well. A sticker is returned only when both its image and its thumbnail are on disk.
 */
package io.rong.sticker.easy;

import android.content.Context;

import io.rong.sticker.R;
import io.rong.sticker.model.Sticker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class EasyGifManager {

    /**
     * Subfolder name passed to getExternalFilesDir for both images and thumbnails.
     */
    public static final String EASY_GIF_DIR = "EasyEmoji";

    /**
     * Order matters: index i here must match index i in getEasyGifThumbs and getEasyGifDesc.
     */
    public static List<Integer> getEasyGifDrawables() {
        List<Integer> drawables = new ArrayList<>();
        drawables.add(R.drawable.easy_emoji_1);
        drawables.add(R.drawable.easy_emoji_2);
        drawables.add(R.drawable.easy_emoji_3);
        drawables.add(R.drawable.easy_emoji_4);
        drawables.add(R.drawable.easy_emoji_5);
        drawables.add(R.drawable.easy_emoji_6);
        drawables.add(R.drawable.easy_emoji_7);
        drawables.add(R.drawable.easy_emoji_8);
        drawables.add(R.drawable.easy_emoji_9);
        drawables.add(R.drawable.easy_emoji_10);
        drawables.add(R.drawable.easy_emoji_11);
        drawables.add(R.drawable.easy_emoji_12);
        drawables.add(R.drawable.easy_emoji_13);
        drawables.add(R.drawable.easy_emoji_14);

        return drawables;
    }


    public static List<Integer> getEasyGifThumbs() {
        List<Integer> drawables = new ArrayList<>();
        drawables.add(R.drawable.easy_emoji_thumb_1);
        drawables.add(R.drawable.easy_emoji_thumb_2);
        drawables.add(R.drawable.easy_emoji_thumb_3);
        drawables.add(R.drawable.easy_emoji_thumb_4);
        drawables.add(R.drawable.easy_emoji_thumb_5);
        drawables.add(R.drawable.easy_emoji_thumb_6);
        drawables.add(R.drawable.easy_emoji_thumb_7);
        drawables.add(R.drawable.easy_emoji_thumb_8);
        drawables.add(R.drawable.easy_emoji_thumb_9);
        drawables.add(R.drawable.easy_emoji_thumb_10);
        drawables.add(R.drawable.easy_emoji_thumb_11);
        drawables.add(R.drawable.easy_emoji_thumb_12);
        drawables.add(R.drawable.easy_emoji_thumb_13);
        drawables.add(R.drawable.easy_emoji_thumb_14);
        return drawables;
    }

    public static List<String> getEasyGifDesc() {
        List<String> gifDesc = new ArrayList<>();
        gifDesc.add("科学至上");
        gifDesc.add("安全生产");
        gifDesc.add("学习不止");
        gifDesc.add("绿色低碳");
        gifDesc.add("节日快乐");
        gifDesc.add("爱你哟");
        gifDesc.add("冲吖");
        gifDesc.add("不客气");
        gifDesc.add("开心");
        gifDesc.add("再见");
        gifDesc.add("YYDS");
        gifDesc.add("鼓掌");
        gifDesc.add("ok");
        gifDesc.add("比心");
        return gifDesc;
    }

    /**
     * Builds a new list on each call; an index whose copy throws IOException is skipped, and
     * because the sticker id is the index, the ids can have gaps.
     */
    public static List<Sticker> getStickers(Context context) {
        List<Sticker> stickers = new ArrayList<>();
        List<Integer> drawables = getEasyGifDrawables();
        List<Integer> thumbs = getEasyGifThumbs();
        List<String> desc = getEasyGifDesc();
        for (int i = 0; i < drawables.size(); i++) {
            int drawableResId = drawables.get(i);
            // thumbs and desc must be at least as long as drawables, or get(i) throws.
            int drawableThumbResId = thumbs.get(i);
            String description = desc.get(i);
            File extDir = context.getExternalFilesDir(EASY_GIF_DIR);
            // Without an external folder the stickers collected so far are returned; if the folder
            // is missing on the first pass the list is empty.
            if (extDir == null) {
                return stickers;
            }
            String dir = extDir.toString();
            // The resource id is part of the file name, so one description with different
            // resources maps to different files; the thumbnail uses its own id and a .png suffix,
            // though saveGif copies raw bytes either way.
            File fileGif = new File(dir, description + drawableResId + ".gif");
            String gifPath = fileGif.getPath();
            File fileThumb = new File(dir, description + drawableThumbResId + ".png");
            String gifThumbPath = fileThumb.getPath();
            try {
                // A non-empty cached file skips the copy, while a zero-length one is rewritten. If
                // the image copy throws, the thumbnail is not attempted for this index.
                boolean gifExist = (fileGif.exists() && fileGif.length() > 0L) ? true : saveGif(context, drawableResId, gifPath);
                boolean gifThumbExist = (fileThumb.exists() && fileThumb.length() > 0L) ? true : saveGif(context, drawableThumbResId, gifThumbPath);
                if (gifExist && gifThumbExist) {
                    Sticker sticker = new Sticker();
                    sticker.setStickerId(i + "");
                    sticker.setDigest(description);
                    sticker.setLocalUrl(gifPath);
                    sticker.setLocalThumbUrl(gifThumbPath);
                    stickers.add(sticker);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return stickers;
    }

    /**
     * Copies raw resource bytes to path in 8 KiB chunks and overwrites any existing file. It
     * returns true or throws IOException; a copy that fails partway is deleted.
     */
    public static boolean saveGif(Context context, int drawableResId, String path) throws IOException {
        // Opened before the output so the outer finally always closes it, even when the
        // FileOutputStream constructor throws.
        InputStream in = context.getResources().openRawResource(drawableResId);
        try {
            FileOutputStream out = new FileOutputStream(path);
            boolean done = false;
            try {
                int length;
                byte[] buffer = new byte[8 * 1024];
                // read returns -1 at end of stream; since the buffer is never empty, 0 does not
                // occur.
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
                // Closing inside the try means a failure while closing also counts as a failed
                // copy and removes the file.
                out.close();
                done = true;
            } finally {
                // On failure only: closes quietly so the original exception propagates, then
                // deletes the partial file.
                if (!done) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                    new File(path).delete();
                }
            }
        } finally {
            in.close();
        }
        return true;
    }
}
