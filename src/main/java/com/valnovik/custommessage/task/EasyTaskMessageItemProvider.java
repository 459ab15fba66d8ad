/*
 * Renders workflow task messages as a card without the kit's bubble. On bind, it picks the send or
 * receive background, shows the title, and sets the detail button label from pushType and the two
 * mobile-processing flags. The button's click listener branches on pushType. "LocalH5" opens the
 * native TaskDetail sub app with request, workflow, dbczzid and node ids, unless a flag forbids
 * it, in which case a toast points to PC. "H5" opens a web sub app with outSideUrl and platform.
 * Any other pushType does nothing on click.
 */
package com.valnovik.custommessage.task;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.valnovik.component.router.SubAppService;
import com.valnovik.custommessage.R;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyTaskMessageItemProvider extends BaseMessageItemProvider<EasyTaskMessage> {
    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.easy_message_work_item, parent, false);

        return new ViewHolder(parent.getContext(), view);
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, EasyTaskMessage workMessage, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // The direction picks the kit's file-message send or receive background plus the matching
        // top image.
        if (Message.MessageDirection.SEND.equals(message.getMessageDirection())) {
            holder.setBackgroundRes(R.id.rc_layout, io.rong.imkit.R.drawable.rc_bg_file_message_send);
            holder.getView(R.id.lin_message_work_top_bg).setBackgroundResource(R.mipmap.easy_card_top_send_bg);
        } else {
            holder.setBackgroundRes(R.id.rc_layout, io.rong.imkit.R.drawable.rc_bg_file_message_receive);
            holder.getView(R.id.lin_message_work_top_bg).setBackgroundResource(R.mipmap.easy_card_top_receive_bg);
        }
        TextView tvTitle = holder.getView(R.id.tv_work_title);
        tvTitle.setText(workMessage.title);

        Button btDetail = holder.getView(R.id.bt_detail);
        // The label is reset on every bind because holders are recycled. Only LocalH5 with either
        // flag false switches it to the PC-approval text.
        btDetail.setText("查看详情");
        if (TextUtils.equals(workMessage.pushType, "LocalH5")) {
            if (!workMessage.couldProcessWorkflow || !workMessage.availableNode) {
                btDetail.setText("请在PC端审批");
            }
        }

        btDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sub-app service is resolved through ARouter on each click, not cached on the
                // provider.
                SubAppService subAppService = (SubAppService) ARouter.getInstance().build("/home/subApp").navigation();
                Log.d("EastTaskMessage：", "pushType: " + workMessage.pushType);
                if (TextUtils.equals(workMessage.pushType, "LocalH5")) {
                    // couldProcessWorkflow is checked before availableNode, so when both are false
                    // only the workflow toast appears.
                    if (!workMessage.couldProcessWorkflow) {
                        ToastUtils.showLong("手机端暂不支持该流程，请到PC端进行处理");
                        return;
                    }
                    if (!workMessage.availableNode) {
                        ToastUtils.showLong("手机端暂不支持当前节点，请到PC端进行处理");
                        return;
                    }
                    Map<String, Object> params = new HashMap<>();
                    params.put("requestid", workMessage.requestid);
                    params.put("workflowid", workMessage.workflowid);
                    params.put("dbczzid", workMessage.dbczzid);
                    // nodeid is sent under the key "currentNodeId", unlike the other ids, which
                    // keep their field names.
                    params.put("currentNodeId", workMessage.nodeid);
                    subAppService.openWorkSubApp("TaskDetail", workMessage.title, params);
                } else if (TextUtils.equals(workMessage.pushType, "H5")) {
                    String url = workMessage.outSideUrl;
                    String platform = workMessage.platform;
                    Map<String, Object> params = new HashMap<>();
                    // taskid is added only for platform "MDMS"; other platforms get an empty
                    // parameter map.
                    if (TextUtils.equals(workMessage.platform, "MDMS")) {
                        params.put("taskid", workMessage.taskid);
                    }
                    Log.d("EastTaskMessage：", "open: " + platform + " " + url);
                    subAppService.openWorkH5SubApp("TaskDetail", workMessage.title, url, platform, params);
                }
            }
        });

    }

    @Override
    protected boolean onItemClick(ViewHolder holder, EasyTaskMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Returning true consumes taps on the card body, so navigation happens only through the
        // detail button.
        return true;
    }

    @Override
    public Spannable getSummarySpannable(Context context, EasyTaskMessage easyTaskMessage) {
        // The summary is a fixed string resource, independent of the task's title or fields.
        return new SpannableString(context.getString(R.string.easy_work_summary));
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof EasyTaskMessage;
    }

    @Override
    public boolean showBubble() {
        // False leaves the card unwrapped; its own send and receive drawables act as the
        // background.
        return false;
    }
}
