package com.valnovik.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.AppUtils;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;
import com.valnovik.module.mine.databinding.FragmentAboutBinding;
import com.valnovik.module.mine.ui.AboutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import stubserver.StubServer;

/** About, as the settings page opens it: the version, the silent update badge and the check. */
@RunWith(AppTestRunner.class)
public class AboutTest {

    @Before
    public void setUp() {
        StubServer.get().reset();
        Me.signIn("zhangsan");
    }

    @Test
    public void badgesAnUpdateAndSaysWhenUpToDate() {
        Activity tab = Me.meTab();
        // the gateway offers a newer client than the one the first start was told of
        Infra.map(Infra.data("infra"), "update", "client").put("versionCode", 230701001);
        Me.click(tab, R.id.iv_setting);
        Me.click(Me.started(), R.id.rl_about);
        Activity about = Me.started();
        assertTrue(about instanceof AboutActivity);
        assertTrue(Me.texts(about).contains("版本号：" + AppUtils.getAppVersionName()));
        FragmentAboutBinding binding = DataBindingUtil.findBinding(about.findViewById(R.id.tv_app_name));
        assertEquals("有可升级版本", binding.getViewModel().updateTip.getValue());

        Infra.map(Infra.data("infra"), "update", "client").put("versionCode", 230621001);
        binding.getViewModel().getUpdateInfo(false);
        Me.click(about, R.id.rl_check_update);
        assertNull(binding.getViewModel().updateTip.getValue());
        assertEquals("已经是最新版了", Me.toast());
    }
}
