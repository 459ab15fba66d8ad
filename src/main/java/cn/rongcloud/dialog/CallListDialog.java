/*
 * Shows a list dialog of phone numbers with a cancel button. The tapped row's index picks the
 * number from the same list the labels were built from, so the reported number matches the row
 * shown.
 */
package cn.rongcloud.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of a contact's phone numbers; the listener gets the number.
 */
public class CallListDialog extends DialogFragment {

    /** Hears the number picked. */
    public interface OnItemClickListener {
        void onItemClick(String number);
    }

    private final List<String> numbers;
    private OnItemClickListener listener;

    public CallListDialog() {
        // The no-argument form uses an empty list, so the dialog shows only the cancel button.
        this(new ArrayList<>());
    }

    public CallListDialog(List<String> numbers) {
        this.numbers = numbers;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setItems(numbers.toArray(new String[0]), (dialog, which) -> {
                    // Without a listener, a tap just closes the dialog.
                    if (listener != null) {
                        listener.onItemClick(numbers.get(which));
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }
}
