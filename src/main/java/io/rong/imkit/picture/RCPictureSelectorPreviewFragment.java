/*
 * Picture-selector preview screen with its own layout and a send button. Pressing send hands the
 * current media list to a registered listener, then leaves the selector.
 */
package io.rong.imkit.picture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectorPreviewFragment;
import com.luck.picture.lib.entity.LocalMedia;

import io.rong.imkit.R;

import java.util.List;

/**
 * support 预览视频、图片选择器
 */
public class RCPictureSelectorPreviewFragment extends PictureSelectorPreviewFragment {

    private OnSendClickListener onSendClickListener;

    /**
     * The arguments Bundle is empty; this fragment takes no launch parameters of its own.
     */
    public static RCPictureSelectorPreviewFragment newInstance() {
        RCPictureSelectorPreviewFragment fragment = new RCPictureSelectorPreviewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getResourceId() {
        return R.layout.rc_picture_selector_preview_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The base class may return no view, so the send button is wired only when one exists.
        if (view != null) {
            TextView tvSend = view.findViewById(R.id.tv_send);
            tvSend.setOnClickListener(v -> {
                if (onSendClickListener != null) {
                    onSendClickListener.onSendClick(v, mData);
                }
                // Runs whether or not a listener is set, so send always closes the selector.
                onExitPictureSelector();
            });
        }
        return view;
    }

    /**
     * A null listener means send only exits.
     */
    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        this.onSendClickListener = onSendClickListener;
    }

    public interface OnSendClickListener {
        void onSendClick(View view, List<LocalMedia> data);
    }
}
