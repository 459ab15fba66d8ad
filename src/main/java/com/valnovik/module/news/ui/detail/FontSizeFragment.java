/*
 * Dialog that builds its options from the children of a RadioGroup layout, checks the child whose
 * index equals rating, and reports a tapped index through OnRatingListener before dismissing
 * itself.
 */
package com.valnovik.module.news.ui.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.DialogFragment;

import com.valnovik.module.news.R;

/**
 * Font size picker of the news detail: five sizes, from small (0) to huge (4). Picking one tells
 * the listener and closes the picker.
 */
public class FontSizeFragment extends DialogFragment {

    public interface OnRatingListener {
        void onRating(int rating);
    }

    private OnRatingListener onRatingListener;
    private int rating = 1;

    public static FontSizeFragment getInstance() {
        return new FontSizeFragment();
    }

    public void setOnRatingListener(OnRatingListener onRatingListener) {
        this.onRatingListener = onRatingListener;
    }

    public void setRating(int rating) {
        // Call before the view is created; onCreateView reads rating only once, so a later call
        // does not change the checked button.
        this.rating = rating;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RadioGroup group = (RadioGroup) inflater.inflate(R.layout.news_dialog_font_size, container, false);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            // Every child must be a RadioButton; a rating outside 0 to childCount-1 leaves none
            // checked, and the default of 1 checks the second child.
            button.setChecked(i == rating);
            int index = i;
            button.setOnClickListener(v -> {
                rating = index;
                if (onRatingListener != null) {
                    onRatingListener.onRating(index);
                }
                dismiss();
            });
        }
        return group;
    }
}
