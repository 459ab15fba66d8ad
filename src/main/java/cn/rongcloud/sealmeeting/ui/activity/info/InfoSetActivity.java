package cn.rongcloud.sealmeeting.ui.activity.info;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 会议套件的个人信息设置页面，EventBusSubscriberIndex 为它登记了事件处理方法。
 */
public class InfoSetActivity extends AppCompatActivity {
}
