/*
 * Stand-in for PictureSelector's com.luck.picture.lib.PictureSelectorPreviewFragment (not
 * served): a screen over the items in mData, made from the layout getResourceId() names (a
 * subclass gives its own). onExitPictureSelector leaves it.
 */
package com.luck.picture.lib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorPreviewFragment extends Fragment {

    protected List<LocalMedia> mData = new ArrayList<>();

    /** The layout of the screen; 0 gives an empty frame. */
    public int getResourceId() {
        return 0;
    }

    public void setData(List<LocalMedia> data) {
        mData = new ArrayList<>(data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = getResourceId();
        return layout == 0 ? new FrameLayout(inflater.getContext()) : inflater.inflate(layout, container, false);
    }

    public void onExitPictureSelector() {
        if (!isAdded()) {
            return;
        }
        FragmentManager manager = getParentFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
