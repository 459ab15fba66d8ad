/*
 * Provides a debug screen where a password panel is shown first and hidden only after the expected
 * code is entered. Buttons then either print version, device or server details into one text view
 * or open other screens. Every button uses this activity as its click listener, and onClick
 * chooses the action by view id. Two tools wrap a local file in a message and open the forward
 * picker with it. The APK install tool works with onActivityResult, which deletes the APK file
 * once the installer returns.
 */
package com.valnovik.module.main.debug;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.ui.forward.ForwardSelectNewActivity;
import cn.rongcloud.rce.kit.ui.me.DebugActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.common.util.SystemUtils;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.web.WebViewManager;
import com.valnovik.module.main.R;
import com.valnovik.module.web.ui.MainWebActivity;
import com.valnovik.module.web.util.LogUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

import java.io.File;
import java.util.ArrayList;

public class AppDebugActivity extends Activity implements View.OnClickListener  {

    private LinearLayout llDoor;
    private EditText et_pmm;
    private TextView tvInfo;



    /**
     * Every button shares this activity as its listener, so adding a button means registering it
     * here and adding a matching branch in onClick. The password panel is made visible on every
     * creation and is hidden only by a correct entry.
     */
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.act_debug);
        this.llDoor = ((LinearLayout)findViewById(R.id.ll_door));
        this.et_pmm = ((EditText)findViewById(R.id.et_pmm));
        findViewById(R.id.bt_done).setOnClickListener(this);
        findViewById(R.id.bt_cancle).setOnClickListener(this);
        this.llDoor.setVisibility(View.VISIBLE);

        tvInfo = (TextView) findViewById(R.id.tv_info);
        findViewById(R.id.bt_version_info).setOnClickListener(this);
        findViewById(R.id.bt_device_info).setOnClickListener(this);
        findViewById(R.id.bt_server_info).setOnClickListener(this);
        findViewById(R.id.bt_hotfix_info).setOnClickListener(this);
        findViewById(R.id.bt_rce_debug).setOnClickListener(this);
        findViewById(R.id.bt_install_apk).setOnClickListener(this);
        findViewById(R.id.bt_h5_interface).setOnClickListener(this);
        findViewById(R.id.bt_to_hse).setOnClickListener(this);
        findViewById(R.id.bt_to_report_data_export).setOnClickListener(this);
        findViewById(R.id.bt_forward_log).setOnClickListener(this);

    }


    public void onClick(View v) {
        if (v.getId() == R.id.bt_version_info) {
            showInfo(getVersionInfo());
        } else if (v.getId() == R.id.bt_device_info) {
            showInfo(getDeviceInfo());
        }else if (v.getId() == R.id.bt_server_info) {
            showInfo(getServerInfo());
        } else if (v.getId() == R.id.bt_hotfix_info) {
            RouterManager.goTinkerDemo(getApplication());
        } else if (v.getId() == R.id.bt_rce_debug) {
            RouterManager.goActivity(getBaseContext(),DebugActivity.class);
        } else if (v.getId() == R.id.bt_install_apk) {
            // The installer is pointed at a fixed file name in the app's external "apk" files
            // folder. Request code 1200 links this launch to the cleanup in onActivityResult. If
            // no intent is returned, nothing is launched.
            File file = new File(this.getExternalFilesDir("apk"), "testPro.apk");
            Intent intent = IntentUtils.getInstallAppIntent(file);
            if(intent != null){
                // Asks the installer to return a result, so onActivityResult runs when it
                // finishes.
                intent.putExtra("android.intent.extra.RETURN_RESULT", true);
                startActivityForResult(intent,1200);
            }
        } else if (v.getId() == R.id.bt_done) {//密码框
            // The expected code is a fixed prefix followed by the app version code, so it changes
            // with every version. Empty or blank input is ignored without any message, and a wrong
            // code shows a short error toast.
            String str = "easy" + AppUtils.getAppVersionCode();
            String s = this.et_pmm.getText().toString().trim();
            if (TextUtils.isEmpty(s))
                return;
            if (TextUtils.equals(str, s)) {
                llDoor.setVisibility(View.GONE);
            } else {
                ToastUtils.showShort("密码错误");
            }
        }else if (v.getId() == R.id.bt_cancle) {
            finish();
        }
        else if (v.getId() == R.id.bt_h5_interface) {
            WebViewManager.getWebConfig().setUrl("file:///android_asset/test.html").setTitle("H5接口测试").goCommonWeb(this,MainWebActivity.class);
        }
        else if (v.getId() == R.id.bt_to_hse) {
            // Starts an activity in another package by its explicit package and class name.
            ActivityUtils.startActivity("com.example.flutter_project","com.example.flutter_project.MainActivity");

        }
        else if (v.getId() == R.id.bt_to_report_data_export) {
            // Sends the local notes database file through the same forward path that the log
            // export uses.
            Uri uri = Uri.fromFile(getDatabasePath("notes.db"));
            forwardFile(uri);
        }
        else if (v.getId() == R.id.bt_forward_log) {
            // The log path arrives through a callback. On success it is turned into a file URI and
            // forwarded, and on failure the error text is shown as a long toast.
            LogUtils.getLog(this, new LogUtils.LogCallBack() {
                @Override
                public void onSuccess(String path) {
                    forwardFile(Uri.parse("file://" + path));
                }
                @Override
                public void onFail(String error) {
                    ToastUtils.showLong(error);
                }
            });
        }
    }

    /**
     * Wraps the file in one private-conversation message and passes it to the forward picker as a
     * list of one, with isCombine set to false. The URI is logged first to help trace which file
     * was sent.
     */
    private void forwardFile(Uri uri) {
        Log.d("TAG", "forwardFile: " +  uri.toString());
        FileMessage fileMessage =  FileMessage.obtain(this,uri);
        Message message = Message.obtain("targetId",Conversation.ConversationType.PRIVATE,fileMessage);
        Bundle bundle = new Bundle();
        ArrayList<Message> messages = new ArrayList<>();
        messages.add(message);
        bundle.putBoolean("isCombine", false);
        bundle.putParcelableArrayList("messageList", messages);
        RouterManager.goActivity(this, ForwardSelectNewActivity.class, bundle);
    }

    /**
     * Builds text with one label and value per line. Package name, version code and version name
     * are read at run time, while build type, channel and build time are fixed text.
     */
    public String getVersionInfo() {
        StringBuffer sb = new StringBuffer();

        sb.append("包名:"+ AppUtils.getAppPackageName()+"\n");

        sb.append("版本号:"+ AppUtils.getAppVersionCode()+"\n");
        sb.append("版本名:"+ AppUtils.getAppVersionName()+"\n");

        sb.append("BUILD_TYPE:release\n");
        sb.append("渠道:pro\n");
        sb.append("编译时间:230621-134532\n");

        return sb.toString();
    }

    /**
     * Collects device, system and screen details, one per line, from utility helpers. Only the
     * network operator lookup needs a context, so it is given the base context.
     */
    private String getDeviceInfo() {
        StringBuffer sb = new StringBuffer();
        sb.append("设备品牌:"+ SystemUtils.getDeviceBrand()+"\n");
        sb.append("设备型号:"+ SystemUtils.getDeviceModel()+"\n");
        sb.append("设备产品名:"+ SystemUtils.getDeviceProduct()+"\n");
        sb.append("手机厂商:"+ SystemUtils.getDeviceManufacturer()+"\n");
        sb.append("手机主板名:"+ SystemUtils.getDeviceBoard()+"\n");
        sb.append("设备名:"+ SystemUtils.getSystemDevice()+"\n");
        sb.append("设备Cpu支持的ABI:"+ SystemUtils.getDeviceCPU()+"\n");

        sb.append("系统OS:"+ SystemUtils.getSystemOS()+"\n");
        sb.append("系统版本号:"+ SystemUtils.getSystemVersionCode()+"\n");
        sb.append("系统版本名:"+ SystemUtils.getSystemVersion()+"\n");
        sb.append("系统支持的ABI:"+ SystemUtils.getSystemSupportAbi()+"\n");
        sb.append("网络运营商:"+ SystemUtils.getNetOperator(getBaseContext())+"\n");
        sb.append("主机:"+ SystemUtils.getDeviceHost()+"\n");
        sb.append("硬件:"+ SystemUtils.getDeviceHardware()+"\n");
        sb.append("ID:"+ SystemUtils.getDeviceId()+"\n");
        sb.append("指纹:"+ SystemUtils.getDeviceFingerPrint()+"\n");
        sb.append("手机屏幕:"+ ScreenUtils.getScreenWidth()+"*"+ScreenUtils.getScreenHeight()+"\n");
        sb.append("app屏幕:"+ ScreenUtils.getAppScreenWidth()+"*"+ScreenUtils.getAppScreenHeight()+"\n");
        sb.append("root:"+ DeviceUtils.isDeviceRooted()+"\n");
        return sb.toString();
    }
    /**
     * Lists server base addresses as fixed strings, with a blank line between the first three and
     * the three login-related ones.
     */
    public String getServerInfo() {
        StringBuffer sb = new StringBuffer();
        sb.append("HXY_API_COMMON:https://mobile.example/\n");
        sb.append("MP_CANGQIONG_URL:https://mp.example/cangqiong-gateway/\n");
        sb.append("RCE_APP_SERVER:https://im.example:1443/api/\n");
        sb.append("\n");
        sb.append("IAM_API_FACE_URL:https://login.example:8083/\n");
        sb.append("IAM_API_URL:https://login.example:8083/\n");
        sb.append("IAM_LOGIN_URL:https://login.example/idp/\n");
        return sb.toString();
    }
    /**
     * Replaces the text view's contents rather than adding to them, so only the most recently
     * requested report is shown.
     */
    public void showInfo(String s) {
        tvInfo.setText(s);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for request code 1200 whatever the result code, so the APK is deleted whether or
        // not the install went ahead. A file that is already gone is skipped.
        if(requestCode==1200){
            XLog.e("启动安装=======");
            File file = new File(this.getExternalFilesDir("apk"), "testPro.apk");
           if( file.exists()){
               file.delete();
               XLog.e("删除完成======");
           }
        }
    }
}
