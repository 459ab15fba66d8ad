/*
 * Runs a ViewPager that previews chat messages, showing images in a zoomable PhotoView through
 * Glide and short videos in an EasyVideoPlayer. Each page is built in instantiateItem, which
 * inflates a fresh layout into one of four reusable holders picked by position modulo four, tags
 * its clickable views with the position and starts loading through divideLoadImage. When an image
 * or video of the current page is ready, a received burn-after-reading message is stamped with a
 * read time, a destruction command is buffered, an update event is posted, and DestructManager
 * starts its countdown, whose ticks reach the host through OnDestructListener. Clicks, long clicks
 * and player close go to an OnViewPagerChangedListener, and the host calls onPause and stopPlay to
 * halt videos.
 */
package cn.rongcloud.rce.kit.ui.preview.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import cn.rongcloud.common.manager.GlideManager;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.preview.CircleProgressView;
import cn.rongcloud.rce.kit.ui.util.Utils;
import cn.rongcloud.rce.lib.model.Event;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elvishew.xlog.XLog;
import com.github.chrisbanes.photoview.PhotoView;

import io.rong.imkit.RongIM;
import io.rong.imkit.feature.destruct.DestructManager;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.destruct.MessageBufferPool;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.DestructionCmdMessage;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;
import io.rong.sight.player.EasyVideoCallback;
import io.rong.sight.player.EasyVideoPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ImageViewPagerAdapter extends PagerAdapter implements View.OnClickListener,
        EasyVideoCallback, View.OnLongClickListener {
    /**
     * Also passed as the tag under which countdown listeners are registered with DestructManager.
     */
    private static final String TAG = "ImageViewPagerAdapter";

    /**
     * Four holders shared by all pages; a page uses slot position % 4, so a holder always points
     * at the most recently instantiated page for that slot.
     */
    private ViewHolder[] cache = new ViewHolder[4];
    private OnViewPagerChangedListener mListener;

    private Context context;
    private OnDestructListener onDestructListener;
    private ArrayList<Message> data;
    /**
     * Compared with the position captured in load callbacks, so only the page at this position
     * marks a message as read.
     */
    private int mCurrentPosition;
    /**
     * Position whose video is loaded automatically; set to -1 after the first automatic load so it
     * happens once.
     */
    private int mStartPosition;
    private OnImageLoaderListener onImageLoaderListener;
    /**
     * Message whose burn-after-reading countdown is started and listened to. It must be set before
     * the first page is instantiated, because addDestructListener dereferences it.
     */
    private Message currentMessage;

    /**
     * The data list must be non-null before the pager asks for getCount. The starting page also
     * begins as the current position.
     */
    public ImageViewPagerAdapter(Context context, ArrayList<Message> data, int startPosition) {
        this.context = context;
        this.data = data;
        this.mStartPosition = startPosition;
        mCurrentPosition = startPosition;
        for (int i = 0; i < 4; i++) {
            cache[i] = new ViewHolder();
        }
    }

    public void setOnDestructListener(OnDestructListener onDestructListener) {
        this.onDestructListener = onDestructListener;
    }

    public void setImageLoaderListener(OnImageLoaderListener onImageLoaderListener) {
        this.onImageLoaderListener = onImageLoaderListener;
    }

    public interface OnImageLoaderListener {

        void onLoadingStarted();

        void onLoadingFailed();

        void onLoadingComplete();

        void onLoadingCancelled();
    }

    public interface OnDestructListener {

        void onTick(long millisUntilFinished, String messageId);

        void onStop(String messageId);
    }

    public void setData(ArrayList<Message> data) {
        this.data = data;
    }

    public void setCurrentMessage(Message currentMessage) {
        this.currentMessage = currentMessage;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each page removes its own view and releases its own player; the shared holder is
        // cleared only while it still refers to this page.
        View itemView = (View) object;
        ViewHolder viewHolder = getViewHolder(position);
        EasyVideoPlayer player = itemView.findViewById(R.id.playbackView);
        if (player != null) {
            player.release();
        }
        if (viewHolder.itemView == itemView) {
            viewHolder.easyVideoPlayer = null;
        }
        container.removeView(itemView);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so
        // pages re-read data after setData.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // bindView must run before addView because it is what assigns a new itemView to the
        // holder; without it the holder's previous page view would be added again.
        ViewHolder viewHolder = getViewHolder(position);
        bindView(container, viewHolder, position);
        container.addView(viewHolder.itemView);
        addDestructListener(viewHolder);
        return viewHolder.itemView;
    }

    /**
     * Registers the countdown listener only for a received burn-after-reading currentMessage; the
     * countdown is then started or refreshed in any case through updateDestruct.
     */
    private void addDestructListener(ViewHolder viewHolder) {
        if (currentMessage.getContent().isDestruct()//阅后即焚的消息
                && currentMessage.getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {//收到的消息

            DestructManager.getInstance().addListener(currentMessage.getUId(), new DestructListener(viewHolder, currentMessage.getUId()), TAG);
        }
        updateDestruct();
    }

    /**
     * Starting the countdown is repeated from several load paths; each call hands currentMessage
     * to DestructManager again only under the same received-and-destruct condition.
     */
    private void updateDestruct() {
        if (currentMessage.getContent().isDestruct()
                && currentMessage.getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {
            DestructManager.getInstance().startDestruct(currentMessage);
        }
    }

    /**
     * Inflates a new page layout each time and overwrites every view field of the shared holder,
     * so older references in that slot now point at the new page.
     */
    private void bindView(final ViewGroup container, final ViewHolder viewHolder,
                          final int position) {

        viewHolder.itemView = LayoutInflater.from(context)
                .inflate(R.layout.rce_photo_viewpager_item, container, false);

        viewHolder.refreshButton = viewHolder.itemView.findViewById(R.id.refresh_loading);
        viewHolder.refreshDescrip = viewHolder.itemView.findViewById(R.id.description);
        viewHolder.progressBar = viewHolder.itemView.findViewById(R.id.rc_progress);
        viewHolder.playSight = viewHolder.itemView.findViewById(R.id.play_sight_message);
        viewHolder.pictureContainer = viewHolder.itemView.findViewById(R.id.picture_container);
        viewHolder.easyVideoPlayer = viewHolder.itemView.findViewById(R.id.playbackView);
        // Hides the player's own sight-list button; onSightListRequest is empty accordingly.
        viewHolder.easyVideoPlayer.getImageViewSightList().setVisibility(View.GONE);
        viewHolder.subsamplingScaleImageView = viewHolder.itemView.findViewById(
                R.id.rc_photoView);
        // Minimum, medium and maximum zoom of the photo view: 0.6x, 1x and 5x.
        viewHolder.subsamplingScaleImageView.setScaleLevels(0.6f, 1f, 5f);

        viewHolder.pictureContainer.setVisibility(View.VISIBLE);
        viewHolder.easyVideoPlayer.setVisibility(View.GONE);

        viewHolder.refreshButton.setOnClickListener(this);
        viewHolder.pictureContainer.setOnClickListener(this);
        viewHolder.easyVideoPlayer.setCallback(this);
        viewHolder.playSight.setOnClickListener(this);
        viewHolder.subsamplingScaleImageView.setOnClickListener(this);
        viewHolder.subsamplingScaleImageView.setOnLongClickListener(this);

        // The position tag is how onClick, onLongClick and onCompletion find the message and
        // holder for a view.
        viewHolder.subsamplingScaleImageView.setTag(position);
        viewHolder.refreshButton.setTag(position);
        viewHolder.playSight.setTag(position);
        viewHolder.easyVideoPlayer.setTag(position);
        viewHolder.pictureContainer.setTag(position);

        divideLoadImage(viewHolder, position, false);

        updateDestruct();
    }

    /**
     * imageMessage 根据条件 load image or localUri or thumnailImage
     * SightMessage thumbnailImage
     */
    public void divideLoadImage(final ViewHolder viewHolder, final int position
            , boolean showThumbnail) {

        // A null entry leaves the page with its freshly inflated empty views.
        final Message message = data.get(position);
        if (message == null) {
            return;
        }

        MessageContent messageContent = message.getContent();
        if (messageContent instanceof ImageMessage) {
            viewHolder.playSight.setVisibility(View.GONE);
            ImageMessage imageMessage = (ImageMessage) message.getContent();

            Uri thumbUri = imageMessage.getThumUri();
            Uri largeImageUri;
            // The full image prefers the local file over the remote address.
            if (imageMessage.getLocalUri() == null) {
                largeImageUri = imageMessage.getRemoteUri();
            } else {
                largeImageUri = imageMessage.getLocalUri();
            }

            //加载缩略图
            if (Utils.isShowImageThumb(message) && !showThumbnail
                    || largeImageUri == null) {
                // Because && binds tighter than ||, the thumbnail is used either when the
                // thumbnail rule applies and the caller did not pass showThumbnail, or whenever no
                // full-size address exists. Example: no local and no remote URI gives
                // largeImageUri == thumbUri.
                largeImageUri = thumbUri;
            }

            loadImage(message, viewHolder, position, thumbUri, largeImageUri);

        } else if (messageContent instanceof SightMessage) {

            Uri thumbUri = ((SightMessage) messageContent).getThumbUri();

            if (thumbUri != null) {
                // A file path that decodes to a bitmap is shown directly; otherwise only a URL
                // thumbnail is fetched through Glide, and anything else leaves the view empty.
                if (thumbUri.getPath() != null && BitmapFactory.decodeFile(thumbUri.getPath()) != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(thumbUri.getPath());
                    viewHolder.subsamplingScaleImageView.setImageBitmap(bitmap);
                } else if (GlideManager.getInstance().isUrl(thumbUri.toString())) {
                    Glide.with(viewHolder.subsamplingScaleImageView).load(thumbUri)
                            .into(viewHolder.subsamplingScaleImageView);
                }
            }
            // Video thumbnails are static previews, so zooming is disabled.
            viewHolder.subsamplingScaleImageView.setZoomable(false);

            viewHolder.playSight.setVisibility(View.VISIBLE);
            // Other video pages wait for the play button; resetting mStartPosition stops the start
            // page reloading when its page is rebuilt.
            if (mStartPosition == position) {//起始位置的视频只自动加载一次
                loadMedia(position, viewHolder, message);
                mStartPosition = -1;
            }
        }
    }

    /**
     * sight message
     */

    public void loadMedia(final int position, final ViewHolder viewHolder, final Message message) {

        // The message content must be a SightMessage, as the cast shows.
        final SightMessage sightMessage = (SightMessage) message.getContent();

        String[] needPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // Stops when requestPermissions reports the storage permissions are not available; the
        // context must be an Activity for this cast.
        if (!PermissionCheckUtil.requestPermissions((Activity) context, needPermissions)) {
            return;
        }
        // Undownloaded videos are fetched first; all overlay controls are hidden while the
        // download runs.
        if (!Utils.isSightDownloaded(sightMessage)) {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.refreshButton.setVisibility(View.GONE);
            viewHolder.refreshDescrip.setVisibility(View.GONE);
            viewHolder.playSight.setVisibility(View.GONE);

            RongIM.getInstance().downloadMediaMessage(message, new IRongCallback.IDownloadMediaMessageCallback() {

                @Override
                public void onSuccess(Message message) {

                    // The captured position is checked against the current page so a download
                    // finishing for an off-screen page does not mark that message read.
                    if (position == mCurrentPosition) {
                        sendDestructingMsg(data.get(position), position, viewHolder);
                    }

                    viewHolder.playSight.setVisibility(View.GONE);
                    viewHolder.easyVideoPlayer.setVisibility(View.VISIBLE);
                    viewHolder.progressBar.setVisibility(View.GONE);
                    initSightPlayer(viewHolder, (SightMessage) message.getContent());
                }

                @Override
                public void onProgress(Message message, int progress) {
                    viewHolder.progressBar.setProgress(progress);
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode code) {
                    viewHolder.refreshButton.setVisibility(View.VISIBLE);
                    viewHolder.refreshDescrip.setVisibility(View.VISIBLE);
                    viewHolder.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onCanceled(Message message) {
                    // A cancelled download, as from stopPlay, brings back the play button so the
                    // user can start again.
                    viewHolder.playSight.setVisibility(View.VISIBLE);
                    viewHolder.progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            // Already downloaded: mark as read and start playback right away, with no position
            // check.
            sendDestructingMsg(message, position, viewHolder);
            initSightPlayer(viewHolder, sightMessage);
        }
    }

    private void loadImage(final Message message, final ViewHolder viewHolder, final int position, final Uri thumbUri,
                           Uri largeImageUri) {

        // With no address at all the listener is told loading failed; onImageLoaderListener must
        // be set, since every path here calls it.
        if (largeImageUri == null) {
            onImageLoaderListener.onLoadingFailed();
        } else {

            Glide.with(viewHolder.subsamplingScaleImageView)
                    .load(largeImageUri)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onLoadStarted(@Nullable Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            // While the full image loads, the thumbnail decoded from its file path
                            // is shown as the placeholder.
                            Bitmap bitmap = BitmapFactory.decodeFile(thumbUri.getPath());
                            viewHolder.subsamplingScaleImageView.setImageBitmap(bitmap);
                            viewHolder.progressBar.setVisibility(View.GONE);
                            viewHolder.refreshButton.setVisibility(View.GONE);
                            viewHolder.refreshDescrip.setVisibility(View.GONE);
                            onImageLoaderListener.onLoadingStarted();
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            viewHolder.refreshButton.setVisibility(View.VISIBLE);
                            viewHolder.refreshDescrip.setVisibility(View.VISIBLE);
                            viewHolder.progressBar.setVisibility(View.GONE);
                            onImageLoaderListener.onLoadingFailed();
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // Read marking happens only when the image for the current page
                            // actually arrives.
                            if (position == mCurrentPosition) {
                                sendDestructingMsg(message, position, viewHolder);
                            }
                            viewHolder.refreshButton.setVisibility(View.GONE);
                            viewHolder.refreshDescrip.setVisibility(View.GONE);
                            viewHolder.progressBar.setVisibility(View.GONE);

                            int height = resource.getIntrinsicHeight();
                            int width = resource.getIntrinsicWidth();
                            XLog.i("ImageViewPagerAdapter height %d width %d", height, width);
                            // Wide images are resampled to 1920 pixels wide with the aspect ratio
                            // kept in integer math. Example: 4000x3000 gives newHeight = 3000 *
                            // 1920 / 4000 = 1440.
                            if (width > 1920) {
                                int newHeight = height * 1920 / width;
                                Bitmap bitmap = ImageUtils.compressBySampleSize(ImageUtils.drawable2Bitmap(resource), 1920,
                                        newHeight, false);
                                // If resampling returns null the thumbnail placeholder stays on
                                // screen.
                                if (bitmap != null) {
                                    viewHolder.subsamplingScaleImageView.setImageBitmap(bitmap);
                                }
                            } else {
                                viewHolder.subsamplingScaleImageView.setImageDrawable(resource);
                            }
                            updateDestruct();
                            onImageLoaderListener.onLoadingComplete();
                        }

                        // Nothing is released here; the drawable was handed to the view directly
                        // rather than held by this target.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }
    }


    private void sendDestructingMsg(final Message message, int position, ViewHolder viewHolder) {
        // Acts only once per message: received, burn-after-reading, not yet read (readTime <= 0)
        // and with a non-empty UId.
        if (message.getContent().isDestruct() && message.getMessageDirection() == Message.MessageDirection.RECEIVE
                && message.getReadTime() <= 0 && !TextUtils.isEmpty(message.getUId())) {
            // Local clock shifted by the client's delta time, giving the read time passed to the
            // client and recorded on the message.
            long currentTime = System.currentTimeMillis() - RongIMClient.getInstance().getDeltaTime();
            //发送焚烧时间
            RongIMClient.getInstance().setMessageReadTime(message.getMessageId(), currentTime, null);

            // Updating the in-memory message makes later calls fail the readTime <= 0 check, so
            // the command is not queued twice.
            message.setReadTime(currentTime);

            DestructionCmdMessage cmdMessage = new DestructionCmdMessage();
            cmdMessage.addBurnMessageUId(message.getUId());

            // A DestructionCmdMessage naming this UId is addressed to the same conversation and
            // placed in the buffer pool rather than sent here.
            MessageBufferPool.getInstance().putMessageInBuffer(Message.obtain(message.getTargetId(), message.getConversationType(), cmdMessage));

            Event.UpdateMessageEvent updateMessageEvent = new Event.UpdateMessageEvent(message);
            EventBus.getDefault().post(updateMessageEvent);

            updateDestruct();
        }
    }

    @Override
    public void onSightListRequest() {
    }

    @Override
    public void onClick(View v) {
        // Every clickable view carries its page position as an Integer tag set in bindView; the
        // ids are distinct, so at most one branch below runs.
        int pos = (Integer) v.getTag();
        Message message = data.get(pos);

        if (v.getId() == R.id.refresh_loading) {
            reLoadImage(pos);
        }

        if (v.getId() == R.id.play_sight_message) {//播放
            loadMedia(pos, getViewHolder(pos), message);
        }

        if (v.getId() == R.id.picture_container) {

            // Tapping outside the photo closes the hosting Activity.
            if (v.getContext() != null && v.getContext() instanceof Activity) {
                ((Activity) v.getContext()).finish();
            }
        }

        if (v.getId() == R.id.rc_photoView) {//单机图片
            if (mListener != null) {
                mListener.onItemClick(v);
            }
        }
    }


    /**
     * 重新下载原图，或者视频
     */
    private void reLoadImage(int pos) {
        // Retry for the refresh button: images reload without forcing the thumbnail, videos
        // restart the download or playback.
        Message message = data.get(pos);
        MessageContent messageContent = message.getContent();
        ViewHolder viewHolder = getViewHolder(pos);
        if (messageContent instanceof ImageMessage) {
            divideLoadImage(viewHolder, pos, false);
        } else if (messageContent instanceof SightMessage) {
            loadMedia(pos, viewHolder, message);
        }
    }

    //-----------------------easyVideoPlay---------------start

    @Override
    public void onStarted(EasyVideoPlayer player) {
    }

    @Override
    public void onPaused(EasyVideoPlayer player) {

    }

    @Override
    public void onPreparing(EasyVideoPlayer player) {
    }

    @Override
    public void onPrepared(EasyVideoPlayer player) {
    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onError(EasyVideoPlayer player, Exception e) {

    }

    @Override
    public void onCompletion(EasyVideoPlayer player) {
        // The player's tag holds its page position, so the finished page returns to its preview.
        upDateToPreViewPicture(((Integer) player.getTag()));
    }


    @Override
    public void onClose() {
        // Forwarded only when a pager listener is set.
        if (mListener != null) {
            mListener.onPlayerCloseClicked();
        }
    }

//---------------------easyVideoPlay---------------------- end

    public void onPause(int itemPos) {

        // Pauses through the holder slot for itemPos, so it acts on the newest page in that slot.
        Message msg = data.get(itemPos);
        if (msg.getContent() instanceof SightMessage) {
            ViewHolder viewHolder = getViewHolder(itemPos);
            viewHolder.easyVideoPlayer.pause();
        }
    }

    public void onResume(int itemPos) {
    }

    /**
     * 当滑入后，之前播放的sight 要停止播放
     */
    public void stopPlay(int itemPos) {

        Message msg = data.get(itemPos);
        if (msg.getContent() instanceof SightMessage) {
            // Cancels any download for this video before stopping the player, then restores the
            // preview with the play button.
            RongIM.getInstance().cancelDownloadMediaMessage(msg, null);
            ViewHolder viewHolder = getViewHolder(itemPos);
            viewHolder.easyVideoPlayer.stop();
            upDateToPreViewPicture(itemPos);
        }
    }


    /**
     * Shows the play button and preview picture again and hides the player.
     */
    private void upDateToPreViewPicture(int itemPos) {

        Message message = data.get(itemPos);
        ViewHolder viewHolder = getViewHolder(itemPos);
        viewHolder.playSight.setVisibility(View.VISIBLE);
        viewHolder.easyVideoPlayer.setVisibility(View.GONE);
        viewHolder.pictureContainer.setVisibility(View.VISIBLE);
    }

    public ViewHolder getViewHolder(int pos) {
        // Example: positions 1 and 5 both map to slot 1 and share one holder.
        return cache[pos % cache.length];
    }

    /**
     * View references for one page, refilled by bindView each time the page is built.
     */
    public class ViewHolder {
        View itemView;
        CircleProgressView progressBar;
        TextView refreshDescrip;
        PhotoView subsamplingScaleImageView;
        EasyVideoPlayer easyVideoPlayer;
        RelativeLayout pictureContainer;
        ImageView playSight;
        ImageView refreshButton;
    }

    public void setPagerItemClickListener(OnViewPagerChangedListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean onLongClick(View v) {
        if (mListener != null) {
            int position = (int) v.getTag();
            mListener.onItemLongClick(v, position);
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }

    public interface OnViewPagerChangedListener {
        void onItemClick(View v);

        void onPlayerCloseClicked();

        void onItemLongClick(View view, int position);
    }

    /**
     * Plays from the downloaded local file; the transparent background keeps the preview visible
     * behind the player.
     */
    private void initSightPlayer(ViewHolder viewHolder, SightMessage message) {
        viewHolder.easyVideoPlayer.setVisibility(View.VISIBLE);
        viewHolder.easyVideoPlayer.setBackgroundColor(Color.TRANSPARENT);
        viewHolder.easyVideoPlayer.setOnInfoListener(new EasyVideoPlayer.OnInfoCallBack() {
            @Override
            public void onInfo() {
                // The preview container is hidden only once the player reports info, so it covers
                // the player until then.
                viewHolder.pictureContainer.setVisibility(View.GONE);
            }
        });
        viewHolder.easyVideoPlayer.setSource(message.getLocalPath());
    }

    private class DestructListener implements RongIMClient.DestructCountDownTimerListener {
        /**
         * The holder is kept weakly so this registration does not hold page views in memory.
         */
        private WeakReference<ViewHolder> mHolder;
        private String mMessageId;

        DestructListener(ViewHolder holder, String messageId) {
            mHolder = new WeakReference<>(holder);
            mMessageId = messageId;
        }

        @Override
        public void onTick(long millisUntilFinished, String messageId) {
            // Only events for the message this listener was built for are forwarded;
            // onDestructListener must be set before a countdown runs.
            if (mMessageId.equals(messageId))
                onDestructListener.onTick(millisUntilFinished, messageId);
        }

        @Override
        public void onStop(String messageId) {
            if (mMessageId.equals(messageId))
                onDestructListener.onStop(messageId);
        }
    }
}
