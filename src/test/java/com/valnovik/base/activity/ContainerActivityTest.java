/*
 * Checks RouterManager.goFragment from start to finish. The intent it starts, once started through
 * AppHost, must give a ContainerActivity. That activity must host GuideFragment in its fragment
 * container and apply the backgroundColor option from the bundle to its root container.
 */
package com.valnovik.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valnovik.base.R;
import com.valnovik.component.router.RouterManager;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.module.main.ui.GuideFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ContainerActivityTest {

    @Test
    public void goFragmentOpensTheContainerWithThatFragmentAndItsOptions() {
        Bundle data = new Bundle();
        data.putInt("backgroundColor", Color.BLACK);
        RouterManager.goFragment(GuideFragment.class, data);

        // goFragment starts its intent from the application, so the test takes that intent from
        // the application's shadow and starts it itself.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = AppHost.start(next);

        // The router picks the container class, so the intent is checked by what it actually
        // opens.
        assertTrue(activity instanceof ContainerActivity);
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(fragment instanceof GuideFragment);
        // Black goes into the bundle as an int colour and must come back as the colour of the root
        // container's ColorDrawable.
        assertEquals(Color.BLACK, ((ColorDrawable) activity.findViewById(R.id.fl_root_container).getBackground()).getColor());
    }
}
