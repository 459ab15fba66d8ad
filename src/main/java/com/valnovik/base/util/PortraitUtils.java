/*
 * Loads portrait images into an ImageView with Glide, from a drawable resource, String, Bitmap or
 * Uri. Each overload without a placeholder argument passes a default mipmap to its three-argument
 * form: base_default_portrait for load and base_group_default_portrait for loadGroup. The
 * placeholder is shown while Glide loads the image. Glide.with(imageView) ties each request to
 * that view, so a later call on the same view replaces the earlier one.
 */
package com.valnovik.base.util;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.valnovik.base.R;

public class PortraitUtils {
    /**
     * Loads the drawable itself as the image, with no placeholder, because the resource is the
     * image to show.
     */
    public static void load(ImageView imageView, @DrawableRes int defaultRes) {
        Glide.with(imageView).load(defaultRes).into(imageView);
    }

    public static void load(ImageView imageView, String uri, @DrawableRes int defaultRes) {
        Glide.with(imageView).load(uri).placeholder(defaultRes).into(imageView);
    }

    public static void load(ImageView imageView, String uri) {
        load(imageView, uri, R.mipmap.base_default_portrait);
    }

    public static void load(ImageView imageView, Bitmap bitmap, @DrawableRes int defaultRes) {
        Glide.with(imageView).load(bitmap).placeholder(defaultRes).into(imageView);
    }

    public static void load(ImageView imageView, Bitmap bitmap) {
        load(imageView, bitmap, R.mipmap.base_default_portrait);
    }

    public static void load(ImageView imageView, Uri uri, @DrawableRes int defaultRes) {
        Glide.with(imageView).load(uri).placeholder(defaultRes).into(imageView);
    }

    public static void load(ImageView imageView, Uri uri) {
        load(imageView, uri, R.mipmap.base_default_portrait);
    }

    /**
     * Same Glide chain as load, and differs only in the group default used by the shorter
     * overloads below.
     */
    public static void loadGroup(ImageView imageView, String uri, @DrawableRes int defaultRes) {
        Glide.with(imageView).load(uri).placeholder(defaultRes).into(imageView);
    }

    public static void loadGroup(ImageView imageView, String uri) {
        loadGroup(imageView, uri, R.mipmap.base_group_default_portrait);
    }

    public static void loadGroup(ImageView imageView, Bitmap bitmap, @DrawableRes int defaultRes) {
        Glide.with(imageView).load(bitmap).placeholder(defaultRes).into(imageView);
    }

    public static void loadGroup(ImageView imageView, Bitmap bitmap) {
        loadGroup(imageView, bitmap, R.mipmap.base_group_default_portrait);
    }

    public static void loadGroup(ImageView imageView, Uri uri, @DrawableRes int defaultRes) {
        Glide.with(imageView).load(uri).placeholder(defaultRes).into(imageView);
    }

    public static void loadGroup(ImageView imageView, Uri uri) {
        loadGroup(imageView, uri, R.mipmap.base_group_default_portrait);
    }
}
