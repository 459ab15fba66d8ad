/*
 * A DialogFragment whose content comes entirely from the Builder reference that build() sets.
 * onCreateDialog turns the builder's fields into an AlertDialog. onStart tints the buttons once
 * they exist. Button clicks are passed on to the kit's own listener together with the fragment.
 * The builder is held only in memory, so a fragment the system recreates has none and closes
 * itself.
 */
package cn.rongcloud.rce.kit.ui.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

/**
 * A prompt with an optional icon and title, a message and up to two buttons, shown as a dialog
 * fragment. Built with {@link Builder}.
 */
public class SimpleDialog extends DialogFragment {

    /**
     * Receives the fragment itself, so the handler can dismiss it or read from it.
     */
    public interface OnClickListener {
        void onClick(SimpleDialog dialog);
    }

    /**
     * Set only by Builder.build; null after the system recreates the fragment.
     */
    private Builder builder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (builder == null) {
            // Recreated by the system without its builder: nothing to show.
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        // 0 is the int default and means no icon was set.
        if (builder.iconRes != 0) {
            alert.setIcon(builder.iconRes);
        }
        if (builder.title != null) {
            alert.setTitle(builder.title);
        }
        // The message is always set, even when it is null.
        alert.setMessage(builder.message);
        if (builder.positiveText != null) {
            // A button is added only when its text is non-null; its listener may be null, and the
            // click wrapper handles that.
            alert.setPositiveButton(builder.positiveText, click(builder.positiveListener));
        }
        if (builder.negativeText != null) {
            alert.setNegativeButton(builder.negativeText, click(builder.negativeListener));
        }
        return alert.create();
    }

    private DialogInterface.OnClickListener click(OnClickListener listener) {
        // AlertDialog buttons dismiss the dialog on their own, so a null listener still closes it.
        return (dialogInterface, which) -> {
            if (listener != null) {
                listener.onClick(SimpleDialog.this);
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        // AlertDialog buttons exist only after the dialog is shown, which happens in
        // super.onStart; tinting in onCreateDialog would find null buttons.
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog == null || builder == null) {
            return;
        }
        tint(dialog.getButton(DialogInterface.BUTTON_POSITIVE), builder.positiveTextColor);
        tint(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), builder.negativeTextColor);
    }

    private void tint(Button button, int colorRes) {
        // A null button means that button was never added; a colour of 0 keeps the default colour.
        if (button != null && colorRes != 0) {
            button.setTextColor(getResources().getColor(colorRes));
        }
    }

    /**
     * Dismisses the dialog if it is shown; does nothing otherwise.
     */
    @Override
    public void dismiss() {
        // Skipped when the fragment is not attached; the allowing-state-loss form avoids an
        // exception after the activity has saved its state.
        if (isAdded()) {
            super.dismissAllowingStateLoss();
        }
    }

    public static class Builder {
        private int iconRes;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        private int positiveTextColor;
        private int negativeTextColor;
        /**
         * Dialogs can be cancelled unless setCancelable(false) is called.
         */
        private boolean cancelable = true;

        public Builder(android.content.Context context) {
        }

        public Builder setIcon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /** The colour resource of the positive button's text. */
        public Builder setPositiveTextColor(int colorRes) {
            this.positiveTextColor = colorRes;
            return this;
        }

        /** The colour resource of the negative button's text. */
        public Builder setNegativeTextColor(int colorRes) {
            this.negativeTextColor = colorRes;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * The fragment keeps this Builder by reference, so setter calls made before the dialog is
         * created still change what it shows.
         */
        public SimpleDialog build() {
            SimpleDialog dialog = new SimpleDialog();
            dialog.builder = this;
            // Applies to the back key and to touches outside the dialog.
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
