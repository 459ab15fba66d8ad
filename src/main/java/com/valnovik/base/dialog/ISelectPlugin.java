/*
 * One selectable grid entry: icon and title resource ids plus its action.
 */
package com.valnovik.base.dialog;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public interface ISelectPlugin {

    @DrawableRes
    int getIcon();

    @StringRes
    int getTitle();

    void onSelect();
}
