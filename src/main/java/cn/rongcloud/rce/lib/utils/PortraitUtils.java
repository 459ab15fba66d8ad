/*
 * Builds a grid avatar for a group from up to nine member portraits and caches it as a file.
 * assembleAvatar gathers the members, picks a fallback image where needed, derives the file name
 * from an MD5 of ids and URIs, and posts the work to a background HandlerThread.
 * AvatarRequestRunnable2 loads each portrait with Glide and counts finished loads. When all are
 * in, createPortrait lays them out through mixtureBitmap. The old file is deleted, the new one is
 * written, and the callback runs on the UI handler. init must be called first, because getInstance
 * and the static helpers depend on the static context it sets.
 */
package cn.rongcloud.rce.lib.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.TypedValue;

import cn.rongcloud.common.listener.LoadImgListener;
import cn.rongcloud.rce.lib.R;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.log.RceLog;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import io.rong.common.FileUtils;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PortraitUtils {

    private static final String TAG = "PortraitUtils";

    /**
     * Subdirectory name used both under the external files dir and with FileUtils.getCachePath.
     */
    private static final String AVATAR = "avatar";
    private AvatarManager avatarManager = new AvatarManager();
    /**
     * These sizes are shared mutable state. createPortrait overwrites all four before each
     * composition, and the static mixtureBitmap reads them.
     */
    private static int PORTRAIT_SIZE = 48;
    private static int PORTRAIT_DIVIDER_1 = 1;
    private static int PORTRAIT_DIVIDER_2 = 2;
    private static int PORTRAIT_CORNER_2 = 2;

    /**
     * Set by the constructor, so the static helpers below fail before init has run.
     */
    private static Context context;

    private static PortraitUtils sInstance;

    /**
     * Each call replaces the singleton and starts another background thread. getInstance returns
     * null until the first call.
     */
    public static void init(Context ctx) {
        sInstance = new PortraitUtils(ctx);
    }

    public static PortraitUtils getInstance() {
        return sInstance;
    }

    private String avatarPath;
    private Handler bgHandler;


    private PortraitUtils(Context ctx) {
        this.context = ctx;

        avatarPath = ctx.getExternalFilesDir(AVATAR).getAbsolutePath();

        // This one thread serializes the request runnables and finishLoad, so their shared lists
        // are touched from a single thread.
        HandlerThread handlerThread = new HandlerThread("BackgroundThread");
        handlerThread.start();
        bgHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * size is used directly as the pixel width and height, while dividers and corner radius are
     * converted from dp. The statics must be set before mixtureBitmap runs, because it reads them.
     */
    private Bitmap createPortrait(Context context, int size, Bitmap... bitmaps) {
        int portraitSize = size;

        PORTRAIT_SIZE = portraitSize;
        PORTRAIT_DIVIDER_1 = dip2px(context, 1);
        PORTRAIT_DIVIDER_2 = dip2px(context, 2);
        PORTRAIT_CORNER_2 = dip2px(context, 2);

        Bitmap base = Bitmap.createBitmap(PORTRAIT_SIZE, PORTRAIT_SIZE, Bitmap.Config.ARGB_8888);

        return mixtureBitmap(context, base, bitmaps);
    }

    /**
     * Layout by count: 7 to 9 images give three rows of three, 5 or 6 give two rows of three
     * centred vertically, 3 or 4 give a 2x2 grid, and 1 or 2 give one row. An incomplete row goes
     * on top and is centred horizontally. If a draw throws, the partly drawn base is returned.
     */
    private static Bitmap mixtureBitmap(
            Context ctx,
            Bitmap first,
            Bitmap... bitmaps) {
        int bmpNum = bitmaps.length;
        // number of columns in a full row
        int p_w = 3;
        int rows = 2;
        float start_y;
        float space_x;
        float imgSize;
        float space_y;
        // number of images still to place in the current row
        int p_h;
        if (bmpNum > 6) {
            // The top row gets the remainder. For example, 7 gives 1 image on top and then two
            // full rows of 3, 8 gives 2 on top, and 9 gives 3.
            p_h = bmpNum % 3 == 0 ? 3 : bmpNum % 3;
            start_y = PORTRAIT_DIVIDER_2;
            space_x = PORTRAIT_DIVIDER_1;
            // Example with size 100 at density 1: (100-4-2)/3 = 31.33 per cell.
            imgSize = (PORTRAIT_SIZE - 2 * PORTRAIT_DIVIDER_2 - 2 * space_x) / 3;
            space_y = space_x;
            rows = 3;
        } else if (bmpNum <= 6 && bmpNum > 4) {
            p_h = bmpNum % 3 == 0 ? 3 : bmpNum % 3;
            space_x = PORTRAIT_DIVIDER_1;
            space_y = PORTRAIT_DIVIDER_2;
            imgSize = (PORTRAIT_SIZE - 2 * PORTRAIT_DIVIDER_2 - 2 * space_x) / 3;
            // Centres two rows vertically. For size 100, (100 - 2*31.33 - 2)/2 = 17.67.
            start_y = (PORTRAIT_SIZE - 2 * imgSize - space_y) / 2.0F;
        } else if (bmpNum <= 4 && bmpNum > 2) {
            p_h = bmpNum % 2 == 0 ? 2 : bmpNum % 2;
            start_y = PORTRAIT_DIVIDER_2;
            space_x = PORTRAIT_DIVIDER_2;
            imgSize = (PORTRAIT_SIZE - 2 * PORTRAIT_DIVIDER_2 - space_x) / 2;
            space_y = space_x;
            p_w = 2;
        } else {
            // One image gets a single cell of (100-4)/1 = 96, with start_y 2. Two images get 47.5
            // each, with start_y 26.25. Zero bitmaps also land here with p_w 2, and the loop draws
            // nothing.
            p_w = bmpNum % 2 == 0 ? 2 : bmpNum % 2;
            space_x = PORTRAIT_DIVIDER_1;
            imgSize = (PORTRAIT_SIZE - 2 * PORTRAIT_DIVIDER_2 - (p_w - 1) * space_x) / p_w;
            start_y = (PORTRAIT_SIZE - imgSize) / 2.0F;
            p_h = p_w;
            space_y = space_x;
            rows = 1;
        }
        // center a first row that is shorter than a full row
        float start_x = p_h == p_w
                ? PORTRAIT_DIVIDER_2
                : (first.getWidth() - p_h * imgSize - (p_h - 1) * space_x) / 2.0F;
        Canvas canvas = new Canvas(first);

        Paint paint = new Paint();
        // 设置底图圆角
        Rect rect = new Rect(0, 0, first.getWidth(), first.getHeight());
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        paint.setColor(Color.argb(0xFF, 0xDD, 0xDF, 0xE1));
        // Clears the base, then fills it with a light grey rounded rectangle behind the cells.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, PORTRAIT_CORNER_2, PORTRAIT_CORNER_2, paint);
        // 设置每个小图的位置
        float left = start_x;
        float top = start_y;
        // The rows guard stops drawing once the planned number of rows is filled.
        for (int i = 0; rows > 0 && i < bmpNum; i++) {
            --p_h;

            // imgSize is truncated to int, so a 31.33 cell gives 31 px thumbnails. Later offsets
            // use the thumbnail's real size.
            bitmaps[i] = ThumbnailUtils.extractThumbnail(bitmaps[i], (int) imgSize, (int) imgSize);
            try {
                canvas.drawBitmap(bitmaps[i], left, top, null);
            } catch (Exception e) {
                RceLog.e(TAG, "drawBitmap exception");
                return first;
            }

            // A finished row moves down by the cell height plus space_y. Every following row is
            // full and starts at the left margin.
            if (p_h == 0) {
                --rows;
                left = PORTRAIT_DIVIDER_2;
                top = top + bitmaps[i].getHeight() + space_y;
                p_h = p_w;
            } else {
                left = left + bitmaps[i].getWidth() + space_x;
            }
        }
        // The array now holds the thumbnails, and they are recycled here. Callers must not draw
        // from these entries afterwards.
        if (bmpNum > 0) {
            for (int i = 0; i < bmpNum; i++) {
                if (bitmaps[i] != null && !bitmaps[i].isRecycled()) {
                    bitmaps[i].recycle();
                }
            }
        }
        canvas.save();
        canvas.restore();

        return first;
    }

    /**
     * Adds 0.5 before truncating so the value rounds. At density 2.75, 1 dp gives 3.25 and becomes
     * 3, and 2 dp gives 6.
     */
    public static int dip2px(Context context, int dpValue) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * When targetId names a directory, each entry in it is deleted, and the directory itself is
     * removed only when it was already empty. Otherwise a regular file of that name is deleted if
     * it exists.
     */
    public static void deleteGroupPortrait(String targetId) {
        String filePath = FileUtils.getCachePath(context, AVATAR);
        filePath = filePath + "/" + targetId;
        File file = new File(filePath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
                return;
            }
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        } else {
            file = new File(FileUtils.getCachePath(context, AVATAR), targetId);
            if (file.exists()) {
                RceLog.d(TAG, "deleteGroupPortrait delete file " + file.getAbsolutePath());
                file.delete();
            }
        }
    }

    public static String getGroupPortraitPath() {
        String filePath = FileUtils.getCachePath(context, AVATAR);
        return filePath;
    }

    /**
     * Returns null when nothing exists or when the name is a directory.
     */
    public static Uri getGroupPortraitUri(String targetId) {
        String filePath = FileUtils.getCachePath(context, AVATAR);
        File file = new File(filePath, targetId);
        if (file.exists() && file.isFile()) {
            return Uri.fromFile(file);
        }
        return null;
    }

    /**
     * Takes at most the first nine members. memberList must not be null. The call returns at once,
     * and the result arrives through the callback.
     */
    public void assembleAvatar(String targetId, int size, CreatePortraitCallback callback, List<UserInfo> memberList) {
        AvatarInfo avatarInfo = new AvatarInfo();
        avatarInfo.avatarId = targetId;
        avatarInfo.avatarSize = size;
        avatarInfo.callback = callback;
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < 9 && i < memberList.size(); i++) {
            AvatarInfo.MemberAvatar memberAvatar = new AvatarInfo.MemberAvatar();
            UserInfo member = memberList.get(i);
            memberAvatar.id = member.getUserId();
            memberAvatar.name = member.getName();
            Uri uri = member.getPortraitUri();

            // A null or non-http portrait, including a local file URI, is replaced by the bundled
            // default so every member has a loadable URI.
            if (uri == null || !uri.toString().startsWith("http")) {
                memberAvatar.uri = res2Uri(R.drawable.rc_default_portrait);
            } else {
                memberAvatar.uri = uri;
            }
            stringBuilder.append(member.getUserId()).append(memberAvatar.uri.toString());
            avatarInfo.memberAvatarList.add(memberAvatar);
        }
        // The targetId set above is replaced by the MD5 of ids and URIs joined in member order.
        // The same members with the same portraits map to one file name, and any portrait change
        // gives a new name.
        avatarInfo.avatarId = EncryptUtils.encryptMD5ToString(stringBuilder.toString());
        bgHandler.post(new AvatarRequestRunnable2(avatarInfo));
    }

    /**
     * Builds an android.resource URI from the package, type and entry name, which Glide can load
     * like a remote URL.
     */
    private Uri res2Uri(int res) {
        Resources resources = context.getResources();
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + resources.getResourcePackageName(res)
                + "/" + resources.getResourceTypeName(res)
                + "/" + resources.getResourceEntryName(res));
    }

    /**
     * One composition request. finishCount counts members whose bitmap, loaded or fallback, is
     * set, and the request is ready when it equals the member count.
     */
    static class AvatarInfo {
        static class MemberAvatar {
            String id;
            String name;
            Uri uri;
            Bitmap bitmap;
        }

        String avatarId;
        int avatarSize;
        CreatePortraitCallback callback;
        List<MemberAvatar> memberAvatarList = new ArrayList<>();

        int finishCount = 0;
    }

    /**
     * Shares one load per URI across pending requests. avatarRequestList holds waiting requests,
     * and loadingUrlList holds URIs being fetched.
     */
    private class AvatarManager {
        List<AvatarInfo> avatarRequestList = new ArrayList<>();
        List<Uri> loadingUrlList = new ArrayList<>();

        /**
         * A URI already being fetched starts no new task. Its member is filled when that shared
         * load reports back through finishLoad.
         */
        void loadImage(AvatarInfo avatarInfo) {
            avatarRequestList.add(avatarInfo);
            for (AvatarInfo.MemberAvatar memberAvatar : avatarInfo.memberAvatarList) {
                if (loadingUrlList.contains(memberAvatar.uri)) {
                } else {
                    loadingUrlList.add(memberAvatar.uri);
                    LoadImageTask loadImageTask = new LoadImageTask();
                    loadImageTask.avatarUrl = memberAvatar.uri;
                    loadImageTask.load(memberAvatar.name, memberAvatar.id);
                }
            }
        }

        /**
         * Work moves to bgHandler so both lists change on one thread. The result fills every
         * waiting member with a matching URI whose bitmap is still null.
         */
        void finishLoad(LoadImageTask loadImageRunnable) {
            bgHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (AvatarInfo avatarInfo : avatarRequestList) {
                        for (AvatarInfo.MemberAvatar memberAvatar : avatarInfo.memberAvatarList) {
                            if (memberAvatar.uri.equals(loadImageRunnable.avatarUrl)) {
                                if (memberAvatar.bitmap == null) {
                                    memberAvatar.bitmap = loadImageRunnable.bitmap;
                                    avatarInfo.finishCount++;
                                }
                            }
                        }
                    }
                    loadingUrlList.remove(loadImageRunnable.avatarUrl);
                    // Finished requests are collected first and removed after the loop, because
                    // removing inside the for-each over avatarRequestList would throw
                    // ConcurrentModificationException.
                    List<AvatarInfo> finishList = new ArrayList<>();
                    for (AvatarInfo avatarInfo : avatarRequestList) {
                        if (avatarInfo.finishCount == avatarInfo.memberAvatarList.size()) {

                            Bitmap[] bitmaps = new Bitmap[avatarInfo.memberAvatarList.size()];
                            for (int i = 0; i < avatarInfo.memberAvatarList.size(); i++) {
                                bitmaps[i] = avatarInfo.memberAvatarList.get(i).bitmap;
                            }
                            Bitmap bitmap = createPortrait(context, avatarInfo.avatarSize, bitmaps);
                            String id = avatarPath + "/";

                            // The existing file of that name is removed before the new bitmap is
                            // written.
                            deleteGroupPortrait(avatarInfo.avatarId);
                            File file = FileUtils.convertBitmap2File(bitmap, id, avatarInfo.avatarId);

                            TaskManager.getInstance().getUiHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    avatarInfo.callback.onCreated(bitmap, file);
                                }
                            });
                            finishList.add(avatarInfo);
                        }
                    }
                    for (AvatarInfo avatarInfo : finishList) {
                        avatarRequestList.remove(avatarInfo);
                    }
                }
            });

        }
    }

    /**
     * Loads one URL. On failure the default portrait is used, so the waiting requests still reach
     * their count.
     */
    private class LoadImageTask {
        private Uri avatarUrl;
        private Bitmap bitmap;

        public void load(String name, String id) {
            RceGlideManager.getInstance().loadPortrait(avatarUrl.toString(), new LoadImgListener() {
                @Override
                public void onCompleted(Bitmap resource, Transition<? super Bitmap> transition) {
                    bitmap = resource;
                    avatarManager.finishLoad(LoadImageTask.this);
                }

                @Override
                public void onFailed(Drawable errorDrawable) {
                    bitmap = ImageUtils.drawable2Bitmap(context.getDrawable(R.drawable.rc_default_portrait));
                    avatarManager.finishLoad(LoadImageTask.this);
                    RceLog.d(TAG, "onLoadingFailed " + avatarUrl);
                }
            });
        }
    }

    /**
     * Replaces empty URIs with the default resource, then sends the request through
     * AvatarManager's shared loads.
     */
    private class AvatarRequestRunnable implements Runnable {
        private AvatarInfo avatarInfo;

        AvatarRequestRunnable(AvatarInfo avatarInfo) {
            this.avatarInfo = avatarInfo;
        }

        @Override
        public void run() {
            for (AvatarInfo.MemberAvatar memberAvatar : avatarInfo.memberAvatarList) {
                if (memberAvatar.uri == null || memberAvatar.uri.toString().equals("")) {
                    memberAvatar.uri = res2Uri(R.drawable.rc_default_portrait);
                }
            }
            avatarManager.loadImage(avatarInfo);
        }
    }

    /**
     * Loads every member separately through Glide, without sharing loads between requests.
     */
    private class AvatarRequestRunnable2 implements Runnable {
        private final AvatarInfo avatarInfo;

        public AvatarRequestRunnable2(AvatarInfo avatarInfo) {
            this.avatarInfo = avatarInfo;
        }

        @Override
        public void run() {
            for (AvatarInfo.MemberAvatar memberAvatar : avatarInfo.memberAvatarList) {
                // The 1500 ms timeout bounds each load. Failure or clearing stores the default
                // portrait, so finishCount still advances.
                Glide.with(context).asBitmap().timeout(1500).load(memberAvatar.uri.toString()).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        memberAvatar.bitmap = resource;
                        avatarInfo.finishCount++;
                        checkComplete(avatarInfo);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        memberAvatar.bitmap = ImageUtils.drawable2Bitmap(context.getDrawable(R.drawable.rc_default_portrait));
                        avatarInfo.finishCount++;
                        checkComplete(avatarInfo);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        memberAvatar.bitmap = ImageUtils.drawable2Bitmap(context.getDrawable(R.drawable.rc_default_portrait));
                        avatarInfo.finishCount++;
                        checkComplete(avatarInfo);
                    }
                });
            }
        }

        /**
         * Runs after each member finishes and composes only when the count reaches the member
         * count. It then deletes the old file, writes the new one and posts onCreated to the UI
         * handler.
         */
        private void checkComplete(AvatarInfo avatarInfo) {
            if (avatarInfo.finishCount == avatarInfo.memberAvatarList.size()) {
                Bitmap[] bitmaps = new Bitmap[avatarInfo.memberAvatarList.size()];
                for (int i = 0; i < avatarInfo.memberAvatarList.size(); i++) {
                    bitmaps[i] = avatarInfo.memberAvatarList.get(i).bitmap;
                }
                final Bitmap bitmap = createPortrait(context, avatarInfo.avatarSize, bitmaps);
                String id = avatarPath + "/";

                deleteGroupPortrait(avatarInfo.avatarId);
                File file = FileUtils.convertBitmap2File(bitmap, id, avatarInfo.avatarId);

                TaskManager.getInstance().getUiHandler().post(() -> avatarInfo.callback.onCreated(bitmap, file));
            }
        }
    }

    /**
     * Results are delivered to onCreated on the UI handler.
     */
    public interface CreatePortraitCallback {
        void onCreated(Bitmap bitmap, File file);

        void onError();
    }
}
