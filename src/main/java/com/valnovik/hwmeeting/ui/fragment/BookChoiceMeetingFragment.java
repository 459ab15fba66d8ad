/*
 * Shows three meeting types to book: cloud, on-site and hybrid. Each type is drawn with a grey
 * icon and a second text color when the user lacks the authorization it needs. The list is built
 * once in onViewCreated from MeetingManager's authorization states and tips and bound through a
 * quick adapter. The click handler reads that same list by position. Tapping an unauthorized type
 * shows its tip in a dialog; an authorized cloud type opens the booking activity, and the on-site
 * and hybrid types open sub-app pages through the router service.
 */
package com.valnovik.hwmeeting.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.component.router.SubAppService;
import com.valnovik.hwmeeting.MeetingDialogManager;
import com.valnovik.hwmeeting.MeetingManager;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.bean.BookChoiceTypeBean;
import com.valnovik.hwmeeting.ui.BookMeetingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user choose which kind of meeting to book.
 */
public class BookChoiceMeetingFragment extends Fragment {

    private LinearLayout linParent;

    /**
     * The argument bundle is empty, and nothing here reads it.
     */
    public static BookChoiceMeetingFragment newInstance() {
        BookChoiceMeetingFragment fragment = new BookChoiceMeetingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_book_choice_meeting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView rcyChoice = view.findViewById(R.id.rcy_book_choice);
        List<BookChoiceTypeBean> meetingChoiceList = getMeetingChoiceList();
        // Rows are drawn purely from each bean's fields, so the look of a row is fully decided in
        // getMeetingChoiceList.
        BaseQuickAdapter quickAdapter = new BaseQuickAdapter<BookChoiceTypeBean, BaseViewHolder>(R.layout.item_book_choice_layout) {
            @Override
            protected void convert(BaseViewHolder holder, BookChoiceTypeBean item) {

                ImageView ivIcon = holder.getView(R.id.iv_meeting_type_icon);
                ivIcon.setImageDrawable(item.icon);
                holder.setText(R.id.tv_meeting_type, item.name);
                // Authorized rows take one color resource and unauthorized rows the other.
                holder.setTextColor(R.id.tv_meeting_type, item.authorized ?
                        getResources().getColor(R.color.c_05173C) : getResources().getColor(R.color.c_898E9B));

                // Only the hybrid entry sets explain, so only its row fills the explanation text.
                if (!TextUtils.isEmpty(item.explain)) {
                    holder.setText(R.id.tv_meeting_explain, item.explain);
                }

            }
        };
        quickAdapter.setOnItemClickListener((quickAdapter1, view12, position) -> {

            // The position indexes the same list passed to setNewInstance, so it matches the
            // tapped row.
            BookChoiceTypeBean item = meetingChoiceList.get(position);
            // For the hybrid type, the tip shown here is the one for whichever authorization is
            // missing, as chosen in getMeetingChoiceList.
            if (!item.authorized) {
                MeetingDialogManager.showActionDialog(getActivity(),
                        getString(R.string.confirm), new String[]{item.authorizedTips}, null);
                return;
            }
            // The type is recognised by comparing its display name with the same string resources
            // used to build it, so names and branches must stay in step.
            if (item.name.equals(getString(R.string.meeting_cloud))) {
                startActivity(new Intent(getActivity(), BookMeetingActivity.class));
            } else if (item.name.equals(getString(R.string.meeting_onsite))) {
                // The sub-app service is looked up by route path, and the string passed to
                // openSubApp selects the page to open.
                SubAppService subAppService = (SubAppService) ARouter.getInstance().
                        build("/home/subApp").navigation();
                subAppService.openSubApp("bookLivingMeeting");
            } else if (item.name.equals(getString(R.string.meeting_fuse))) {
                SubAppService subAppService = (SubAppService) ARouter.getInstance().
                        build("/home/subApp").navigation();
                subAppService.openSubApp("bookHybridMeeting");
            }

        });
        rcyChoice.setLayoutManager(new LinearLayoutManager(getContext()));
        rcyChoice.setAdapter(quickAdapter);
        quickAdapter.setNewInstance(meetingChoiceList);
    }

    /**
     * Builds the bookable meeting types; the hybrid type needs both cloud and on-site authorization.
     *
     * @return types
     */
    private List<BookChoiceTypeBean> getMeetingChoiceList() {
        // Each authorization is read once under its own key, and the result feeds both the single
        // types and the combined hybrid type.
        boolean hwmeetingAuthorization = MeetingManager.getInstance().getAuthorizationState("hwmeeting");
        String hwMeetingAuthorizationTips = MeetingManager.getInstance().getAuthorizationTips("hwmeeting");
        boolean roomMeetingAuthorization = MeetingManager.getInstance().getAuthorizationState("roommeeting");
        String roomAuthorizationTips = MeetingManager.getInstance().getAuthorizationTips("roommeeting");

        List<BookChoiceTypeBean> types = new ArrayList<>();

        BookChoiceTypeBean cloud = new BookChoiceTypeBean();
        cloud.name = getString(R.string.meeting_cloud);
        cloud.authorized = hwmeetingAuthorization;
        cloud.authorizedTips = hwMeetingAuthorizationTips;
        // The icon is chosen together with the authorization, so a grey icon always goes with an
        // unauthorized type.
        Drawable cloudDrawable = cloud.authorized ? getResources().getDrawable(R.mipmap.easy_meeting_cloud_icon) :
                getResources().getDrawable(R.mipmap.easy_meeting_cloud_gray_icon);
        cloud.icon = cloudDrawable;
        types.add(cloud);

        BookChoiceTypeBean onsite = new BookChoiceTypeBean();
        onsite.name = getString(R.string.meeting_onsite);
        onsite.authorized = roomMeetingAuthorization;
        onsite.authorizedTips = roomAuthorizationTips;
        Drawable onSiteDrawable = onsite.authorized ? getResources().getDrawable(R.mipmap.easy_meeting_bookliving_icon) :
                getResources().getDrawable(R.mipmap.easy_meeting_bookliving_gray_icon);
        onsite.icon = onSiteDrawable;
        types.add(onsite);

        BookChoiceTypeBean fuse = new BookChoiceTypeBean();
        fuse.name = getString(R.string.meeting_fuse);
        fuse.explain = "\u4e91\u4f1a\u8bae\u3001\u73b0\u573a\u4f1a\u8bae\u7ed3\u5408";
        // Hybrid needs both authorizations: cloud true and on-site false gives false, and only
        // true and true gives true.
        fuse.authorized = hwmeetingAuthorization && roomMeetingAuthorization;
        // If cloud is authorized, the missing right must be on-site, so its tip is used. Otherwise
        // the cloud tip is shown, even when on-site is missing too.
        fuse.authorizedTips = hwmeetingAuthorization ? roomAuthorizationTips : hwMeetingAuthorizationTips;
        Drawable fuseDrawable = fuse.authorized ? getResources().getDrawable(R.mipmap.easy_meeting_fuse_icon) :
                getResources().getDrawable(R.mipmap.easy_meeting_fuse_gray_icon);
        fuse.icon = fuseDrawable;
        types.add(fuse);

        return types;
    }
}
