/*
 * Checks the radio button for the current app locale, then switches the locale and closes as soon
 * as the user picks another option.
 */
package cn.rongcloud.rce.kit.ui.me;

import android.os.Bundle;
import android.widget.RadioGroup;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;

import io.rong.imkit.utils.language.LangUtils;
import io.rong.imkit.utils.language.RongConfigurationManager;

/**
 * 语言：简体中文或 English，选中即切换
 */
public class SetLanguageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_set_language);
        RadioGroup rgLanguage = findViewById(R.id.rg_language);
        LangUtils.RCLocale locale = RongConfigurationManager.getInstance().getAppLocale(this);
        // Any locale other than LOCALE_US shows the Chinese option as checked.
        rgLanguage.check(locale == LangUtils.RCLocale.LOCALE_US ? R.id.rb_english : R.id.rb_chinese);
        // Attached after the initial check, so setting the current choice does not trigger a
        // switch.
        rgLanguage.setOnCheckedChangeListener((group, checkedId) -> {
            // Any checked id other than the English button switches to LOCALE_CHINA.
            RongConfigurationManager.getInstance().switchLocale(checkedId == R.id.rb_english
                    ? LangUtils.RCLocale.LOCALE_US : LangUtils.RCLocale.LOCALE_CHINA, getApplicationContext());
            finish();
        });
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        actionBar.setTitle(R.string.language_setting_title);
    }
}
