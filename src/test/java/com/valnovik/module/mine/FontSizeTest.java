package com.valnovik.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.valnovik.base.manager.SPDataManager;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.module.mine.ui.FontSizeActivity;
import com.valnovik.module.mine.widget.FontSizeSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/**
 * The font size screen, as the settings page opens it: the preview follows the bar, and saving
 * asks to restart. (Confirming relaunches the app and ends the process, which the test host
 * cannot outlive; cancelling keeps the stored scale.)
 */
@RunWith(AppTestRunner.class)
public class FontSizeTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Me.signIn("zhangsan");
    }

    @Test
    public void previewFollowsTheBarAndSavingAsksToRestart() {
        Me.click(Me.meTab(), R.id.iv_setting);
        Me.click(Me.started(), R.id.tv_font_size);
        Activity screen = Me.started();
        assertTrue(screen instanceof FontSizeActivity);
        TextView preview = screen.findViewById(R.id.tv_right_content);
        float normal = preview.getTextSize();
        FontSizeSeekBar bar = screen.findViewById(R.id.seek_bar);
        bar.seekTo(bar.getProgress() + 2);
        AppHost.settle(300);
        assertTrue(preview.getTextSize() > normal);

        Me.click(screen, R.id.tv_save);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("设置后需要重启应用", shadowMessage(ask));
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.settle(300);
        assertEquals(1.0f, SPDataManager.getInstance().getFontScale(screen), 0.001f);
    }

    private static String shadowMessage(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
    }
}
