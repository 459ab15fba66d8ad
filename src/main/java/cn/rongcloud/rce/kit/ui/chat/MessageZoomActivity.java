/*
 * Shows one chat message's text enlarged on its own screen. The message arrives as a Parcelable
 * intent extra; text and group-notice content is run through emoji conversion and placed in a
 * single TextView. A tap on the text or on its surrounding layout closes the screen with a fade,
 * and links in the text get a movement method whose listener returns false for every link.
 */
package cn.rongcloud.rce.kit.ui.chat;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseNoActionbarActivity;
import cn.rongcloud.rce.lib.message.GroupNoticeMessage;

import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.Objects;

public class MessageZoomActivity extends BaseNoActionbarActivity {
    /**
     * Intent extra key under which callers put the Message parcelable; onCreate reads it back with
     * this same key.
     */
    public static final String MESSAGEZOOM = "MessageAmplification";
    private TextView zoomTxt;
    private Message message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_zoom);
        initView();
        // initView has to run before this because it sets zoomTxt; a missing extra leaves the text
        // empty, but the screen still opens.
        message = getIntent().getParcelableExtra(MESSAGEZOOM);
        if (Objects.nonNull(message)){
            // Content types other than TextMessage and GroupNoticeMessage leave the view empty.
            if (message.getContent() instanceof TextMessage){
                zoomTxt.setText(new SpannableString(AndroidEmoji.ensure1(((TextMessage)message.getContent()).getContent())));
            }else if (message.getContent() instanceof GroupNoticeMessage){
                // TextUtils.concat keeps the spans from ensure1 when joining the prefix and content.
                zoomTxt.setText(TextUtils.concat(getResources().getString(R.string.rce_group_notice_all), new SpannableString(AndroidEmoji.ensure1(((GroupNoticeMessage) message.getContent()).getContent()))));
            }
        }
        zoomTxt.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            @Override
            public boolean onLinkClick(String link) {
                // Returns false for every link, so this listener claims no link click.
                return false;
            }
        }));

    }

    private void initView() {
        zoomTxt = findViewById(R.id.zoom_txt);
        LinearLayout linearLayout = findViewById(R.id.zoom_layout);
        // The text and its container each get the same close handler, so a tap on either one
        // closes the screen.
        zoomTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
    }

    private void finishActivity() {
        finish();
        // Called right after finish() so the closing transition uses the fade animations.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

}
