/*
 * Platform Fragment that inflates a layout with a retry button; the hosting activity receives the
 * tap through OnFragmentInteractionListener. The listener is taken from the activity when the
 * fragment attaches and dropped when it detaches.
 */
package cn.rongcloud.rce.kit.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;

/**
 * Shown on the start screen while there is no network: a prompt and a retry button that asks the
 * activity to fetch the configuration again.
 */
public class SplashFragment extends Fragment {

    public interface OnFragmentInteractionListener {
        void onReSyncAct();
    }

    private OnFragmentInteractionListener listener;

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An activity that does not implement the interface is allowed, but the retry button then
        // does nothing.
        if (activity instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_fragment_splash, container, false);
        view.findViewById(R.id.rce_splash_retry).setOnClickListener(v -> {
            if (listener != null) {
                listener.onReSyncAct();
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a tap after detaching cannot reach the old activity.
        listener = null;
    }
}
