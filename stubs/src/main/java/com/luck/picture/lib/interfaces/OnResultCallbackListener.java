/*
 * Stand-in for PictureSelector's com.luck.picture.lib.interfaces.OnResultCallbackListener (not
 * served): gets the picked items, or hears that the user backed out.
 */
package com.luck.picture.lib.interfaces;

import java.util.ArrayList;

public interface OnResultCallbackListener<T> {

    void onResult(ArrayList<T> result);

    void onCancel();
}
