package com.valnovik.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.blankj.utilcode.util.LanguageUtils;
import com.valnovik.base.manager.SPDataManager;
import com.valnovik.component.router.RouterManager;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.module.home.ui.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Locale;

/** The debug settings (/user/SettingActivity): gray mode, the search demo and the language screen it opens. */
@RunWith(AppTestRunner.class)
public class DebugSettingsTest {

    /** The applied language is kept for the process: back to the system's for the next test. */
    @After
    public void tearDown() {
        LanguageUtils.applySystemLanguage(true);
    }

    @Test
    public void savesGrayModeAndAppliesTheChosenLanguage() {
        RouterManager.goRouter("/user/SettingActivity");
        Activity settings = Me.started();
        assertTrue(settings instanceof SettingActivity);
        Me.click(settings, R.id.sc_gray);
        assertTrue(SPDataManager.getInstance().getGrayMode(settings));

        Me.click(settings, R.id.bt_search);
        Activity search = Me.started();
        assertTrue(search instanceof SearchActivity);
        assertEquals("张三", ((SearchActivity) search).name);
        assertTrue(Me.texts(search).contains("搜索"));

        Me.click(settings, R.id.bt_language_setting);
        Activity language = Me.started();
        assertTrue(language instanceof LanguageSettingActivity);
        Me.click(language, R.id.rb_english);
        Me.click(language, R.id.bt_apply);
        assertEquals(Locale.ENGLISH, LanguageUtils.getAppliedLanguage());
    }

    /** After a language was applied, a new pick survives the language button and is applied. */
    @Test
    public void aNewPickIsAppliedAfterTheLanguageButton() {
        RouterManager.goRouter("/user/SettingActivity");
        Activity settings = Me.started();
        Me.click(settings, R.id.bt_language_setting);
        Activity language = Me.started();
        Me.click(language, R.id.rb_english);
        Me.click(language, R.id.bt_apply);

        Me.click(language, R.id.rb_chinese);
        Me.click(language, R.id.bt_language);
        Me.click(language, R.id.bt_apply);
        assertEquals(Locale.SIMPLIFIED_CHINESE, LanguageUtils.getAppliedLanguage());
    }
}
