/*
 * Builds its view in onStart from the values given to the constructor, wires Cancel and Send to
 * the listener, and closes itself after either button; the listener always runs before dismiss.
 * The window is then made able to take the soft keyboard for the added line and is sized to the
 * screen width less a margin on each side.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

import com.valnovik.base.util.PortraitUtils;

/**
 * "Send to": the target (portrait and name), what is forwarded, and a line the user may add. Send
 * hands that line (maybe empty) to the listener. The icon argument is the default portrait, or,
 * when it names a layout, the dialog's own layout (the new-group dialog).
 */
public class ForwardMessageDialog extends AlertDialog {

    /**
     * Called from the button clicks on the main thread; sendText is already trimmed and may be
     * empty.
     */
    public interface OnPromptButtonClickedListener {
        void onPositiveButtonClicked(String sendText);

        void onNegativeButtonClicked();
    }

    private final Context context;
    private final String name;
    private final CharSequence content;
    private final String portraitUrl;
    private final Bitmap portrait;
    /**
     * Either a drawable used as the portrait placeholder or a layout id; which one is decided from
     * the resource type at start.
     */
    private final int defaultIcon;
    private final OnPromptButtonClickedListener listener;

    public ForwardMessageDialog(Context context, String name, CharSequence content, String portraitUrl, Bitmap portrait,
                                int defaultIcon, OnPromptButtonClickedListener listener) {
        super(context);
        this.context = context;
        this.name = name;
        this.content = content;
        this.portraitUrl = portraitUrl;
        this.portrait = portrait;
        this.defaultIcon = defaultIcon;
        this.listener = listener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // getResourceTypeName returns the type part of the id, such as "layout" or "drawable", and
        // throws Resources.NotFoundException for an id that does not exist, so defaultIcon must be
        // a real resource.
        boolean ownLayout = "layout".equals(context.getResources().getResourceTypeName(defaultIcon));
        // A custom layout must carry the same view ids as the stock one, since each lookup below
        // uses the view it finds straight away.
        View layout = LayoutInflater.from(context).inflate(ownLayout ? defaultIcon : R.layout.rce_dialog_forward_message, null);
        ImageView portraitView = layout.findViewById(R.id.rce_forward_dialog_portrait);
        // A ready bitmap takes the place of the URL; the helper in this package always passes
        // null, so it loads from the URL.
        if (portrait != null) {
            portraitView.setImageBitmap(portrait);
        } else {
            // With a custom layout defaultIcon is a layout id and cannot serve as a placeholder,
            // so the group portrait stands in.
            PortraitUtils.load(portraitView, portraitUrl, ownLayout ? R.drawable.rce_default_group_portrait : defaultIcon);
        }
        ((TextView) layout.findViewById(R.id.rce_forward_dialog_name)).setText(name);
        TextView contentView = layout.findViewById(R.id.rce_forward_dialog_content);
        contentView.setText(content);
        // Only null hides the summary row; an empty string leaves an empty row showing.
        contentView.setVisibility(content == null ? View.GONE : View.VISIBLE);
        EditText leaveMessage = layout.findViewById(R.id.rce_forward_dialog_leave_message);
        layout.findViewById(R.id.rce_forward_dialog_cancel).setOnClickListener(v -> {
            listener.onNegativeButtonClicked();
            dismiss();
        });
        layout.findViewById(R.id.rce_forward_dialog_send).setOnClickListener(v -> {
            // trim turns input of only spaces into an empty string, which the helper's
            // sendLeaveMessage then skips.
            listener.onPositiveButtonClicked(leaveMessage.getText().toString().trim());
            dismiss();
        });
        setContentView(layout);
        // Clearing these flags lets the window take focus and show the soft keyboard for the
        // EditText of the custom content.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Worked example: a 1080 px wide screen and a 40 dp dimension at density 3 (120 px) give a
        // dialog 1080 - 240 = 840 px wide.
        int padding = (int) context.getResources().getDimension(R.dimen.rce_dimen_size_40);
        params.width = context.getResources().getDisplayMetrics().widthPixels - 2 * padding;
        getWindow().setAttributes(params);
    }
}
