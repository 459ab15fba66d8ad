/*
 * Settings menu: each row opens a sub-screen, while cache clearing and logout are handled here
 * after a confirmation dialog. For staff users, onResume fetches company data each time the screen
 * is shown, and setMainCompany fills the main-company row, which is revealed only when the user
 * belongs to more than one company. Choosing a new main company comes back through
 * onActivityResult and refreshes that row. Logout ends the session and replaces the whole task
 * with the login screen.
 */
package cn.rongcloud.rce.kit.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.config.NotificationModule;
import cn.rongcloud.rce.kit.lock.manager.LockManager;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.login.LoginActivity;
import cn.rongcloud.rce.kit.ui.setting.SecuritySettingActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.widget.ListItemTextView;
import cn.rongcloud.widget.PromptDialog;

import io.rong.imkit.utils.language.LangUtils;
import io.rong.imkit.utils.language.RongConfigurationManager;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for MainCompanyActivity; onActivityResult refreshes the row only for this code
     * and only with RESULT_OK.
     */
    private static final int REQUEST_MAIN_COMPANY = 0;
    /**
     * Kept in a field so logout() can close the dialog if it is still showing.
     */
    private PromptDialog confirmQuitLogin;
    private ListItemTextView mSecuritySettingItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_setting);
        initView();
    }

    /**
     * 初期化view
     */
    public void initView() {
        findViewById(R.id.liv_setting_password).setOnClickListener(this);
        mSecuritySettingItem = findViewById(R.id.liv_setting_security);
        findViewById(R.id.liv_setting_notification).setOnClickListener(this);
        findViewById(R.id.liv_setting_clear_cache).setOnClickListener(this);
        findViewById(R.id.liv_setting_security).setOnClickListener(this);
        findViewById(R.id.tv_exit).setOnClickListener(this);
        // The language label is set once here from getLanguageStr and is not refreshed in
        // onResume.
        ListItemTextView itemTextView = findViewById(R.id.liv_setting_language);
        itemTextView.setDetail(getLanguageStr());
        itemTextView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Non-staff users skip both company lookups, so the main-company row and divider keep the
        // visibility the layout gives them.
        final StaffInfo me = CacheTask.getInstance().getMyStaffInfo();
        if (me.getUserType() == UserType.STAFF) {
            // Reveals the divider when more than one company is returned; it is never hidden again
            // here.
            CompanyTask.getInstance().getStaffCompanyInfos(me.getId(), new SimpleResultCallback<List<CompanyInfo>>() {

                @Override
                public void onSuccessOnUiThread(List<CompanyInfo> companyInfos) {
                    if (isMultipleCompany(companyInfos)) {
                        findViewById(R.id.main_company_divider).setVisibility(View.VISIBLE);
                    }
                }
            });
            // If the server reports a different non-empty company id, the cached StaffInfo
            // instance is updated before the row is filled; setMainCompany then fetches the
            // company again by that id.
            CompanyTask.getInstance().getCompanyInfoFromServer(me.getCompanyId(), new SimpleResultCallback<CompanyInfo>() {
                @Override
                public void onSuccessOnUiThread(CompanyInfo companyInfo) {
                    String activeCompanyId = companyInfo.getId();
                    if (!TextUtils.isEmpty(activeCompanyId) && !me.getCompanyId().equals(activeCompanyId)) {
                        me.setCompanyId(activeCompanyId);
                    }
                    setMainCompany(me);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from MainCompanyActivity triggers the refresh, which reads the
        // staff info again from CacheTask.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_MAIN_COMPANY) {
                StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
                setMainCompany(staffInfo);
            }
        }
    }

    /**
     * Null or a single company counts as not multiple.
     */
    private boolean isMultipleCompany(List<CompanyInfo> companyInfoList) {
        return companyInfoList != null && companyInfoList.size() > 1;
    }

    /**
     * An app locale set to Chinese or US English picks its label directly; any other app locale
     * falls back to the system language, where Chinese gives the Chinese label and every other
     * language the English one.
     */
    private String getLanguageStr() {
        LangUtils.RCLocale currentLanguage = RongConfigurationManager.getInstance().getAppLocale(this);
        Locale systemLocale = RongConfigurationManager.getInstance().getSystemLocale();
        if (currentLanguage == LangUtils.RCLocale.LOCALE_CHINA) {
            return getString(R.string.rce_locale_zh);
        } else if (currentLanguage == LangUtils.RCLocale.LOCALE_US) {
            return getString(R.string.rce_locale_en);
        }
        if (systemLocale.getLanguage().equals(Locale.CHINESE.getLanguage())) {
            return getString(R.string.rce_locale_zh);
        }
        return getString(R.string.rce_locale_en);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.liv_setting_password) {
            startActivity(new Intent(this, SetPasswordActivity.class));
        } else if (v.getId() == R.id.liv_setting_security) {
            startActivity(new Intent(this, SecuritySettingActivity.class));
        } else if (v.getId() == R.id.liv_setting_notification) {
            startActivity(new Intent(this, SetNotificationActivity.class));
        } else if (v.getId() == R.id.liv_setting_language) {
            startActivity(new Intent(this, SetLanguageActivity.class));
        } else if (v.getId() == R.id.liv_setting_clear_cache) {
            PromptDialog dialog = PromptDialog.newInstance(this, "",
                    getString(R.string.rce_clear_cache_prompt),
                    getString(R.string.rce_confirm));
            dialog.setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {
                    // Both folders sit beside the files directory in the app's data folder;
                    // trimCache deletes each folder itself along with its contents.
                    String webviewPath = SettingActivity.this.getFilesDir().getParent() + "/app_webview";
                    String cachePath = SettingActivity.this.getFilesDir().getParent() + "/cache";
                    trimCache(webviewPath);
                    trimCache(cachePath);
                    // Shown once both calls return; trimCache reports no result, so the toast does
                    // not depend on how much was deleted.
                    Toast.makeText(SettingActivity.this, getString(R.string.rce_clear_cache_success), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNegativeButtonClicked() {

                }
            });
            dialog.show();
        } else if (v.getId() == R.id.tv_exit) {
            // Stored in the field so logout() can cancel it.
            confirmQuitLogin = PromptDialog.newInstance(this, "", getString(R.string.rce_logout_prompt));
            confirmQuitLogin.setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {
                    logout();
                }

                @Override
                public void onNegativeButtonClicked() {

                }
            });
            confirmQuitLogin.show();
        }
    }

    @Override//override the method to customize actionbar
    public void onCreateActionBar(ActionBar actionBar) {
        // Replaces the default bar with a custom layout whose back button finishes this screen and
        // whose title comes from resources.
        View actionbarCustomView = actionBar.setActionBar(R.layout.rce_actionbar_option_text);
        ImageButton back = actionbarCustomView.findViewById(R.id.imgbtn_custom_nav_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });
        TextView title = (TextView) actionbarCustomView.findViewById(R.id.tv_custom_nav_title);
        title.setText(R.string.rce_me_setting);
    }

    /**
     * Depth-first delete: every child is removed before the directory itself, and the first child
     * that fails stops the walk with false, leaving the rest in place. A plain file skips the loop
     * and is deleted directly; null returns false.
     */
    private boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            // list() returns null when the directory cannot be read; the loop then throws, and
            // trimCache's catch absorbs it.
            String[] children = dir.list();
            //递归删除目录中的子目录下
            for (String child : children) {
                boolean success = deleteDir(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return dir != null && dir.delete();
    }


    /**
     * 清理缓存
     */
    private void trimCache(String path) {
        // Only existing directories are passed on; a missing path or a plain file is left alone,
        // and the result of deleteDir is ignored.
        try {
            File dir = new File(path);
            if (dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two independent lookups: one fills the row's text and click action from the company name,
     * the other shows the row only when the staff member has more than one company. They may
     * finish in either order, and the row is never hidden again here.
     */
    private void setMainCompany(final StaffInfo staffInfo) {
        final ListItemTextView itemTextView = findViewById(R.id.liv_setting_main_company);
        CompanyTask.getInstance().getCompanyInfoFromServer(staffInfo.getCompanyId(), new SimpleResultCallback<CompanyInfo>() {

            @Override
            public void onSuccessOnUiThread(CompanyInfo companyInfo) {
                // Limits the width of the company name shown in the row.
                itemTextView.setDetailMaxWidth(getResources().getDimensionPixelSize(R.dimen.rce_dimen_size_183));
                itemTextView.setDetail(companyInfo.getName());
                itemTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Started for result so onActivityResult can refresh the row after a new
                        // main company is picked.
                        startActivityForResult(new Intent(SettingActivity.this, MainCompanyActivity.class), REQUEST_MAIN_COMPANY);
                    }
                });
            }
        });
        CompanyTask.getInstance().getStaffCompanyInfos(staffInfo.getId(), new SimpleResultCallback<List<CompanyInfo>>() {

            @Override
            public void onSuccessOnUiThread(List<CompanyInfo> companyInfos) {
                if (companyInfos != null && companyInfos.size() > 1) {
                    itemTextView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Logs out without a callback, clears the notification count and closes the confirm dialog,
     * then starts LoginActivity with the LOGOUT extra. NEW_TASK combined with CLEAR_TASK removes
     * every activity in the task, so Back cannot return to the signed-in screens.
     */
    private void logout() {
        AuthTask.getInstance().logout(null);
        NotificationModule.removeCount(getApplicationContext());
        if (confirmQuitLogin != null && confirmQuitLogin.isShowing()) {
            confirmQuitLogin.cancel();
        }
        Intent intent = new Intent();
        intent.putExtra(Const.LOGOUT, true);
        intent.setClass(SettingActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        // Set only after the login screen has been started and this activity finished.
        LockManager.getInstance().setLockState(1);
    }
}
