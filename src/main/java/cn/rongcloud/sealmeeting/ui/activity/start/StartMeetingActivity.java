package cn.rongcloud.sealmeeting.ui.activity.start;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 会议套件的发起会议页面，EventBusSubscriberIndex 为它登记了事件处理方法。
 */
public class StartMeetingActivity extends AppCompatActivity {
}
