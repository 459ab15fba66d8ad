/*
 * Stand-in for the IM kit's input bar (io.rong.imkit.conversation.extension.RongExtension): a
 * text field with a send button, an emoticon board with the configured tabs and a plugin board
 * with the configured plugins (RongExtensionManager's DefaultExtensionConfig). Plugins start
 * activities and ask permissions through it; the hosting ConversationFragment hands the results
 * back to the plugin that asked.
 */
package io.rong.imkit.conversation.extension;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.IMCenter;
import io.rong.imkit.R;
import io.rong.imkit.conversation.extension.component.emoticon.IEmoticonTab;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.conversation.extension.component.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imkit.feature.mention.RongMentionManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RongExtension extends LinearLayout {
    /** Request codes of plugins carry the plugin's index above the low 8 bits. */
    private static final int PLUGIN_SHIFT = 8;

    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private EditText editText;
    private View sendButton;
    private View pluginToggle;
    private LinearLayout emoticonBoard;
    private FrameLayout emoticonPager;
    private LinearLayout emoticonTabs;
    private GridView pluginBoard;
    private final List<IPluginModule> plugins = new ArrayList<>();
    private final List<IEmoticonTab> tabs = new ArrayList<>();

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.rc_extension_input, this, true);
        editText = findViewById(R.id.rc_edit_text);
        sendButton = findViewById(R.id.rc_send_btn);
        pluginToggle = findViewById(R.id.rc_plugin_toggle);
        emoticonBoard = findViewById(R.id.rc_emoticon_board);
        emoticonPager = findViewById(R.id.rc_emoticon_pager);
        emoticonTabs = findViewById(R.id.rc_emoticon_tabs);
        pluginBoard = findViewById(R.id.rc_plugin_board);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean empty = TextUtils.isEmpty(s);
                sendButton.setVisibility(empty ? GONE : VISIBLE);
                pluginToggle.setVisibility(empty ? VISIBLE : GONE);
                if (count == 1 && s.charAt(start) == '@') RongMentionManager.getInstance().onTextAt();
                if (!empty && conversationType != null) {
                    RongIMClient.getInstance().sendTypingStatus(conversationType, targetId, "RC:TxtMsg");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sendButton.setOnClickListener(v -> sendText());
        pluginToggle.setOnClickListener(v -> toggle(pluginBoard));
        findViewById(R.id.rc_emoticon_toggle).setOnClickListener(v -> toggle(emoticonBoard));
    }

    /** Shows the input of a conversation, with the plugins and tabs its configuration gives. */
    public void bindToConversation(Fragment fragment, Conversation.ConversationType type, String targetId) {
        this.fragment = fragment;
        this.conversationType = type;
        this.targetId = targetId;
        RongMentionManager.getInstance().createInstance(type, targetId, editText);
        DefaultExtensionConfig config = RongExtensionManager.getInstance().getExtensionConfig();
        for (IExtensionModule m : RongExtensionManager.getInstance().getExtensionModules()) {
            m.onAttachedToExtension(fragment, this);
        }
        refreshPlugins();
        pluginBoard.setOnItemClickListener((parent, view, position, id) ->
                plugins.get(position).onClick(fragment, this, position));
        tabs.clear();
        List<IEmoticonTab> t = config.getEmoticonTabs(type, targetId);
        if (t != null) tabs.addAll(t);
        emoticonTabs.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            IEmoticonTab tab = tabs.get(i);
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(tab.obtainTabDrawable(getContext()));
            int size = (int) (40 * getResources().getDisplayMetrics().density);
            emoticonTabs.addView(icon, new LayoutParams(size, size));
            int index = i;
            icon.setOnClickListener(v -> selectTab(index));
            String before = tab.getEditInfo().getValue();
            boolean[] first = {true};
            tab.getEditInfo().observe(fragment.getViewLifecycleOwner(), info -> {
                // a value picked before this input bar existed is not picked again
                boolean old = first[0] && info == before;
                first[0] = false;
                if (!old) onEmoticon(info);
            });
        }
        if (!tabs.isEmpty()) selectTab(0);
    }

    /** Reads the plugins of the conversation again from the configuration. */
    public void refreshPlugins() {
        plugins.clear();
        List<IPluginModule> p = RongExtensionManager.getInstance().getExtensionConfig().getPluginModules(conversationType, targetId);
        if (p != null) plugins.addAll(p);
        pluginBoard.setAdapter(new PluginAdapter());
    }

    public void onDestroy() {
        for (IExtensionModule m : RongExtensionManager.getInstance().getExtensionModules()) {
            m.onDetachedFromExtension();
        }
        RongMentionManager.getInstance().destroyInstance(editText);
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public EditText getInputEditText() {
        return editText;
    }

    public List<IPluginModule> getPluginModules() {
        return plugins;
    }

    public void collapseExtension() {
        emoticonBoard.setVisibility(GONE);
        pluginBoard.setVisibility(GONE);
    }

    private void toggle(View board) {
        boolean show = board.getVisibility() != VISIBLE;
        collapseExtension();
        board.setVisibility(show ? VISIBLE : GONE);
    }

    private void selectTab(int index) {
        emoticonPager.removeAllViews();
        emoticonPager.addView(tabs.get(index).obtainTabPager(getContext(), emoticonPager));
        tabs.get(index).onTableSelected(index);
    }

    private void sendText() {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || conversationType == null) return;
        TextMessage content = TextMessage.obtain(text);
        MentionedInfo mentions = RongMentionManager.getInstance().onSendButtonClick(text);
        content.setMentionedInfo(mentions);
        editText.setText("");
        IMCenter.getInstance().sendMessage(Message.obtain(targetId, conversationType, content), null, null, null);
    }

    /** What a tab picked: "delete", an image file (path or JSON {"imageUrl"}) to send, or text. */
    private void onEmoticon(String info) {
        if (info == null) return;
        if ("delete".equals(info)) {
            int end = editText.getSelectionStart();
            if (end > 0) {
                int start = Character.isLowSurrogate(editText.getText().charAt(end - 1)) && end > 1 ? end - 2 : end - 1;
                editText.getText().delete(start, end);
            }
            return;
        }
        String path = info;
        if (info.startsWith("{")) {
            try {
                path = new JSONObject(info).optString("imageUrl", null);
            } catch (JSONException e) {
                path = null;
            }
        }
        if (path != null && new File(path).isFile()) {
            Uri uri = Uri.fromFile(new File(path));
            Message m = Message.obtain(targetId, conversationType,
                    path.toLowerCase().endsWith(".gif") ? GIFMessage.obtain(uri) : ImageMessage.obtain(uri, uri, true));
            IMCenter.getInstance().sendMediaMessage(m, null, null, null);
            return;
        }
        editText.getText().insert(Math.max(editText.getSelectionStart(), 0), info);
    }

    // ---- plugin results ----

    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        int index = plugins.indexOf(plugin);
        // A requestCode of 256 or more is not rejected in this stub: the 0xff mask keeps only its
        // low 8 bits, so the plugin later gets a different code back in onActivityResult (300
        // comes back as 44). The kit's RongExtension throws IllegalArgumentException for such a
        // code.
        fragment.startActivityForResult(intent, ((index + 1) << PLUGIN_SHIFT) + (requestCode & 0xff));
    }

    public void requestPermissionForPluginResult(String[] permissions, int requestCode, IPluginModule plugin) {
        int index = plugins.indexOf(plugin);
        fragment.requestPermissions(permissions, ((index + 1) << PLUGIN_SHIFT) + (requestCode & 0xff));
    }

    /** True when the result was for one of the plugins. */
    public boolean onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        IPluginModule plugin = pluginOf(requestCode);
        if (plugin == null) return false;
        plugin.onActivityResult(requestCode & 0xff, resultCode, data);
        return true;
    }

    public boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        IPluginModule plugin = pluginOf(requestCode);
        if (!(plugin instanceof IPluginRequestPermissionResultCallback)) return false;
        return ((IPluginRequestPermissionResultCallback) plugin)
                .onRequestPermissionResult(fragment, this, requestCode & 0xff, permissions, grantResults);
    }

    private IPluginModule pluginOf(int requestCode) {
        int index = (requestCode >> PLUGIN_SHIFT) - 1;
        return index >= 0 && index < plugins.size() ? plugins.get(index) : null;
    }

    private class PluginAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return plugins.size();
        }

        @Override
        public Object getItem(int position) {
            return plugins.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_ext_plugin_item, parent, false);
            IPluginModule p = plugins.get(position);
            ((ImageView) v.findViewById(R.id.rc_ext_plugin_icon)).setImageDrawable(p.obtainDrawable(parent.getContext()));
            ((TextView) v.findViewById(R.id.rc_ext_plugin_title)).setText(p.obtainTitle(parent.getContext()));
            return v;
        }
    }
}
