/*
 * Shows the loading layout centred; the back key and outside touches cannot dismiss it.
 */
package com.valnovik.base.dialog;

import com.valnovik.base.R;

public class LoadingDialog extends BaseDialogFragment {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    public void initView() {

    }
}
