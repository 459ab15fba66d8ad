/*
 * Lets the user choose the app language among following the system, Simplified Chinese and
 * English, and apply it through LanguageUtils. The radio group listener writes the choice into
 * localeLanguage, which setData first fills from the applied language so the matching button
 * starts checked. The apply button reads that field, and the other button only logs the current
 * locales.
 */
package com.valnovik.module.mine;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.blankj.utilcode.util.LanguageUtils;
import com.valnovik.base.BaseConfig;
import com.valnovik.base.activity.BaseTitleActivity;
import com.valnovik.component.log.LogUtil;

import java.util.Locale;

public class LanguageSettingActivity  extends BaseTitleActivity implements View.OnClickListener {
    private RadioButton rbChinese, rbEnglish, rbSystem;

    /**
     * Null means follow the system language; this is the pending choice that the apply button acts
     * on.
     */
    Locale localeLanguage=null;
    @Override
    protected void setView() {
        setContentView(R.layout.act_language_setting);
        setTitle(R.string.language_setting_title);
        findViewById(R.id.bt_language).setOnClickListener(this);
        findViewById(R.id.bt_apply).setOnClickListener(this);

        rbSystem = findViewById(R.id.rb_system);
        rbChinese = findViewById(R.id.rb_chinese);
        rbEnglish = findViewById(R.id.rb_english);

        RadioGroup rgLanguage = findViewById(R.id.rg_language);
        rgLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than these three leaves the pending choice unchanged.
                if (checkedId == R.id.rb_system) {
                    // 系统
                    localeLanguage=null;

                } else if (checkedId == R.id.rb_chinese) {
                    // 中文
                      localeLanguage = Locale.SIMPLIFIED_CHINESE;
                } else if (checkedId == R.id.rb_english) {
                    // 英文
                    localeLanguage = Locale.ENGLISH;
                }
            }
        });
    }

    @Override
    protected void setData() {
        super.setData();

        //显示
        getLanguage();
        // If the applied locale is neither Simplified Chinese nor English, no button is checked;
        // checking one fires the group listener, which writes the same locale back.
        if (localeLanguage == null) {
            rbSystem.setChecked(true);
        } else if (localeLanguage.equals(Locale.SIMPLIFIED_CHINESE)) {
            rbChinese.setChecked(true);
        } else if (localeLanguage.equals(Locale.ENGLISH)) {
            rbEnglish.setChecked(true);
        }


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_language) {
            // getLanguage overwrites the field with the applied language whenever one exists, so
            // the unapplied radio choice is saved first and restored afterwards.
            Locale pendingLanguage = localeLanguage;
            getLanguage();
            localeLanguage = pendingLanguage;
        } else if (id == R.id.bt_apply) {
            // A null choice is applied as the system language rather than a fixed locale.
            if (localeLanguage != null) {
                LanguageUtils.applyLanguage(localeLanguage,true);
                LogUtil.log( "设置语音applyLanguage:" + localeLanguage.toString());
            } else {
                LanguageUtils.applySystemLanguage(true);
                LogUtil.log( "设置语音applyLanguage:SystemLanguage:" + LanguageUtils.getSystemLanguage());
            }
        }
    }
    /**
     * Logs the system, app context, context and applied locales, and copies the applied locale
     * into localeLanguage only when it is non-null, so with none applied the field keeps its
     * earlier value.
     */
    private void getLanguage() {
        Locale systemLanguage = LanguageUtils.getSystemLanguage();
        Locale appContextLanguage = LanguageUtils.getAppContextLanguage();
        Locale contextLanguage = LanguageUtils.getContextLanguage(BaseConfig.getApplication());
        Locale appliedLanguage = LanguageUtils.getAppliedLanguage();

        if (appliedLanguage != null) {
            localeLanguage = appliedLanguage;
        }
        String systemLang = systemLanguage.getLanguage();
        String appContextLang = appContextLanguage.getLanguage();
        String appLang = appliedLanguage != null ? appliedLanguage.getLanguage() : null;
        LogUtil.log("系统语言：" + systemLang + " appContext：" + appContextLang +
                " contextLanguage：" + contextLanguage.getLanguage() + " 应用语言 " + appLang);
    }

}
