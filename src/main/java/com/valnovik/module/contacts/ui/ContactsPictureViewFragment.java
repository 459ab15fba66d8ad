/*
 * Shows one picture full screen. The large URL is loaded with Glide into a zoomable photo view,
 * with a progress indicator during loading and an optional placeholder resource on failure.
 * Tapping the picture closes the activity.
 */
package com.valnovik.module.contacts.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.module.contacts.R;
import com.valnovik.module.contacts.databinding.FragmentContactsPictureViewBinding;

public class ContactsPictureViewFragment extends BaseBaseFragment {

    private FragmentContactsPictureViewBinding binding;

    private int placeHolderResId;
    private String pictureUrl;
    private String pictureBigUrl;

    public static ContactsPictureViewFragment newInstance(Bundle args){
        ContactsPictureViewFragment contactsPictureViewFragment = new ContactsPictureViewFragment();
        contactsPictureViewFragment.setArguments(args);
        return contactsPictureViewFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            // -1 means no placeholder; onLoadFailed applies it only when it is positive.
            placeHolderResId = getArguments().getInt("placeHolderResId",-1);
            pictureUrl = getArguments().getString("pictureUrl");
            pictureBigUrl = getArguments().getString("pictureBigUrl");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater,R.layout.fragment_contacts_picture_view,container,false);
        this.binding.setLifecycleOwner(this);
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        binding.photoView.setOnClickListener(v->requireActivity().finish());

        // Sets the minimum, medium and maximum zoom levels the photo view steps through.
        binding.photoView.setScaleLevels(0.6f,1.0f,3f);
        // A CustomTarget is used instead of loading into the view directly so the progress bar can
        // be toggled; Glide.with(this) ties the request to this fragment's lifecycle.
        Glide.with(this).load(pictureBigUrl).into(new CustomTarget<Drawable>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                binding.pbLoading.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                binding.pbLoading.setVisibility(View.GONE);
                binding.photoView.setImageDrawable(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // With no valid placeholder the photo view keeps whatever it showed, and the
                // progress bar is hidden in both cases.
                super.onLoadFailed(errorDrawable);
                if (placeHolderResId>0){
                    binding.photoView.setImageResource(placeHolderResId);
                }
                binding.pbLoading.setVisibility(View.GONE);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }
}
