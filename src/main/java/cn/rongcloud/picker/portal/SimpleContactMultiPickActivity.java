/*
 * Opens the contact multi-pick screen for a caller and returns the chosen ids as the string list
 * "pickedIds" with RESULT_OK. Confirming closes the screen at once.
 */
package cn.rongcloud.picker.portal;

import android.app.Activity;
import android.content.Intent;

import cn.rongcloud.picker.ContactPickActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录多选，批量获取Id
 */
public class SimpleContactMultiPickActivity extends ContactPickActivity {
    /**
     * Packs the initial picks, the uncheckable ids, the limit and the self-check flag into extras,
     * then starts for result; the answer arrives in the caller's onActivityResult with
     * requestCode.
     */
    public static void startPickForResult(
            Activity activity,
            int requestCode,
            ArrayList<String> initialIdList,
            ArrayList<String> uncheckIdList,
            int limit,
            int selfCheckFlag) {
        Intent intent = new Intent(activity, SimpleContactMultiPickActivity.class);
        intent.putExtra("initialCheckedIds", initialIdList);
        intent.putExtra("uncheckableIds", uncheckIdList);
        intent.putExtra("limit", limit);
        intent.putExtra("selfCheckFlag", selfCheckFlag);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onClickConfirmButton(List<String> checkedIds) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("pickedIds", (ArrayList<String>) checkedIds);
        setResult(Activity.RESULT_OK, intent);
        // Finishing right after setResult delivers the picked ids to the caller.
        finish();
    }
}
