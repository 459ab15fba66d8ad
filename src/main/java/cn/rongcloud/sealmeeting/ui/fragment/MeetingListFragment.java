package cn.rongcloud.sealmeeting.ui.fragment;

import androidx.fragment.app.Fragment;

/**
 * 会议套件的会中成员画面列表，EventBusSubscriberIndex 为它登记了事件处理方法。
 */
public class MeetingListFragment extends Fragment {
}
