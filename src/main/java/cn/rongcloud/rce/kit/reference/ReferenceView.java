/*
 * Shows a cancellable preview bar for a message being quoted and builds the quote payload from it.
 * setMessageContent picks a renderer by the content's type. Each renderer fills the sender name
 * from getDisplayName and shows either the text view or the image view. It then returns an
 * RceReferenceMessage wrapping the sender id and content, or null when required fields are
 * missing. onMeasure caps the bar's height, clearReference empties and hides it, and the cancel
 * button forwards to the registered CancelListener.
 */
package cn.rongcloud.rce.kit.reference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.cache.DataCacheCenter;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.reference.RceReferenceMessage;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;

import com.bumptech.glide.Glide;

import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.model.Conversation;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

public class ReferenceView extends FrameLayout {
    /**
     * Fallback height cap in pixels, used until the RCEMaxHeight attribute or the first measure
     * pass replaces maxHeight.
     */
    private static final int DEFAULT_MAX_HEIGHT = 238;
    private ImageView imgReferenceContent;
    private TextView tvReferenceName, tvReferenceContent;
    private ImageButton imgCancel;
    private CancelListener cancelListener;
    /**
     * Height cap in pixels; initAttrs may set it from XML, but onMeasure overwrites it with the
     * rce_dimen_size_119 resource at the start of every pass.
     */
    private int maxHeight = DEFAULT_MAX_HEIGHT;
    /**
     * Kept for the image renderer, which shows the isolation placeholder only when this is
     * non-null.
     */
    private Context context;

    /**
     * Code-only constructor: no attributes are read, so maxHeight starts at DEFAULT_MAX_HEIGHT.
     */
    public ReferenceView(Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    public ReferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attributes are read before inflation; init itself does not use attrs.
        initAttrs(context, attrs);
        init(attrs);
    }

    /**
     * Loops only over attributes actually set on this view, so an absent RCEMaxHeight leaves
     * maxHeight unchanged; the TypedArray must be recycled once read.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReferenceView);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.ReferenceView_RCEMaxHeight) {
                maxHeight = typedArray.getDimensionPixelOffset(attr, DEFAULT_MAX_HEIGHT);
            }
        }
        typedArray.recycle();
    }


    private void init(AttributeSet attrs) {
        // Inflating into this FrameLayout makes the findViewById calls below resolve its own
        // children; the click listener reads cancelListener at click time, so setCancelListener
        // may come before or after.
        inflate(getContext(), R.layout.rce_view_reference, this);
        imgCancel = findViewById(R.id.rce_view_iv_reference_cancel);
        tvReferenceName = findViewById(R.id.rce_view_tv_reference_name);
        tvReferenceContent = findViewById(R.id.rce_view_tv_reference_content);
        imgReferenceContent = findViewById(R.id.rce_view_iv_reference_content);

        imgCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.cancelClick();
                }
            }
        });
    }

    /**
     * Clamps the height size to the dimension resource while keeping the parent's mode; e.g. if
     * the resource resolves to 300px, an AT_MOST 400px spec becomes AT_MOST 300px while an AT_MOST
     * 200px spec passes through unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // getDimension returns a float in pixels; the cast drops the fraction.
        int maxH = (int) getResources().getDimension(R.dimen.rce_dimen_size_119);
        maxHeight = maxH;

        if (mode == MeasureSpec.EXACTLY && h > maxH) {
            h = maxH;
        }
        if (mode == MeasureSpec.UNSPECIFIED) {
            if (h > maxHeight) {
                h = maxHeight;
            }
        }
        if (mode == MeasureSpec.AT_MOST) {
            if (h > maxHeight) {
                h = maxHeight;
            }
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, mode));
    }

    /**
     * Returns the quote payload, or null when the message is null, its content type is not one of
     * the five handled, or the chosen renderer rejects it; when null is returned the views keep
     * whatever they showed before.
     */
    public RceReferenceMessage setMessageContent(UiMessage message) {
        // The content text's click listener is dropped first, even on the paths that return null.
        if (tvReferenceContent != null) {
            tvReferenceContent.setOnClickListener(null);
        }
        if (message == null) {
            return null;
        }
        if (message.getContent() instanceof TextMessage) {
            return makeTextMessage(message);
        } else if (message.getContent() instanceof ImageMessage) {
            return makeImageMessage(message);
        } else if (message.getContent() instanceof FileMessage) {
            return makeFileMessage(message);
        } else if (message.getContent() instanceof RichContentMessage) {
            return makeRichContentMessage(message);
        } else if (message.getContent() instanceof RceReferenceMessage) {
            return makeReferenceMessage(message);
        } else {
            return null;
        }
    }

    /**
     * Quoting a quote: the payload wraps a fresh TextMessage built from the quote's edit-send text
     * rather than the original content, so only that text is carried forward.
     */
    private RceReferenceMessage makeReferenceMessage(UiMessage message) {
        RceReferenceMessage referenceMessage = (RceReferenceMessage) message.getContent();
        if (message.getSenderUserId() != null) {
            tvReferenceName.setText(getDisplayName(message));
            SpannableStringBuilder spannable = createSpan(referenceMessage.getEditSendText());
            setTextContent(tvReferenceContent, spannable);
            tvReferenceContent.setTextColor(ContextCompat.getColor(getContext(), R.color.color_normal_text));
            tvReferenceContent.setVisibility(VISIBLE);
            imgReferenceContent.setVisibility(GONE);
            TextMessage content = TextMessage.obtain(referenceMessage.getEditSendText());
            return RceReferenceMessage.obtainMessage(message.getSenderUserId(), content);
        } else {
            return null;
        }
    }

    /**
     * Requires sender id, title and url. The content line is the localized link label, a space and
     * the title, drawn in link colour. The original content is wrapped unchanged.
     */
    private RceReferenceMessage makeRichContentMessage(UiMessage message) {
        RichContentMessage richContentMessage = (RichContentMessage) message.getContent();
        if (message.getSenderUserId() != null && richContentMessage.getTitle() != null && richContentMessage.getUrl() != null) {
            tvReferenceName.setText(getDisplayName(message));
            String s = getResources().getString(R.string.rce_reference_link) + " " + richContentMessage.getTitle();
            SpannableStringBuilder spannable = new SpannableStringBuilder(s);
            AndroidEmoji.ensure1(spannable);
            tvReferenceContent.setText(spannable);
            tvReferenceContent.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_link));
            tvReferenceContent.setVisibility(VISIBLE);
            imgReferenceContent.setVisibility(GONE);
            return RceReferenceMessage.obtainMessage(message.getSenderUserId(), message.getContent());
        } else {
            return null;
        }
    }


    /**
     * Only the sender and file URL are checked; by Java string concatenation a null name would
     * show as the text null after the label.
     */
    private RceReferenceMessage makeFileMessage(UiMessage message) {
        FileMessage fileMessage = (FileMessage) message.getContent();
        if (message.getSenderUserId() != null && fileMessage.getFileUrl() != null) {
            tvReferenceName.setText(getDisplayName(message));
            String s = getResources().getString(R.string.rce_reference_file) + " " + fileMessage.getName();
            SpannableStringBuilder spannable = new SpannableStringBuilder(s);
            AndroidEmoji.ensure1(spannable);
            tvReferenceContent.setText(spannable);
            tvReferenceContent.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_link));
            tvReferenceContent.setVisibility(VISIBLE);
            imgReferenceContent.setVisibility(GONE);
            return RceReferenceMessage.obtainMessage(message.getSenderUserId(), message.getContent());
        } else {
            return null;
        }
    }


    /**
     * The remote URL goes through the isolation check. When it is intercepted and context is set,
     * a grey placeholder drawable is shown. Otherwise Glide loads the URL returned by the check,
     * with a 720 by 720 pixel override size.
     */
    private RceReferenceMessage makeImageMessage(UiMessage message) {
        ImageMessage imageMessage = (ImageMessage) message.getContent();
        if (message.getSenderUserId() != null && imageMessage.getRemoteUri() != null) {
            tvReferenceName.setText(getDisplayName(message));
            tvReferenceContent.setVisibility(GONE);
            imgReferenceContent.setVisibility(VISIBLE);
            String imgUrl = imageMessage.getRemoteUri().toString();
            NetIsolationUtil.IsolationResult result = NetIsolationUtil.isIMIsolationDetection(imgUrl);
            if (result.isIntercept() && context != null) {
                Drawable localDrawable = ContextCompat.getDrawable(context, R.drawable.rce_fg_grey_isolation);
                imgReferenceContent.setImageDrawable(localDrawable);
            } else {
                Glide.with(imgReferenceContent).load(result.getUrl()).override(720,720).into(imgReferenceContent);
            }
            return RceReferenceMessage.obtainMessage(message.getSenderUserId(), message.getContent());
        } else {
            return null;
        }
    }


    /**
     * Requires non-null text; the payload wraps the original TextMessage, unlike
     * makeReferenceMessage, which builds a new one.
     */
    private RceReferenceMessage makeTextMessage(UiMessage message) {
        TextMessage textMessage = (TextMessage) message.getContent();
        if (message.getSenderUserId() != null && textMessage.getContent() != null) {
            tvReferenceName.setText(getDisplayName(message));
            SpannableStringBuilder spannable = createSpan(textMessage.getContent());
            setTextContent(tvReferenceContent, spannable);
            tvReferenceContent.setTextColor(ContextCompat.getColor(getContext(), R.color.color_normal_text));
            tvReferenceContent.setVisibility(VISIBLE);
            imgReferenceContent.setVisibility(GONE);
            return RceReferenceMessage.obtainMessage(message.getSenderUserId(), message.getContent());
        } else {
            return null;
        }
    }

    private SpannableStringBuilder createSpan(String string) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(string);
        AndroidEmoji.ensure1(spannable);
        return spannable;
    }

    /**
     * Text longer than 500 characters is set from a runnable posted 50 ms later on the view's
     * handler. When the view is detached, getHandler() is null and the text is set at once
     * whatever its length. E.g. 501 characters while attached is deferred, while 500 is set
     * immediately.
     */
    private void setTextContent(final TextView textView, final SpannableStringBuilder spannable) {
        int len = spannable.length();

        if (getHandler() != null && len > 500) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    textView.setText(spannable);
                }
            }, 50);
        } else {
            textView.setText(spannable);
        }
    }

    /**
     * Empties both text views and the image, then hides the whole bar; the cancel listener stays
     * registered.
     */
    public void clearReference() {
        tvReferenceName.setText("");
        tvReferenceContent.setText("");
        imgReferenceContent.setImageDrawable(null);
        this.setVisibility(GONE);
    }

    /**
     * Consumes every touch so taps on the bar's background do not fall through to views
     * underneath; children such as the cancel button still receive their events first.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Group chats use the cached member's nickname, else their name; other chats use the message's
     * display name and fall back to the cached staff name. A missing name becomes an empty string,
     * but a null sender id yields null.
     */
    private String getDisplayName(UiMessage message) {
        String displayName = null;
        if (message.getSenderUserId() != null) {
            if (message.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                GroupMemberInfo targetSearchInfo = DataCacheCenter.getInstance()
                        .getGroupMemberInfo(message.getTargetId(), message.getSenderUserId());
                if (targetSearchInfo != null) {
                    if (!TextUtils.isEmpty(targetSearchInfo.getNickName())) {
                        displayName = targetSearchInfo.getNickName();
                    } else {
                        displayName = targetSearchInfo.getName();
                    }
                }
            } else {
                displayName = message.getDisplayName();

                if (TextUtils.isEmpty(displayName)) {
                    StaffInfo staffInfo = DataCacheCenter.getInstance()
                            .getStaffInfo(message.getSenderUserId());
                    if (staffInfo != null) {
                        displayName = staffInfo.getName();
                    }
                }
            }
            if (displayName == null) {
                displayName = "";
            }
        }
        return displayName;
    }


    /**
     * Implemented by the owner to react to the cancel button; the view does not hide itself on
     * cancel.
     */
    public interface CancelListener {
        void cancelClick();
    }
}
