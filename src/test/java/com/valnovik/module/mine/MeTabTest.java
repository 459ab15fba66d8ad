/*
 * Opens the Me tab after signing in and checks the name, department and points taken from the stub
 * data, plus a visible upgrade badge. Version history stays hidden until its row is tapped; after
 * that, it lists V4.7.5 with its note and the older versions, but not V4.8.0.
 */
package com.valnovik.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.valnovik.easy.AppTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

import stubserver.StubServer;

/** The Me tab (/user/MeFragment): profile, points, update badge and version history. */
@RunWith(AppTestRunner.class)
public class MeTabTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Me.signIn("zhangsan");
    }

    @Test
    public void showsProfilePointsBadgeAndVersionHistory() {
        Activity tab = Me.meTab();
        List<String> texts = Me.texts(tab);
        assertTrue(texts.toString(), texts.containsAll(List.of("张三", "软件开发处", "880")));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.view_upgrade).getVisibility());
        assertFalse(texts.contains("V4.7.5"));

        // The history shows up inside the tab's own view tree, so the texts are read again from
        // the same activity.
        Me.click(tab, R.id.rl_update_version);
        texts = Me.texts(tab);
        assertTrue(texts.toString(), texts.containsAll(List.of("V4.7.5", "首页支持自定义栏目", "V4.7.4", "V4.7.3")));
        assertFalse(texts.contains("V4.8.0"));
    }
}
