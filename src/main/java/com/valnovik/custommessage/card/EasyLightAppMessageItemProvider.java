/*
 * Renders a custom IM message as a card in the Rong IM conversation list and opens a sub-app when
 * the card is tapped. The card has a banner showing the type name, then an optional title,
 * subtitle, list of text rows and button, all taken from the message's data. Each text slot is
 * styled from the string fields in its style bean, with fixed defaults per slot. The layout is
 * inflated once per holder and reused, so each bind call rewrites every slot for the new message.
 * A tap parses the message's extra JSON into a map and passes it, with the sub-app id, to a
 * service looked up through ARouter.
 */
package com.valnovik.custommessage.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SizeUtils;
import com.elvishew.xlog.XLog;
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

public class EasyLightAppMessageItemProvider extends BaseMessageItemProvider<EasyLightAppMessage> {

    public EasyLightAppMessageItemProvider() {
        // The framework bubble and progress are turned off because the bind step sets its own
        // banner and inner-container backgrounds for each direction.
        mConfig.showContentBubble = false;
        mConfig.showProgress = false;
    }

    /**
     * 返回要渲染的content xml 布局
     */
    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.easy_light_app_msg, parent, false);
        TextView tvBtn = view.findViewById(R.id.tv_btn);
        // The outline is computed from the view's size each time it is queried, so the 8dp rounded
        // corners follow any size change of the button.
        tvBtn.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), SizeUtils.dp2px(8));
            }
        });
        // Without clipping, the outline would only shape the shadow, and the button's background
        // color set during bind would keep square corners.
        tvBtn.setClipToOutline(true);
        return new ViewHolder(view.getContext(), view);
    }

    /**
     * 绑定view以及数据
     *
     * @param holder   创建的ViewHolder
     * @param position adpater position
     */
    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, EasyLightAppMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {

        holder.setText(R.id.tv_banner, content.getTypeName());
        // Sent and received messages each get a matching pair of banner and container backgrounds,
        // so both views are always set and a reused holder never keeps the other direction's look.
        if (Message.MessageDirection.SEND.equals(message.getMessageDirection())) {
            holder.setBackgroundRes(R.id.tv_banner, R.mipmap.easy_card_top_send_bg);
            holder.setBackgroundRes(R.id.ll_inner_container, R.drawable.easy_group_note_inner_send_bg);
        } else {
            holder.setBackgroundRes(R.id.tv_banner, R.mipmap.easy_card_top_receive_bg);
            holder.setBackgroundRes(R.id.ll_inner_container, R.drawable.easy_group_note_inner_receive_bg);
        }

        EasyLightAppMessage.DataBean contentData = content.getData();
        if (contentData != null) {
            EasyLightAppMessage.ContentBean contentBean = contentData.title;
            if (contentBean != null) {
                holder.setVisible(R.id.tv_content_title, true);
                TextView contentTitleView = holder.getView(R.id.tv_content_title);
                // Title defaults are 17sp, the dark theme color, at most 2 lines and a transparent
                // background; the style bean can override any of these.
                setContentAndStyle(contentTitleView, 17, holder.getContext().getResources().getColor(R.color.c_05173C), 2, Color.TRANSPARENT, contentBean);
            } else {
                holder.setVisible(R.id.tv_content_title, false);
            }

            contentBean = contentData.subTitle;
            if (contentBean != null) {
                holder.setVisible(R.id.tv_content_desc, true);
                TextView contentDescView = holder.getView(R.id.tv_content_desc);
                setContentAndStyle(contentDescView, 12, holder.getContext().getResources().getColor(R.color.c_05173C), 2, Color.TRANSPARENT, contentBean);
            } else {
                holder.setVisible(R.id.tv_content_desc, false);
            }

            List<EasyLightAppMessage.ContentBean> contentList = contentData.contents;
            LinearLayout llContentContainer = holder.getView(R.id.ll_content_container);
            if (contentList != null) {
                // Holders are reused, so the previous message's rows are removed first; otherwise
                // they would stay and the new rows would be added after them.
                llContentContainer.removeAllViews();
                llContentContainer.setVisibility(View.VISIBLE);
                int color = Color.parseColor("#51555C");
                // Null entries are skipped. An empty list leaves the container visible but with no
                // rows.
                for (EasyLightAppMessage.ContentBean bean : contentList) {
                    if (bean == null) {
                        continue;
                    }
                    // Rows are built in code on every bind, each with a 10dp top margin and 12dp
                    // start and end margins, at 14sp and one line by default.
                    TextView textView = new TextView(holder.getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = SizeUtils.dp2px(10);
                    params.setMarginStart(SizeUtils.dp2px(12));
                    params.setMarginEnd(SizeUtils.dp2px(12));
                    textView.setLayoutParams(params);
                    setContentAndStyle(textView, 14, color, 1, Color.TRANSPARENT, bean);
                    llContentContainer.addView(textView);
                }
            } else {
                llContentContainer.setVisibility(View.GONE);
            }

            contentBean = contentData.button;
            if (contentBean != null) {
                holder.setVisible(R.id.tv_btn, true);
                TextView tvBtn = holder.getView(R.id.tv_btn);
                // The button keeps its 8dp rounded clip from creation. Its default background is a
                // preset color rather than the transparent default the other slots use.
                setContentAndStyle(tvBtn, 14, holder.getContext().getResources().getColor(R.color.c_05173C), 1, Color.parseColor("#13003AA4"), contentBean);
            } else {
                holder.setVisible(R.id.tv_btn, false);
            }
        } else {
            holder.setVisible(R.id.tv_content_title, false);
            holder.setVisible(R.id.tv_content_desc, false);
            holder.setVisible(R.id.ll_content_container, false);
            holder.setVisible(R.id.tv_btn, false);
        }
    }

    /**
     * Applies the bean's string-typed style with the given defaults as fallbacks. Invalid values
     * are logged and replaced by the default. When style is null, no size, color, line or
     * background setting is touched. When content is empty, the view's text is cleared.
     */
    private void setContentAndStyle(TextView view, float defSize, int defColor, int defLines, int defBgColor, EasyLightAppMessage.ContentBean bean) {
        // Callers check bean for null before calling, so bean is never null here.
        EasyLightAppMessage.StyleBean styleBean = bean.style;
        if (styleBean != null) {
            //设置字体大小
            Float fontSize = null;
            if (!TextUtils.isEmpty(styleBean.fontSize)) {
                try {
                    // For example "16" gives 16sp, while "abc" is logged and the default is used;
                    // setTextSize(float) also uses sp, so both branches use the same unit.
                    fontSize = Float.parseFloat(styleBean.fontSize);
                } catch (NumberFormatException e) {
                    XLog.e("EasyLightAppMessage invalid fontSize %s", styleBean.fontSize);
                }
            }
            if (fontSize != null) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            } else {
                view.setTextSize(defSize);
            }

            //字体颜色
            if (!TextUtils.isEmpty(styleBean.fontColor)) {
                int color = parseColorOrDefault(styleBean.fontColor, defColor);
                view.setTextColor(color);
            } else {
                view.setTextColor(defColor); //默认颜色
            }

            //查看行数
            if ("0".equals(styleBean.numberOfLines)) {
                view.setSingleLine(false);
                view.setMaxLines(Integer.MAX_VALUE);
            } else if ("1".equals(styleBean.numberOfLines)) {
                view.setSingleLine(true);
            } else {
                if (!TextUtils.isEmpty(styleBean.numberOfLines)) {
                    int line;
                    try {
                        line = Integer.parseInt(styleBean.numberOfLines);
                    } catch (NumberFormatException e) {
                        XLog.e("EasyLightAppMessage invalid numberOfLines %s", styleBean.numberOfLines);
                        line = defLines;
                    }
                    view.setSingleLine(false);
                    view.setMaxLines(line);
                } else {
                    view.setSingleLine(false);
                    view.setMaxLines(defLines);
                }
            }
            // Ellipsizing is set after the line settings so that any text cut off by the line
            // limit ends in an ellipsis.
            view.setEllipsize(TextUtils.TruncateAt.END);

            //背景色
            if (!TextUtils.isEmpty(styleBean.bgColor)) {
                // A value that Color.parseColor rejects, such as "blue-ish", is logged and
                // replaced by defBgColor.
                view.setBackgroundColor(parseColorOrDefault(styleBean.bgColor, defBgColor));
            } else {
                //默认背景色
                view.setBackgroundColor(defBgColor);
            }
        }

        if (!TextUtils.isEmpty(bean.content)) {
            view.setText(bean.content);
        } else {
            // The text is cleared explicitly so a reused view does not keep the previous message's
            // text.
            view.setText("");
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException on an unknown format; this method catches
     * it, logs the string and returns the fallback instead.
     */
    private int parseColorOrDefault(String colorString, int defColor) {
        try {
            return Color.parseColor(colorString);
        } catch (IllegalArgumentException e) {
            XLog.e("EasyLightAppMessage invalid color %s", colorString);
            return defColor;
        }
    }

    /**
     * 跳入对应的子应用
     */
    @Override
    protected boolean onItemClick(ViewHolder holder, EasyLightAppMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // ARouter resolves the path to a provider instance, which is cast to SubAppService.
        SubAppService appService = (SubAppService) ARouter.getInstance().build("/home/subApp").navigation();
        Map<String, Object> borrowInfo = null;
        String extra = content.getExtra();
        // If extra is empty, or the JSON cannot be parsed, borrowInfo stays null and the sub-app
        // still opens, just without parameters.
        if (!TextUtils.isEmpty(extra)) {
            XLog.e("EasyLightAppMessage click extra %s", extra);
            try {
                // A TypeReference keeps the generic map type, so JSON objects parse into a HashMap
                // of string keys.
                borrowInfo = JSON.parseObject(extra, new TypeReference<HashMap<String, Object>>() {
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        appService.openSubApp(content.getTypeSubAppId(), borrowInfo);
        // Returning true tells the framework the click has been handled here.
        return true;
    }

    /**
     * 判断消息是否是 上面自定义 MessageContent 的子类
     */
    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Subclasses of EasyLightAppMessage also match, so this provider renders them too.
        if (messageContent instanceof EasyLightAppMessage) {
            return true;
        }
        return false;
    }

    /**
     * 会话列表中，缩略消息内容
     *
     * @return 消息摘要
     */
    @Override
    public Spannable getSummarySpannable(Context context, EasyLightAppMessage content) {
        // The summary text from the message is wrapped so the conversation list gets a Spannable.
        return new SpannableString(content.getSummarySpannable());
    }
}
