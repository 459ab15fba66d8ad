/*
 * Renders one group row in the search results and opens that group's conversation when the row is
 * tapped. convert styles the group name's matched range. Only when the name did not match, it adds
 * a detail line of matching members, with matched text colored and entries joined by "、". The
 * portrait comes from the stored URL when GroupTask reports it exists; otherwise one is generated
 * asynchronously and loaded once it is ready. convert and onItemClick both ignore items whose
 * payload is not a SearchGroupInfo.
 */
package com.valnovik.module.main.ui.search.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.SearchGroupInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.searchx.common.StyledTextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.module.main.R;
import com.valnovik.module.main.ui.search.bean.SearchResultMultiBean;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class SearchResultGroupProvider extends SearchResultBaseProvider<SearchResultMultiBean> {
    private static final int NAME_MAX_LENGTH = 10;

    public SearchResultGroupProvider(BaseViewModel mViewModel) {
        super(mViewModel);
    }

    @Override
    public void convert(BaseViewHolder holder, SearchResultMultiBean multiBean) {

        if (!(multiBean.item instanceof SearchGroupInfo))
            return;
        SearchGroupInfo group =(SearchGroupInfo) multiBean.item;

        String groupName = group.getGroupName();

        StyledTextView groupNameView = holder.getView(R.id.rce_title);

        groupNameView.setTextAndStyle(groupName, group.getGroupNameMatchStart(), group.getGroupNameMatchEnd());

        List<SearchStaffInfo> memberList = group.getMatchMemberList();

        // Keeps at most NAME_MAX_LENGTH - 1 members, so with a value of 10 a list of 12 matches is
        // cut to its first 9.
        if (memberList != null && memberList.size() > NAME_MAX_LENGTH - 1)
            memberList = memberList.subList(0, NAME_MAX_LENGTH - 1);
        TextView detail = holder.getView(R.id.rce_detail);


        // A name match start of -1 means the group name did not match, so the members explain the
        // hit. If the name matched, or no members matched, the detail line is hidden.
        if (group.getGroupNameMatchStart() == -1 && memberList!=null&&!memberList.isEmpty()) {
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(context.getString(R.string.rce_search_contains));
            // Marks where member text begins, so the separator trim below never cuts into the
            // prefix when no member was appended.
            int prefixLength = spanBuilder.length();

            for (SearchStaffInfo member : memberList) {
                // An alias takes precedence over the name. A member with an alias but no alias
                // match range is shown only when its alias start is -2; otherwise it is skipped. A
                // member with neither alias nor name is always skipped.
                if (!TextUtils.isEmpty(member.getAlias())) {
                    if (member.getAliasMatchStart() >= 0 && member.getAliasMatchEnd() >= 0) {
                        SpannableStringBuilder sp = new SpannableStringBuilder(member.getAlias());
                        // Colors the characters from match start up to, but not including, match
                        // end.
                        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.rce_search_highlight)),
                                member.getAliasMatchStart(), member.getAliasMatchEnd(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spanBuilder.append(sp).append("、");
                    } else {
                        if (member.getAliasMatchStart() == -2)
                            spanBuilder.append(member.getAlias()).append("、");
                    }
                } else if (!TextUtils.isEmpty(member.getName())) {
                    if (member.getNameMatchStart() >= 0 && member.getNameMatchEnd() >= 0) {
                        SpannableStringBuilder sp = new SpannableStringBuilder(member.getName());
                        sp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.rce_search_highlight)),
                                member.getNameMatchStart(), member.getNameMatchEnd(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spanBuilder.append(sp).append("、");
                    } else {
                        // Unlike the alias branch, a name without a match range is still listed,
                        // just uncolored.
                        spanBuilder.append(member.getName()).append("、");
                    }
                }
            }

            // Drops the one-character trailing "、", so "prefix A、B、" becomes "prefix A、B".
            if (spanBuilder.length() > prefixLength) {
                spanBuilder = spanBuilder.delete(spanBuilder.length() - 1, spanBuilder.length());
            }
            detail.setVisibility(View.VISIBLE);
            detail.setText(spanBuilder);
        } else {
            detail.setVisibility(View.GONE);
        }

        ImageView portrait = holder.getView(R.id.rce_portrait);

        setGroupPortraitUrl(group.getId(), group.getGroupPortraitUrl(), portrait);
    }

    protected void setGroupPortraitUrl(String targetId, String portraitUrl, final ImageView imageView) {

        // A missing portrait is generated for the group id, and the resulting Uri is loaded in the
        // success callback on the UI thread.
        if (!GroupTask.getInstance().isGroupPortraitExist(portraitUrl)) {
            GroupTask.getInstance().generateAndRefreshGroupPortrait(targetId, new SimpleResultCallback<Uri>() {
                @Override
                public void onSuccessOnUiThread(Uri data) {
                    RceGlideManager.getInstance().loadPortrait(data, imageView);
                }
            });
        } else {
            RceGlideManager.getInstance().loadPortrait(portraitUrl, imageView);
        }
    }

    @Override
    public int getItemViewType() {
        // The layout resource id doubles as the view type, matching getLayoutId.
        return R.layout.search_result_group_item;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_result_group_item;
    }

    @Override
    public void onItemClick(Context context, SearchResultMultiBean data, int position) {
        if(!(data.item instanceof SearchGroupInfo))
            return;
        SearchGroupInfo groupInfo = (SearchGroupInfo) data.item;
        // Opens a group conversation keyed by the group's id.
        RouteUtils.routeToConversationActivity(context, Conversation.ConversationType.GROUP,
                groupInfo.getId());
    }
}
