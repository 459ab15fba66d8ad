package cn.rongcloud.sealmeeting.ui.activity.white;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 会议套件的白板页面，EventBusSubscriberIndex 为它登记了事件处理方法。
 */
public class WhiteActivity extends AppCompatActivity {
}
