/*
 * Base of the send-favorite confirmation dialogs. onStart inflates the shared prompt layout, wires
 * its ok and cancel buttons to the optional listener, lets the subclass fill the preview, sets the
 * layout as content and sizes the window. The listener is read only when a button is pressed, so
 * it can be set any time before then.
 */
package cn.rongcloud.rce.kit.ui.favorites.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

/**
 * What the send-this-favorite dialogs share: a preview of the favorite, "send" and "cancel", and
 * the width of the text and sight dialogs. The preview is bound when the dialog starts.
 */
public abstract class FavoritesPromptDialog extends AlertDialog {

    public interface OnPromptButtonClickedListener {
        void onPositiveButtonClicked();

        void onNegativeButtonClicked();
    }

    protected final Context mContext;
    /**
     * Optional; without it the buttons only dismiss the dialog.
     */
    private OnPromptButtonClickedListener mPromptButtonClickedListener;

    protected FavoritesPromptDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    protected abstract void bindPreview(View layout);

    @Override
    protected void onStart() {
        super.onStart();
        // The layout is inflated inside onStart, so the buttons and the preview are wired anew
        // each time onStart runs.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.rce_dialog_prompt_image_text, null);
        TextView positiveBtn = layout.findViewById(R.id.popup_dialog_button_ok);
        TextView negativeBtn = layout.findViewById(R.id.popup_dialog_button_cancel);
        positiveBtn.setOnClickListener(v -> {
            if (mPromptButtonClickedListener != null) {
                mPromptButtonClickedListener.onPositiveButtonClicked();
            }
            // The dialog closes after either button, with or without a listener, and after the
            // listener has run.
            dismiss();
        });
        negativeBtn.setOnClickListener(v -> {
            if (mPromptButtonClickedListener != null) {
                mPromptButtonClickedListener.onNegativeButtonClicked();
            }
            dismiss();
        });
        // Subclasses fill the image and text views before the layout becomes the content view.
        bindPreview(layout);
        setContentView(layout);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        int padding = (int) mContext.getResources().getDimension(R.dimen.rce_dimen_size_40);
        // The width is the screen width minus the rce_dimen_size_40 dimension on each side. For
        // example, a 1080-pixel screen with that dimension at 120 pixels gives 840.
        params.width = mContext.getResources().getDisplayMetrics().widthPixels - 2 * padding;
        // The height follows the content.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    /**
     * Returns this so the call can be chained onto newInstance before show.
     */
    public FavoritesPromptDialog setPromptButtonClickedListener(OnPromptButtonClickedListener listener) {
        this.mPromptButtonClickedListener = listener;
        return this;
    }
}
