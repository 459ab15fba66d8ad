/*
 * Stand-in for the pre-AndroidX support library's Fragment, which ARouter (arouter-api 1.5.2)
 * tests a routed fragment against; the app's fragments are AndroidX ones, so none is of this type.
 */
package android.support.v4.app;

import android.os.Bundle;

public class Fragment {

    public void setArguments(Bundle args) {
    }
}
