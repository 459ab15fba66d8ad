package cn.rongcloud.sealmeeting.ui.activity.manager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 会议套件的成员管理页面，EventBusSubscriberIndex 为它登记了事件处理方法。
 */
public class MemberManagerActivity extends AppCompatActivity {
}
