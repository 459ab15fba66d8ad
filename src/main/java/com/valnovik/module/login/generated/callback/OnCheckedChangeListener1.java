package com.valnovik.module.login.generated.callback;

/**
 * Forwards a CheckImageView's checked-state change to the listener, tagged with the source id
 * fixed at construction.
 */
public final class OnCheckedChangeListener1 implements com.valnovik.base.view.CheckImageView.OnCheckedChangeListener {
    final Listener mListener;
    final int mSourceId;
    public OnCheckedChangeListener1(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onCheckedChanged(android.view.View callbackArg_0, boolean callbackArg_1) {
            mListener._internalCallbackOnCheckedChanged1(mSourceId, callbackArg_0, callbackArg_1);
    }
    public interface Listener {
        void _internalCallbackOnCheckedChanged1(int sourceId, android.view.View callbackArg_0, boolean callbackArg_1);
    }
}
