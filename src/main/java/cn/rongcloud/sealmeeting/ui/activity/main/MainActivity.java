package cn.rongcloud.sealmeeting.ui.activity.main;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 会议套件的会议首页，EventBusSubscriberIndex 为它登记了事件处理方法。
 */
public class MainActivity extends AppCompatActivity {
}
