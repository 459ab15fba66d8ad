/*
 * A status strip that shows at most one line of text and hides itself when there is none. Two
 * pieces of state feed it: the platform titles set by initLoginState and the connection status set
 * by onConnectStatusChanged. Each setter stores its input and then calls refresh. refresh rebuilds
 * the text from both pieces, so the setters can arrive in any order and any number of times.
 */
package cn.rongcloud.rce.kit.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.model.LoginInfo;
import io.rong.imlib.RongIMClient;

/**
 * The bar above the conversation list: the IM connection's trouble (no network, connecting)
 * first, otherwise the other platforms the user is signed in on (e.g. "PC 端已登录"). Hidden when
 * there is nothing to tell.
 */
public class LoginStatusBar extends LinearLayout {
    /**
     * The only child view; refresh writes the chosen message into it.
     */
    private final TextView textView;
    /**
     * Titles of the other signed-in platforms, rebuilt on each initLoginState call in the order of
     * the statuses given.
     */
    private final List<String> onlinePlatforms = new ArrayList<>();
    /**
     * Null until the first status arrives; null and any status not checked in refresh fall through
     * to the platform list.
     */
    private RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus;

    public LoginStatusBar(Context context) {
        this(context, null);
    }

    public LoginStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.rce_login_status_bar_bg);
        // 12dp converted to pixels: at density 2.0 this gives 24px on the sides and 12px on the
        // top and bottom.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        textView = new TextView(context);
        textView.setTextColor(getResources().getColor(R.color.color_gray_text));
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // With an empty list and a null status the text is null, so the bar starts out GONE.
        refresh();
    }

    /**
     * The platforms reported online, this mobile one left out.
     */
    public void initLoginState(List<LoginInfo.LoginStatusEntity> statuses) {
        // Cleared first so that a new report replaces the old one rather than merging with it;
        // null statuses leave the list empty.
        onlinePlatforms.clear();
        if (statuses != null) {
            for (LoginInfo.LoginStatusEntity entity : statuses) {
                String title = entity.getTitle();
                // Entries without a title, or whose title names a mobile platform, are never
                // listed.
                if (title == null || isMobile(title)) {
                    continue;
                }
                // Only "online" and "busy" count, case-insensitively; any other value drops the
                // platform.
                if ("online".equalsIgnoreCase(entity.getValue()) || "busy".equalsIgnoreCase(entity.getValue())) {
                    onlinePlatforms.add(title);
                }
            }
        }
        refresh();
    }

    public void onConnectStatusChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        connectionStatus = status;
        refresh();
    }

    private static boolean isMobile(String title) {
        // Locale.US keeps the lower-casing independent of the device locale, so "IOS" still
        // becomes "ios".
        String t = title.toLowerCase(Locale.US);
        return t.equals("mobile") || t.equals("android") || t.equals("ios");
    }

    private void refresh() {
        String text = null;
        // Priority order: no network, then connecting, then platforms; the first that applies
        // wins.
        if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE) {
            text = getContext().getString(R.string.rce_network_unavailable);
        } else if (connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING
                || connectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.SUSPEND) {
            // SUSPEND is shown with the same connecting text as CONNECTING.
            text = getContext().getString(R.string.rce_connecting);
        } else if (!onlinePlatforms.isEmpty()) {
            // Joins the titles with slashes; ["PC", "Web"] becomes "PC/Web" inside the format
            // string.
            text = getContext().getString(R.string.rce_login_status_online, android.text.TextUtils.join("/", onlinePlatforms));
        }
        textView.setText(text);
        // A null text means GONE, so a connected client with no other platforms takes no space.
        setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
