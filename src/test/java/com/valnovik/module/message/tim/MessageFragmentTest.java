/*
 * Resolves the message module's TIM route through ARouter and attaches the fragment to a bare
 * Robolectric activity. It checks that the fragment reaches the resumed state while having no
 * view.
 */
package com.valnovik.module.message.tim;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valnovik.component.router.RouterPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(com.valnovik.easy.AppTestRunner.class)
public class MessageFragmentTest {

    @Test
    public void theTimRouteGivesAnEmptyPage() {
        Fragment tim = (Fragment) ARouter.getInstance().build(RouterPath.Msg.FUNCTION_TIM).navigation();
        assertTrue(tim instanceof MessageFragment);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tim).commitNow();
        assertTrue(tim.isResumed());
        // A fragment that is resumed but has a null view created no layout, so the page shows
        // nothing.
        assertNull(tim.getView());
    }
}
