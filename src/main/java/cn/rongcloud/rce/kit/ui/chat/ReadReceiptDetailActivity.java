/*
 * Shows which group members have and have not read a message, in two tabs of a ViewPager: unread
 * at position 0 and read at position 1. onCreate builds the views with zero counts, then reads the
 * Message extra. For group conversations it loads the member list asynchronously. On success,
 * setReadReceiptMember splits the members by the message's read-receipt map, and initDataView
 * fills the counts and grids from those lists. A cursor image under the tab titles slides between
 * the two tabs when the page changes. Tapping an avatar opens the staff detail screen for that
 * member.
 */
package cn.rongcloud.rce.kit.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.rongcloud.contact.StaffDetailActivity;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;

import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RongUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 消息已读人员详情界面
 */
public class ReadReceiptDetailActivity extends BaseActivity {

    private static final String TAG = "ReadReceiptDetailActivity";

    private int offset;//动画图片偏移量
    private int currentCursorIndex;//当前页卡页数
    /**
     * Screen width in pixels, set in initCursorPosition and read when PageChangeListener is
     * constructed to get the tab width.
     */
    private int screenWidth;

    ViewPager pager = null;

    /**
     * Holds the two tab pages in pager order, unread first and read second; the title click
     * handlers and onPageSelected depend on this order.
     */
    List<View> viewContainer = new ArrayList<View>();
    List<String> titleContainer = new ArrayList<String>();

    private Message message;
    private View readView;
    private View unreadView;
    private GridView gridRead;
    private GridView gridUnread;
    private TextView promptUnreadText;
    private TextView promptReadText;

    private TextView tv_title_read;
    private TextView tv_title_unread;
    private ImageView titleCursor;

    /**
     * Filled only by setReadReceiptMember and shared with the grid adapters, which keep references
     * to these same lists.
     */
    private List<GroupMemberInfo> readMember = new ArrayList<>();
    private List<GroupMemberInfo> unreadMember = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_read_receipt_detail);
        // Views are built before the message is read, so the screen still shows both tabs with
        // zero counts when the extra is missing.
        initViews();
        message = getIntent().getParcelableExtra(Const.MESSAGE);
        if (message == null) {
            return;
        }
        // Only group conversations load member data; for any other type the tabs keep their
        // initial zero counts and empty grids.
        if (message.getConversationType() == Conversation.ConversationType.GROUP) {
            getGroupInfoFromDB();
        }
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        // Hides the option button and sets the screen title.
        actionBar.setOptionVisible(View.INVISIBLE);
        actionBar.setMiddleTitle(getString(R.string.rce_read_receipt_detail_title));
    }

    private void getGroupInfoFromDB() {
        // Member lists are split before initDataView runs, because initDataView reads the filled
        // lists for its counts and adapters.
        GroupTask.getInstance().getGroupMemberList(message.getTargetId(), new SimpleResultCallback<List<GroupMemberInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<GroupMemberInfo> list) {
                setReadReceiptMember(list);
                initDataView();
            }
        });
    }

    private void setReadReceiptMember(List<GroupMemberInfo> result) {
        if (unreadMember == null && readMember == null) {
            return;
        }
        if (unreadMember != null) {
            // Both lists are cleared first, so a repeated call replaces the old split instead of
            // appending to it.
            unreadMember.clear();
        }
        if (readMember != null) {
            readMember.clear();
        }
        // With a null or empty member list, both lists stay empty and the respondents are not
        // added either, since that loop sits inside this check.
        if (result != null && result.size() > 0) {
            for (GroupMemberInfo info : result) {
                // The current user is left out of both tabs.
                if (!info.getMemberId().equals(RongIM.getInstance().getCurrentUserId())) {
                    if (isReadMember(info)) {
                        readMember.add(info);
                    } else {
                        unreadMember.add(info);
                    }
                }
            }
            // Respondents outside the member list, for example people no longer in the group, are
            // still shown as read using a synthesized entry.
            Map<String, Long> respondUserIdList = message.getReadReceiptInfo() == null ? null : message.getReadReceiptInfo().getRespondUserIdList();
            if (respondUserIdList != null) {
                Set<Map.Entry<String, Long>> entrys = respondUserIdList.entrySet();
                for (Map.Entry<String, Long> entry : entrys) {
                    String key = entry.getKey();
                    // An id is added only when it is neither in the fetched member list nor
                    // already among the read members, which prevents duplicates.
                    if (!isGroupMember(key, result) && !isGroupMember(key, readMember)) {
                        GroupMemberInfo user = new GroupMemberInfo();
                        //去DB里面查下有没有该人的信息
                        UserInfo userInfo = RongUserInfoManager.getInstance()
                                .getUserInfo(key);
                        // Name and portrait come from the user info manager when it has the user;
                        // otherwise the id itself is shown as the name, with an empty portrait
                        // URL.
                        if (userInfo != null) {
                            user.setId(key);
                            user.setName(userInfo.getName());
                            user.setPortraitUrl(userInfo.getPortraitUri() == null ? "" : userInfo.getPortraitUri().toString());
                            user.setName(userInfo.getName());
                        } else {
                            user.setId(key);
                            user.setName(key);
                            user.setPortraitUrl("");
                            user.setName(key);
                        }
                        if (readMember != null) {
                            readMember.add(user);
                        }
                    }

                }
            }
        }
    }

    /**
     * 判断是否是已读用户
     *
     * @param info
     * @return
     */
    private boolean isReadMember(GroupMemberInfo info) {
        // A member counts as read only when the message's respond map contains the member id; a
        // missing receipt info or an empty map means unread.
        if (message != null && message.getReadReceiptInfo() != null &&
                message.getReadReceiptInfo().getRespondUserIdList() != null &&
                message.getReadReceiptInfo().getRespondUserIdList().size() > 0 &&
                message.getReadReceiptInfo().getRespondUserIdList().containsKey(info.getMemberId()))
            return true;
        return false;

    }

    /**
     * 判断该id是否是群成员
     *
     * @param memberId
     * @param result
     * @return
     */
    private boolean isGroupMember(String memberId, List<GroupMemberInfo> result) {
        // Linear scan by member id; a null or empty list means not a member.
        if (result != null && result.size() > 0) {
            for (GroupMemberInfo info : result) {
                if (memberId.equals(info.getMemberId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 初始化视图控件
     */
    private void initViews() {

        // Both tabs inflate the same layout, so each one finds its own grid and prompt text
        // through its own root view.
        pager = (ViewPager) findViewById(R.id.view_pager_read_receipt);
        readView = LayoutInflater.from(this).inflate(R.layout.rce_activity_read_receipt_tab, null);
        unreadView = LayoutInflater.from(this).inflate(R.layout.rce_activity_read_receipt_tab, null);
        viewContainer.add(unreadView);
        viewContainer.add(readView);
        tv_title_read = (TextView) findViewById(R.id.tv_title_read);
        tv_title_unread = (TextView) findViewById(R.id.tv_title_unread);
        // Starts with the unread title highlighted, matching the initial page 0.
        tv_title_unread.setTextColor(getResources().getColor(R.color.color_button_blue));
        tv_title_read.setTextColor(getResources().getColor(R.color.color_normal_text));
        String unreadNumber = String.format(getResources().getString(R.string.rce_read_receipt_unread_number), 0);
        tv_title_unread.setText(unreadNumber);
        tv_title_unread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(0, false);
            }
        });
        String readNumber = String.format(getResources().getString(R.string.rce_read_receipt_read_number), 0);
        tv_title_read.setText(readNumber);
        tv_title_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(1, false);
            }
        });
        promptReadText = (TextView) readView.findViewById(R.id.tv_prompt);
        promptUnreadText = (TextView) unreadView.findViewById(R.id.tv_prompt);
        // Must run before the listener below is created, because PageChangeListener reads
        // screenWidth when it is constructed.
        initCursorPosition();
        // mPagerAdapter is set up by a field initializer, so it already exists when onCreate
        // reaches this call.
        pager.setAdapter(mPagerAdapter);
        pager.addOnPageChangeListener(new PageChangeListener());
        pager.setCurrentItem(0, false);
    }

    private void initDataView() {
        int readNumber = 0;
        if (message != null && message.getReadReceiptInfo() != null && message.getReadReceiptInfo().getRespondUserIdList() != null) {
            // The read count is the size of the respond map, while the unread count is the size of
            // the unread list.
            readNumber = message.getReadReceiptInfo().getRespondUserIdList().size();
        }
        tv_title_read.setText(String.format(getResources().getString(R.string.rce_read_receipt_read_number), readNumber));
        int unreadNumber = 0;
        if (unreadMember != null) {
            unreadNumber = unreadMember.size();
        }
        tv_title_unread.setText(String.format(getResources().getString(R.string.rce_read_receipt_unread_number), unreadNumber));
        // Returns after the titles are updated, so the counts still change even when the grids
        // cannot be filled.
        if (readView == null || unreadView == null) {
            return;
        }
        gridRead = (GridView) readView.findViewById(R.id.gv_group_member);
        gridUnread = (GridView) unreadView.findViewById(R.id.gv_group_member);

        // A grid gets an adapter only when its list has entries; otherwise the tab's prompt text
        // is shown instead.
        if (readMember != null && readMember.size() > 0) {
            GridAdapter readAdapter = new GridAdapter(ReadReceiptDetailActivity.this, readMember);
            gridRead.setAdapter(readAdapter);
        } else {
            promptReadText.setVisibility(View.VISIBLE);
        }

        if (unreadMember != null && unreadMember.size() > 0) {
            GridAdapter unreadAdapter = new GridAdapter(ReadReceiptDetailActivity.this, unreadMember);
            gridUnread.setAdapter(unreadAdapter);
        } else {
            promptUnreadText.setVisibility(View.VISIBLE);
            // An empty unread list means everyone except the current user has read the message, so
            // the unread prompt shows the all-read text.
            promptUnreadText.setText(getResources().getString(R.string.rce_read_receipt_all_read));
        }
    }


    /**
     * 初始化动画对应坐标
     */
    private void initCursorPosition() {
        titleCursor = (ImageView) findViewById(R.id.img_title_cursor);
        Bitmap cursorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rce_ic_read_message_member_cursor);
        int cursorWidth = cursorBitmap.getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // Centres the cursor within the first tab: with a 1080 px screen and a 100 px cursor,
        // (1080 / 2 - 100) / 2 = 220.
        offset = (screenWidth / viewContainer.size() - cursorWidth) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        // The matrix shifts the bitmap inside the ImageView; the later tab animations move the
        // view itself.
        titleCursor.setImageMatrix(matrix);
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Width of one tab, computed once; with a 1080 px screen and two pages it is 540.
         */
        int one = screenWidth / viewContainer.size();

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            Animation animation = null;
            switch (arg0) {
                case 0:
                    // The cursor animates and the titles are recoloured only when the page
                    // actually changes; selecting the page already shown does nothing.
                    if (currentCursorIndex == 1) {
                        animation = new TranslateAnimation(one, 0, 0, 0);
                        tv_title_unread.setTextColor(getResources().getColor(R.color.color_button_blue));
                        tv_title_read.setTextColor(getResources().getColor(R.color.color_normal_text));
                    }
                    break;
                case 1:
                    if (currentCursorIndex == 0) {
                        // Slides the cursor view from offset to one tab width, for example 220 to
                        // 540 on a 1080 px screen.
                        animation = new TranslateAnimation(offset, one, 0, 0);
                        tv_title_unread.setTextColor(getResources().getColor(R.color.color_normal_text));
                        tv_title_read.setTextColor(getResources().getColor(R.color.color_button_blue));
                    }
                    break;
            }
            // Stored after the switch so the checks above compare the new page with the previous
            // one.
            currentCursorIndex = arg0;
            if (animation != null) {
                // setFillAfter keeps the cursor at the animation's end position instead of jumping
                // back after 300 ms.
                animation.setFillAfter(true);
                animation.setDuration(300);
                titleCursor.startAnimation(animation);
            }
        }

    }

    /**
     * Serves the two prebuilt views from viewContainer instead of creating new pages.
     */
    PagerAdapter mPagerAdapter = new PagerAdapter() {

        //获取当前窗体界面数
        @Override
        public int getCount() {
            return viewContainer.size();
        }

        //判断是否由对象生成界面
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view stays in viewContainer after removal, so the same instance is added again
            // when the page returns.
            container.removeView(viewContainer.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewContainer.get(position));
            return viewContainer.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Delegates to PagerAdapter's default, which reports positions as unchanged, so the
            // pages are never recreated after a data change.
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleContainer.get(position);
        }
    };

    /**
     * Shows one avatar and name per member in a tab's grid; it reads the list given to it, which
     * is readMember or unreadMember.
     */
    private class GridAdapter extends BaseAdapter {

        private List<GroupMemberInfo> list;

        Context context;

        GridAdapter(Context context, List<GroupMemberInfo> list) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            if (list != null)
                return list.size();
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles convertView when possible, so every field set below must also be reset for
            // the reused view.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.rce_activity_read_receipt_grid_item, null);
            }
            ImageView avatarImage = (ImageView) convertView.findViewById(R.id.iv_avatar);
            TextView usernameText = (TextView) convertView.findViewById(R.id.tv_username);
            GroupMemberInfo bean = list.get(position);
            // The shown name is resolved through the group cache for this message's group, with
            // the stored name passed along.
            usernameText.setText(GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(message.getTargetId(), bean.getMemberId(), bean.getName()));
            String portraitUrlStr = bean.getPortraitUrl();
            // With no portrait URL the portrait is loaded by member id; otherwise it is loaded by
            // URL, with the default portrait as placeholder either way.
            if (TextUtils.isEmpty(portraitUrlStr)) {
                RceGlideManager.getInstance().loadPortrait(bean.getMemberId(), avatarImage, R.drawable.rc_default_portrait);
            } else {
                RceGlideManager.getInstance().loadPortrait(portraitUrlStr, avatarImage, R.drawable.rc_default_portrait);
            }
            avatarImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ReadReceiptDetailActivity.this, StaffDetailActivity.class);
                    intent.putExtra(Const.USER_ID, bean.getMemberId());
                    startActivity(intent);
                }
            });
            // Only the last cell gets 8 dp bottom padding; other cells set zero explicitly because
            // a recycled view may still carry that padding.
            if (position == list.size() - 1) {
                usernameText.setPadding(0, 0, 0, RongUtils.dip2px(8F));
            } else {
                usernameText.setPadding(0, 0, 0, 0);
            }
            return convertView;
        }
    }

}
