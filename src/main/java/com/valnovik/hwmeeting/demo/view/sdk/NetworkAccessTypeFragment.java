/*
 * Dialog with three radio buttons for choosing the network access type, backed by an integer
 * stored under "show_access_type" in "mjet_preferences". On open it reads the stored value,
 * defaulting to automatic, and checks the matching button. Every later change of selection is
 * written back at once, with no separate save step. The value is only stored here; nothing in this
 * fragment hands it to the SDK.
 */
package com.valnovik.hwmeeting.demo.view.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmsdk.enums.NetworkAccessType;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.demo.utils.DemoUtil;
import com.valnovik.hwmeeting.demo.view.base.BaseDialogFragment;

public class NetworkAccessTypeFragment extends BaseDialogFragment {
    public static final String TAG = NetworkAccessTypeFragment.class.getSimpleName();

    private View rootView;
    private RadioGroup accessTypeGroup;
    /**
     * Holds the NetworkAccessType value of the current selection: first as read from preferences,
     * then as set by the listener.
     */
    private int accessType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.sdk_access_type, container, false);
        accessTypeGroup = rootView.findViewById(R.id.access_type_group);
        accessType = PreferenceUtils.read("mjet_preferences",
                "show_access_type",
                NetworkAccessType.ACCESS_TYPE_AUTO.getValue(),
                DemoUtil.getApplication());
        // Any stored value other than auto or inner, including an unrecognised one, checks the
        // outer button.
        if (NetworkAccessType.ACCESS_TYPE_AUTO.getValue() == accessType) {
            RadioButton button = (RadioButton) rootView.findViewById(R.id.access_type_normal);
            button.setChecked(true);
        } else if (NetworkAccessType.ACCESS_TYPE_INNER.getValue() == accessType) {
            RadioButton button = (RadioButton) rootView.findViewById(R.id.access_type_inner);
            button.setChecked(true);
        } else {
            RadioButton button = (RadioButton) rootView.findViewById(R.id.access_type_outer);
            button.setChecked(true);
        }
        // Registered after the initial setChecked call, so restoring the saved choice does not
        // trigger a save of its own.
        accessTypeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.access_type_normal) {
                accessType = NetworkAccessType.ACCESS_TYPE_AUTO.getValue();
            } else if (checkedId == R.id.access_type_inner) {
                accessType = NetworkAccessType.ACCESS_TYPE_INNER.getValue();
            } else {
                // Any checked id other than the two named buttons is treated as outer, matching
                // the fallback used when restoring.
                accessType = NetworkAccessType.ACCESS_TYPE_OUTER.getValue();
            }
            PreferenceUtils.save("mjet_preferences",
                    "show_access_type",
                    accessType,
                    DemoUtil.getApplication());
        });
        return rootView;
    }
}
