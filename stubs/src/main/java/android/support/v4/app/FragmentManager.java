/*
 * Stand-in for the pre-AndroidX support library's FragmentManager, which the smart refresh layout
 * (io.github.scwang90 refresh-* 2.0.6, built against the support library) (classics header) reads fragments from; the app is on
 * AndroidX, so this one holds no fragments.
 */
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    public List<Fragment> getFragments() {
        return new ArrayList<>();
    }
}
