/*
 * Shows EasyCloudDiskMessage entries in a chat as a file card and opens them through a sub-app
 * when clicked. The view is inflated per holder; each bind writes the file name, size text and a
 * type icon, and picks a left or right background by message direction. A click packs the file's
 * URL and disk attributes into a map for the "viewCloudFile" sub-app.
 */
package com.valnovik.custommessage.disk;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valnovik.component.router.SubAppService;
import com.valnovik.custommessage.R;

import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.utils.FileTypeUtils;
import io.rong.imkit.widget.EllipsizeTextView;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyCloudDiskMessageItemProvider extends BaseMessageItemProvider<EasyCloudDiskMessage> {

    public EasyCloudDiskMessageItemProvider() {
        /**
         * 是否显示消息气泡背景
         * false 消息无气泡背景
         */
        mConfig.showContentBubble = false;
        /**
         * 是否显示发送进度
         * false:不显示
         */
        mConfig.showProgress = false;
    }

    /**
     *返回要渲染的content xml布局
     */
    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.easy_cloud_disk_message, parent, false);
        return new ViewHolder(view.getContext(),view);
    }

    /**
     *绑定view以及数据
     * @param holder 创建的ViewHolder
     * @param position adpater position
     */
    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, EasyCloudDiskMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        EllipsizeTextView fileNameTextView = holder.getView(R.id.rc_msg_tv_file_name);
        // setAdaptiveText fits the name to the view's width. The icon below is chosen by
        // FileTypeUtils from the same name, not from objectType.
        fileNameTextView.setAdaptiveText(content.getName());
        // The size is shown exactly as the objectSize string carries it; no formatting is done
        // here.
        holder.setText(R.id.rc_msg_tv_file_size,content.getObjectSize());
        holder.setImageResource(R.id.rc_msg_iv_file_type_image,FileTypeUtils.fileTypeImageId(holder.getContext(),content.getName()));
        //判断消息方向，自己发送的还是收到的
        if (Message.MessageDirection.SEND.equals(message.getMessageDirection())) {
            holder.setBackgroundRes(R.id.rl_content_container, R.drawable.easy_cloud_disk_content_bg_right);
        } else {
            holder.setBackgroundRes(R.id.rl_content_container, R.drawable.easy_cloud_disk_content_bg_left);
        }
    }

    /**
     *消息点击事件
     *根据消息内容和消息具体信息自定定义事件处理
     */
    @Override
    protected boolean onItemClick(ViewHolder holder, EasyCloudDiskMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Without a media URL, a click opens nothing but still returns true. In the map, the URL
        // is passed as filePath and the display name as fileName, rather than the message's own
        // filePath and objectName fields.
        if(content.getMediaUrl() != null){
            SubAppService appService = (SubAppService) ARouter.getInstance().build("/home/subApp").navigation();
            Map<String,Object> param = new HashMap<>();
            param.put("filePath",content.getMediaUrl().toString());
            param.put("fileName",content.getName());
            param.put("fileDisplaySize",content.getObjectSize());
            param.put("boId",content.getBoId());
            param.put("objectType",content.getObjectType());
            appService.openSubApp("viewCloudFile",param);
        }
        return true;
    }

    /**
     *判断消息是否是 上面自定义 MessageContent 的子类
     */
    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Only EasyCloudDiskMessage instances are drawn by this provider.
        if(messageContent instanceof  EasyCloudDiskMessage){
            return true;
        }
        return false;
    }

    /**
     * 会话列表中，缩略消息内容
     * @return 消息摘要
     */
    @Override
    public Spannable getSummarySpannable(Context context, EasyCloudDiskMessage content) {
        // Every cloud-disk message gets the same fixed summary from a string resource, whatever
        // its file name.
        return new SpannableString(context.getString(R.string.rc_conversation_summary_content_cloud_disk));
    }
}
