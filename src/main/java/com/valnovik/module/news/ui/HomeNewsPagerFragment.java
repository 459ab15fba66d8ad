/*
 * Subclass of NewsPagerFragment whose factory returns a new instance with no arguments and whose
 * view creation just defers to the parent, so it shows the same pager as its parent.
 */
package com.valnovik.module.news.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HomeNewsPagerFragment extends NewsPagerFragment {
    public static HomeNewsPagerFragment getInstance() {
        return new HomeNewsPagerFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
