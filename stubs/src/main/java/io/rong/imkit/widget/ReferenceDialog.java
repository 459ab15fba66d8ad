/*
 * Stand-in for the IM kit's quoted text viewer (io.rong.imkit.widget.ReferenceDialog): the
 * whole quoted text, full screen; a tap closes it.
 */
package io.rong.imkit.widget;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class ReferenceDialog extends DialogFragment {
    private CharSequence text;

    public ReferenceDialog() {
    }

    public ReferenceDialog(CharSequence text) {
        this.text = text;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(requireContext());
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setOnClickListener(v -> dismiss());
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(view);
        return scroll;
    }

    public void show(FragmentManager manager) {
        show(manager, "ReferenceDialog");
    }
}
