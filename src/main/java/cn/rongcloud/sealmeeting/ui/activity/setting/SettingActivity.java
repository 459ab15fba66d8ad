package cn.rongcloud.sealmeeting.ui.activity.setting;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 会议套件的会中设置页面，EventBusSubscriberIndex 为它登记了事件处理方法。
 */
public class SettingActivity extends AppCompatActivity {
}
