package cn.rongcloud.sealmeeting.ui.activity.detail;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 会议套件的会议详情页面，EventBusSubscriberIndex 为它登记了事件处理方法。
 */
public class DetailActivity extends AppCompatActivity {
}
