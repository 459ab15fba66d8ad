/*
 * Bottom share sheet for a meeting. The share targets come from getShareList, and each row's icon
 * and label are set by the item's MeetingShareBean value. When a ShareClickListener is set, it
 * receives the chosen target and handles everything itself. Otherwise the popup builds share text
 * from the MeetingDetailBean and sends it through the chosen channel: in-app chat forwarding,
 * WeChat, email, SMS or the clipboard. The top activity window is dimmed while the popup is shown
 * through showAtLocation.
 */
package com.valnovik.hwmeeting.popup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.ui.forward.ForwardSelectNewActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.statistics.EasyStatisticsManager;
import com.valnovik.custommessage.meeting.EasyMeetingMessage;
import com.valnovik.http.business.bean.meeting.MeetingDetailBean;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.bean.MeetingShareBean;
import com.valnovik.hwmeeting.util.MeetingShareUtils;
import com.valnovik.hwmeeting.util.SystemIntentUtil;
import com.valnovik.wechat.WechatShare;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class MeetingSharePopwindow extends PopupWindow {
    private Context context;
    private View content;
    /**
     * When set, this replaces all built-in share handling below.
     */
    private ShareClickListener onItemClickListener;
    private MeetingDetailBean meetingDetailBean;
    /**
     * Invite-people section of the layout. setShowContact only toggles its visibility.
     */
    private LinearLayout linContact;

    public MeetingSharePopwindow(Context context, MeetingDetailBean detailBean) {
        super(context);
        this.context = context;
        this.meetingDetailBean = detailBean;
        initView();
    }

    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        content = mInflater.inflate(R.layout.meeting_share_layout, null);
        setContentView(content);

        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(context.getResources().getDrawable(R.color.hwmconf_transparent));
        setOutsideTouchable(true);

        setFocusable(true);

        content.findViewById(R.id.btn_cancel).setOnClickListener(view -> {dismiss();});

        // The same list feeds the adapter and the click lookup, so a row's position indexes
        // directly into it.
        List<MeetingShareBean> shareList = getShareList();
        RecyclerView recyclerView = content.findViewById(R.id.rev_share_view);
        BaseQuickAdapter<MeetingShareBean, BaseViewHolder> adapter = new BaseQuickAdapter<MeetingShareBean, BaseViewHolder>(R.layout.item_meeting_share_layout) {
            @Override
            protected void convert(BaseViewHolder helper, MeetingShareBean item) {
                // Items are compared by identity against the MeetingShareBean constants. An item
                // matching none of these branches keeps whatever the layout or a recycled holder
                // shows.
                if (item == MeetingShareBean.IM) {
                    helper.setImageResource(R.id.iv_share_icon, R.mipmap.easy_meeting_share_im_icon);
                    helper.setText(R.id.tv_share, "分享到聊天");
                }else if (item == MeetingShareBean.WECHAT) {
                    helper.setImageResource(R.id.iv_share_icon, R.mipmap.easy_meeting_share_wechat_icon);
                    helper.setText(R.id.tv_share, "分享到微信");
                }else if (item == MeetingShareBean.COPY) {
                    helper.setImageResource(R.id.iv_share_icon, R.mipmap.easy_meeting_share_url_icon);
                    helper.setText(R.id.tv_share, "复制链接");
                }else if (item == MeetingShareBean.QRCODE) {
                    helper.setImageResource(R.id.iv_share_icon, R.mipmap.easy_meeting_share_qrcode_icon);
                    helper.setText(R.id.tv_share, "会议二维码");
                }else if (item == MeetingShareBean.EMAIL) {
                    helper.setImageResource(R.id.iv_share_icon, R.mipmap.easy_meeting_share_email_icon);
                    helper.setText(R.id.tv_share, "邮件");
                }else if (item == MeetingShareBean.SMS) {
                    helper.setImageResource(R.id.iv_share_icon, R.mipmap.easy_meeting_share_sms_icon);
                    helper.setText(R.id.tv_share, "短信");
                }
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                MeetingShareBean shareBean = shareList.get(position);
                // A set listener gets the choice and the method returns before dismiss(), so the
                // popup stays open and the caller must close it.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(shareBean);
                    return ;
                }
                // Without a detail bean nothing is shared, and the tap only closes the popup.
                if (meetingDetailBean != null) {
                    // The share text is built once per tap and used by the WeChat, SMS, email and
                    // copy branches. The IM branch uses a meeting message instead.
                    String shareContent = MeetingShareUtils.GenerateShareContent(context, meetingDetailBean);
                    if (shareBean == MeetingShareBean.IM) {
                        EasyMeetingMessage meetingMessage = MeetingShareUtils.getEasyMeetingMessage(meetingDetailBean);
                        // The meeting card is wrapped in a private-conversation Message and passed
                        // as a one-element "messageList" with "isCombine" false.
                        // ForwardSelectNewActivity takes it from there.
                        Message message = Message.obtain("targetId", Conversation.ConversationType.PRIVATE, meetingMessage);
                        Bundle bundle = new Bundle();
                        ArrayList<Message> listData = new ArrayList<>();
                        listData.add(message);
                        bundle.putBoolean("isCombine", false);
                        bundle.putParcelableArrayList("messageList", listData);
                        RouterManager.goActivity(context, ForwardSelectNewActivity.class, bundle);
                        EasyStatisticsManager.onEvent("action##meeting_share_im");
                    }else if (shareBean == MeetingShareBean.WECHAT) {
                        WechatShare.sendTextReq(shareContent, 0);
                        EasyStatisticsManager.onEvent("action##meeting_share_wx");
                    }else if (shareBean == MeetingShareBean.SMS) {
                        SystemIntentUtil.sendSms(context, "", shareContent);
                    }else if (shareBean == MeetingShareBean.EMAIL) {
                        SystemIntentUtil.sendEmail(context, "", "会议通知", shareContent, false);
                        EasyStatisticsManager.onEvent("action##meeting_share_email");
                    }else if (shareBean == MeetingShareBean.COPY) {
                        // The link is copied to the clipboard and confirmed with a toast. Every
                        // branch falls through to dismiss().
                        ClipboardUtils.copyText(shareContent);
                        ToastUtils.showLong(context.getString(R.string.meeting_copy_success));
                        EasyStatisticsManager.onEvent("action##meeting_share_link");
                    }
                }
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setNewInstance(shareList);

        linContact = content.findViewById(R.id.lin_invite_people);
    }

    /**
     * Returns IM, WeChat and email, followed by copy-link under the rule below. For example,
     * confSource "2" gives three entries, while "0", "1" or a null detail bean gives four.
     */
    public List<MeetingShareBean> getShareList() {
        List<MeetingShareBean> shareBeanList = new ArrayList<>();
        shareBeanList.add(MeetingShareBean.IM);
        shareBeanList.add(MeetingShareBean.WECHAT);
        shareBeanList.add(MeetingShareBean.EMAIL);

        if (meetingDetailBean != null) {
            // Copying the link is only offered for conference sources "0" and "1"
            if (meetingDetailBean.extra.confSource.equals("0") || meetingDetailBean.extra.confSource.equals("1")) {
                shareBeanList.add(MeetingShareBean.COPY);
            }
        }else {
            shareBeanList.add(MeetingShareBean.COPY);
        }

        return shareBeanList;
    }

    /**
     * Works only after construction, because initView assigns linContact.
     */
    public void setShowContact(boolean isShowContact) {
        linContact.setVisibility(isShowContact ? View.VISIBLE : View.GONE);
    }

    public void setOnItemClickListener(ShareClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
    }

    public interface ShareClickListener {
        void onClick(MeetingShareBean shareBean);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        Window window = ActivityUtils.getTopActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.3f;
        window.setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // Resets the alpha to 1 on every dismissal, whether from cancel, a share action or an
        // outside touch.
        super.dismiss();
        Window window = ActivityUtils.getTopActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1;
        window.setAttributes(lp);
    }
}
