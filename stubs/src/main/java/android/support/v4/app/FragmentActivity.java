/*
 * Stand-in for the pre-AndroidX support library's FragmentActivity, which the smart refresh layout
 * (io.github.scwang90 refresh-* 2.0.6, built against the support library) (classics header) tests its context against; the app is on
 * AndroidX, so this class exists for that test; AndroidX activities are not of it.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    private final FragmentManager fragmentManager = new FragmentManager();

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }
}
