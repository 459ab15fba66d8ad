/*
 * Shows a text message with a confirm button and an optional cancel button, in a window sized to
 * the screen width minus a margin on each side. The message, the button labels and whether cancel
 * is hidden are held in fields. They are applied only when onStart inflates the layout, so the
 * setters take effect on the next show. Each button calls the optional listener and then dismisses
 * the dialog.
 */
package cn.rongcloud.rce.kit.ui.favorites.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

public class TextPromptDialog extends AlertDialog {

    private Context mContext;
    private int mLayoutResId;
    private String mMessage;
    private String positiveButtonText;
    private String negativeButtonText;
    private boolean disableCancel;

    private OnPromptButtonClickedListener mPromptButtonClickedListener;

    /**
     * Stores the message only; the layout is not inflated here.
     */
    public TextPromptDialog(Context context, String message) {
        super(context);
        this.mContext = context;
        this.mLayoutResId = R.layout.rce_dialog_popup_text;
        this.mMessage = message;
    }

    public static TextPromptDialog newInstance(Context context,String message) {
        TextPromptDialog dialog = new TextPromptDialog(context,message);
        return dialog;
    }

    /**
     * Inflated anew on every start. The view ids are taken from the imkit resource class, while
     * the layout comes from this module's resources.
     */
    protected void onStart() {
        super.onStart();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(mLayoutResId, null);
        TextView message = layout.findViewById(io.rong.imkit.R.id.popup_dialog_message);
        TextView positiveBtn = layout.findViewById(io.rong.imkit.R.id.popup_dialog_button_ok);
        TextView negativeBtn = layout.findViewById(io.rong.imkit.R.id.popup_dialog_button_cancel);

        // GONE rather than INVISIBLE, so the cancel button takes no layout space.
        if (disableCancel) {
            negativeBtn.setVisibility(View.GONE);
        }

        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set before or after show.
                // Without one, the button only dismisses the dialog.
                if (mPromptButtonClickedListener != null) {
                    mPromptButtonClickedListener.onPositiveButtonClicked();
                }
                dismiss();
            }
        });
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPromptButtonClickedListener != null) {
                    mPromptButtonClickedListener.onNegativeButtonClicked();
                }
                dismiss();
            }
        });
        // Null or empty texts keep whatever the layout already shows for that view.
        if (!TextUtils.isEmpty(mMessage)) {
            message.setText(mMessage);
        }
        if (!TextUtils.isEmpty(positiveButtonText)) {
            positiveBtn.setText(positiveButtonText);
        }
        if (!TextUtils.isEmpty(negativeButtonText)) {
            negativeBtn.setText(negativeButtonText);
        }
        setContentView(layout);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = gePopupWidth();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    /**
     * The flag is never cleared, so cancel stays hidden on every later show of this instance.
     */
    public void disableCancel() {
        this.disableCancel = true;
    }

    /**
     * Read only in onStart, so call this before show for the label to appear.
     */
    public void setPositiveButtonText(String text) {
        positiveButtonText = text;
    }

    public void setNegativeButtonText(String text) {
        negativeButtonText = text;
    }

    public TextPromptDialog setPromptButtonClickedListener(OnPromptButtonClickedListener listener) {
        this.mPromptButtonClickedListener = listener;
        return this;
    }

    public interface OnPromptButtonClickedListener {
        void onPositiveButtonClicked();

        void onNegativeButtonClicked();
    }

    /**
     * Screen width minus twice the margin dimension, the same calculation the sight dialog uses.
     */
    private int gePopupWidth() {
        int padding = (int) mContext.getResources().getDimension(R.dimen.rce_dimen_size_40);
        return getScreenWidth() - 2 * padding;
    }

    private int getScreenWidth() {
        WindowManager systemService = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        return systemService.getDefaultDisplay().getWidth();
    }


}
