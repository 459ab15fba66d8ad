/*
 * Renders one chat message as a fixed-position bubble and fades the bubble out on a timer.
 * setBulletScreenTxt picks one of three renderings: a private-chat notice, a line with a role
 * label, or a plain name-plus-content line. The two public renderings show either the single-line
 * text or the split name/content container, depending on how wide the measured name is. Tapping
 * the private notice sets a flag on the shared PrivateChatViewModel and opens
 * InMeetingChatActivity.
 */
package com.huawei.hwmchat.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmchat.view.activity.InMeetingChatActivity;
import com.huawei.hwmchat.viewmodel.PrivateChatViewModel;
import com.huawei.hwmconf.presentation.constant.ConfConstant;
import com.huawei.hwmconf.presentation.view.drawable.RoundedBackgroundSpan;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;

//固定位置每条气泡对应的View
public class BulletScreenItemView extends RelativeLayout {

    private static final String TAG = BulletScreenItemView.class.getSimpleName();

    /**
     * Single-line text holding name and content together; shown only when the measured name (plus
     * any label) fits within its max width.
     */
    private TextView mBulletScreenTxt;

    private LinearLayout mBulletScreenListContainer;

    private TextView mBulletPrivateChatTxt;

    /**
     * Split layout used instead of the single-line text when the name is too wide for it.
     */
    private LinearLayout mChatAndNameContainer;

    private TextView mChatName;

    private TextView mChatTxt;
    /**
     * Package-private; shown only by privateChatBulletView.
     */
    LinearLayout mPrivateChatContainer;

    private TextView mRoleLabel;

    /**
     * Extra pixels added to the measured name-plus-label width before it is compared against the
     * text's max width.
     */
    private static final int ROLE_LABEL_LENGTH = 40;

    public BulletScreenItemView(Context context) {
        super(context);
        init(context);
    }

    public BulletScreenItemView(Context context,
        AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BulletScreenItemView(Context context,
        AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        // Inflated with attachToRoot false and then added explicitly, so the findViewById calls
        // below search the inflated tree through this view.
        View mView = LayoutInflater.from(context).inflate(R.layout.hwmconf_bullet_screen_item_layout, this, false);
        addView(mView);
        mBulletScreenListContainer = findViewById(R.id.hwmconf_bullet_screen_list_container);
        mBulletScreenTxt = findViewById(R.id.hwmconf_bullet_screen_txt);
        mChatAndNameContainer = findViewById(R.id.chat_name_and_txt_container);
        mChatName = findViewById(R.id.chat_name);
        mChatTxt = findViewById(R.id.chat_txt);
        mRoleLabel = findViewById(R.id.chairman_label);

        mPrivateChatContainer = findViewById(R.id.hwmconf_bullet_private_chat_container);
        mBulletPrivateChatTxt = findViewById(R.id.hwmconf_bullet_private_chat_txt);
        // On tap, the view-model flag is set before the activity starts; the activity is started
        // from the context given to the constructor, with the default entry source.
        mPrivateChatContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivateChatViewModel.getInstance().setPrivateMsgShowInBulletAndGoToChat(true);
                Intent intent = new Intent(context, InMeetingChatActivity.class);
                intent.putExtra(InMeetingChatActivity.KEY_CHAT_ENTER_FROM, ConfConstant.FROM_DEFAULT);
                context.startActivity(intent);
            }
        });
        // Runs once per instance, five seconds after construction, whatever setBulletScreenTxt
        // shows later. The container fades to alpha 0 over two seconds, and the end listener sets
        // alpha 0 again. Handler() binds to the constructing thread's Looper.
        new Handler().postDelayed(() -> {
            if (null != mBulletScreenListContainer) {
                mBulletScreenListContainer.animate()
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (null != mBulletScreenListContainer) {
                                mBulletScreenListContainer.setAlpha(0f);
                            }
                        }
                    })
                    .alpha(0f)
                    //设置过渡动画的时间
                    .setDuration(2000)
                    .start();
            }
        }, 5000);
    }

    /**
     * Calls toString on getContent() without a null check, so the model's content must be
     * non-null.
     */
    public void setBulletScreenTxt(ChatItemModel chatItemModel) {
        if (null == chatItemModel || null == mBulletScreenTxt) {
            HCLog.e(TAG, "mBulletScreenTxt or chatItemModel is null");
            return;
        }

        // Syncs the paint's size with the view's text size so that measureText returns widths at
        // the size actually drawn.
        TextPaint mTextPaint = mBulletScreenTxt.getPaint();
        mTextPaint.setTextSize(mBulletScreenTxt.getTextSize());
        String mName = chatItemModel.getName();

        // A null, empty or whitespace-only name is replaced by the localized unknown-name string.
        if (TextUtils.isEmpty(chatItemModel.getName()) || TextUtils.isEmpty(chatItemModel.getName().trim())) {
            mName = Utils.getResContext().getString(R.string.hwmconf_meeting_chat_unknow);
        }
        // The two trailing spaces separate name from content; they count in the measured width and
        // fall inside the name's colour span.
        mName = mName + "  ";
        String mContent = chatItemModel.getContent().toString();

        // A private message takes precedence over a role label, so a private chairman message
        // shows only the private notice.
        if (chatItemModel.isPrivateChat()) {
            privateChatBulletView(chatItemModel);
        } else if (isRoleLabelChat(chatItemModel)) {
            roleLabelBulletView(chatItemModel, mTextPaint, mName, getRoleLabel(chatItemModel), mContent);
        } else {
            bulletView(chatItemModel, mTextPaint, mName, mContent);
        }
    }

    private void bulletView(ChatItemModel chatItemModel, TextPaint mTextPaint, String mName, String mContent) {
        // Pixel width of the name including its two spaces, truncated to int; the content's width
        // is never measured.
        int mNameWordsCount = (int) mTextPaint.measureText(mName);

        if (null != mBulletScreenTxt && null != mChatAndNameContainer && null != mRoleLabel && null != mChatName && null != mChatTxt) {
            // Strictly greater than. Example: with a max width of 300 px and a name measuring 320
            // px, the split layout is used, the role label is hidden and the name is capped at the
            // hwmconf_dp_232 dimension.
            if (mNameWordsCount > mBulletScreenTxt.getMaxWidth()) {
                mBulletScreenTxt.setVisibility(View.GONE);
                mChatAndNameContainer.setVisibility(View.VISIBLE);
                mRoleLabel.setVisibility(View.GONE);
                mChatName.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.hwmconf_dp_232));
                mChatName.setText(mName);
                mChatTxt.setText(chatItemModel.getContent().toString());
            } else {
                mBulletScreenTxt.setVisibility(View.VISIBLE);
                mChatAndNameContainer.setVisibility(View.GONE);
                // Example: name "Ann  " (length 5) and content "hi" give blue over 0–5 and white
                // over 5–7.
                String nameAndContent = mName + mContent;
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(nameAndContent);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hwmconf_color_66bbff)), 0, mName.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hwmconf_white)), mName.length(),
                        mName.length() + mContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mBulletScreenTxt.setText(spannableStringBuilder);
            }
        }
    }

    private void roleLabelBulletView(ChatItemModel chatItemModel, TextPaint mTextPaint, String mName, String roleLabel, String mContent) {
        // Example: if name plus label measures 200 px, the count is 240. With a max width of 240
        // the split layout is chosen, because the test below uses >=.
        int mNameAndRoleLabelWordsCount = (int) mTextPaint.measureText(mName + roleLabel) + ROLE_LABEL_LENGTH;
        if (null != mBulletScreenTxt && null != mChatAndNameContainer && null != mRoleLabel && null != mChatName && null != mChatTxt) {
            if (mNameAndRoleLabelWordsCount >= mBulletScreenTxt.getMaxWidth()) {
                mBulletScreenTxt.setVisibility(View.GONE);
                mChatAndNameContainer.setVisibility(View.VISIBLE);
                // In the split layout only the name is coloured; the label goes to its own
                // TextView.
                SpannableStringBuilder mChatNameSpan = new SpannableStringBuilder(mName);
                mChatNameSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hwmconf_color_66bbff)), 0, mName.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mRoleLabel.setVisibility(View.VISIBLE);
                mRoleLabel.setText(roleLabel);
                mChatName.setText(mChatNameSpan);
                mChatTxt.setText(chatItemModel.getContent().toString());
            } else {
                mBulletScreenTxt.setVisibility(View.VISIBLE);
                mChatAndNameContainer.setVisibility(View.GONE);
                // Layout: name with its two spaces, then the label, two more spaces, then the
                // content. Example: "Ann  " (5) and a label of length 4 give blue over 0–5, the
                // rounded label over 5–9, and white from 9 to the end, which includes the extra
                // spaces.
                String chairNameRoleLabelAndChatTxt = mName + roleLabel + "  " + mContent;
                SpannableString mSpannableString = new SpannableString(chairNameRoleLabelAndChatTxt);
                mSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hwmconf_color_66bbff)), 0, mName.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The rounded background covers exactly the label's characters.
                RoundedBackgroundSpan mRoundedBackgroundSpan = new RoundedBackgroundSpan(getContext(), R.color.hwmconf_color_0d94ff, roleLabel);
                mSpannableString.setSpan(mRoundedBackgroundSpan, mName.length(), mName.length() + roleLabel.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hwmconf_white)), mName.length() + roleLabel.length(),
                        chairNameRoleLabelAndChatTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mBulletScreenTxt.setText(mSpannableString);
            }
        }
    }

    private void privateChatBulletView(ChatItemModel chatItemModel) {
        if (null == mPrivateChatContainer || null == mBulletPrivateChatTxt || null == mBulletScreenTxt) {
            return;
        }

        // Hides both public renderings so that only the private notice is visible.
        mBulletScreenTxt.setVisibility(View.GONE);
        mChatAndNameContainer.setVisibility(View.GONE);
        mPrivateChatContainer.setVisibility(View.VISIBLE);

        String attendeeName = getResources().getString(R.string.hwmconf_private_chat_p);
        // Waiting-room messages replace the default attendee prefix with the waiting-room one.
        if (chatItemModel.isWaitingRoomChat()) {
            attendeeName = Utils.getResContext().getString(R.string.hwmconf_private_chat_waitingroom_p);
        }
        String nameAndChatTips = attendeeName + " " + getResources().getString(R.string.hwmconf_private_chat_tips);
        SpannableString mSpannableString = new SpannableString(nameAndChatTips);
        // INCLUSIVE_EXCLUSIVE lets text inserted at index 0 take the highlight colour; it spans
        // only the attendee prefix, not the tips.
        mSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.hwmconf_yellow_f08c39)), 0, attendeeName.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mBulletPrivateChatTxt.setText(mSpannableString);
    }

    /**
     * Checks the same three flags as getRoleLabel, so a message routed to roleLabelBulletView
     * always gets a non-empty label.
     */
    private boolean isRoleLabelChat(ChatItemModel chatItemModel) {
        return chatItemModel.isChairman() || chatItemModel.isCoHost() || chatItemModel.isGuest();
    }

    /**
     * Precedence is chairman, then co-host, then guest; a message with several flags gets only the
     * first matching label.
     */
    private String getRoleLabel(ChatItemModel chatItemModel) {
        if (chatItemModel.isChairman()) {
            return Utils.getResContext().getString(R.string.hwmconf_is_chairman);
        } else if (chatItemModel.isCoHost()) {
            return Utils.getResContext().getString(R.string.hwmconf_co_host);
        } else if (chatItemModel.isGuest()) {
            return Utils.getResContext().getString(R.string.hwmconf_webinar_panelist);
        } else {
            return "";
        }
    }
}
