/*
 * Shows the friend search prompt and result for keywords passed in by the hosting activity.
 * doSearch only renders a tappable prompt with the keywords highlighted; tapping it runs
 * searchFriend, which looks the text up as a mobile number and, if that yields nothing or fails,
 * as an account. The outcome goes to initData, which shows either the result row or the no-result
 * tip, loads the portrait and sets the name through setName, which may mask it. Tapping the result
 * row opens StaffDetailActivity for the found user. searchText and friendInfo carry state between
 * these steps.
 */
package cn.rongcloud.search;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.contact.StaffDetailActivity;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.FriendInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;
import cn.rongcloud.util.Utils;
import cn.rongcloud.widget.LoadingDialog;

public class SearchFriendsFragment extends Fragment {
    private static final String TAG = "SearchFriendsFragment";
    /**
     * Created on first use and reused across doSearch calls.
     */
    SpannableStringBuilder builder;
    private View searchResult;
    private ImageView imgHeader;
    private TextView tvName;
    private TextView tvTips;
    private RelativeLayout rlSearch;
    private TextView tvSearch;
    /**
     * Prompt prefix loaded in onCreateView, so doSearch needs the view to exist first.
     */
    private String search;
    private String searchText;
    private FriendInfo friendInfo;
    private LoadingDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.rce_fragment_search_friends, null);
        searchResult = root.findViewById(R.id.rce_search_result);

        imgHeader = root.findViewById(R.id.rce_search_header);
        tvName = root.findViewById(R.id.rce_search_name);
        tvTips = root.findViewById(R.id.rce_tip_search_no_result);
        searchResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), StaffDetailActivity.class);
                // friendId stays null if no result has been loaded; the extra is still sent.
                String friendId = null;
                if (friendInfo != null) {
                    friendId = friendInfo.getId();
                }
                intent.putExtra(Const.USER_ID, friendId);
                intent.putExtra(Const.FROM_FRIEND, false);
                intent.putExtra(Const.HIDE_FULL_NAME, true);
                startActivity(intent);
            }
        });

        rlSearch = root.findViewById(R.id.rl_search);
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchFriend();
            }
        });
        tvSearch = root.findViewById(R.id.tv_search);
        search = getString(R.string.rce_tips_search_friend);

        return root;
    }

    /**
     * keywords must not be null, since its length sets the span end.
     */
    void doSearch(String keywords) {
        searchText = keywords;
        if (builder == null) {
            builder = new SpannableStringBuilder();
        }
        builder.clear();

        builder.append(search);
        builder.append(keywords);

        ForegroundColorSpan colorSpanLink = new ForegroundColorSpan(
                Color.rgb(47, 122, 240));
        // Example: if the prompt is 4 characters long and keywords is "abc", the span covers
        // indexes 4 to 7, coloring only the keywords.
        builder.setSpan(colorSpanLink, search.length(),
                search.length() + keywords.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvSearch.setText(builder);
        // Hides any earlier result and tip until the user taps the prompt.
        searchResult.setVisibility(View.GONE);
        tvTips.setVisibility(View.GONE);
        rlSearch.setVisibility(View.VISIBLE);
    }

    private void searchFriend() {
        // Repeated quick taps are dropped so only one lookup starts.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        if (TextUtils.isEmpty(searchText)) {
            return;
        }
        Utils.closeKeyBoard(getActivity(), null);
        // Keeps the keyboard hidden for this window from now on.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Checked before the prompt is hidden, so offline the prompt stays visible for another
        // try.
        if (!Utils.isNetWorkAvailable(getActivity())) {
            Toast.makeText(getActivity(), R.string.rce_tips_net_work_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // The prompt stays hidden after this until the next doSearch call.
        rlSearch.setVisibility(View.GONE);
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(getActivity());
        }
        loadingDialog.show();
        FriendTask.getInstance().searchFriendsWithMobile(searchText, new SimpleResultCallback<FriendInfo>() {
            @Override
            public void onSuccessOnUiThread(FriendInfo friendInfo) {
                // A null success counts as a miss and falls through to the account lookup; the
                // dialog stays up until that lookup ends.
                if (friendInfo == null) {
                    searchFriendByStaffNo();
                } else {
                    SearchFriendsFragment.this.friendInfo = friendInfo;
                    initData(SearchFriendsFragment.this.friendInfo);

                    // Dismissed only while the activity is still alive.
                    if (loadingDialog != null && getActivity() != null && !getActivity().isFinishing()) {
                        loadingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode code) {
                RceLog.d(TAG, "search friend by phone failed " + code);
                searchFriendByStaffNo();
            }
        });
    }

    private void searchFriendByStaffNo() {
        // This result is final: a null success or a failure both lead initData to show the
        // no-result tip.
        FriendTask.getInstance().searchFriendsJWithAccount(searchText, new SimpleResultCallback<FriendInfo>() {
            @Override
            public void onSuccessOnUiThread(FriendInfo friendInfo) {
                SearchFriendsFragment.this.friendInfo = friendInfo;
                initData(SearchFriendsFragment.this.friendInfo);
                if (loadingDialog != null && getActivity() != null && !getActivity().isFinishing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode code) {
                RceLog.d(TAG, "search friend by staffNo failed " + code);
                initData(null);
                if (loadingDialog != null && getActivity() != null && !getActivity().isFinishing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Hides the prompt, the result row and the tip.
     */
    void onClearButtonClick() {
        searchResult.setVisibility(View.GONE);
        tvTips.setVisibility(View.GONE);
        rlSearch.setVisibility(View.GONE);
    }

    private void initData(FriendInfo friendInfo) {
        if (friendInfo == null) {
            tvTips.setVisibility(View.VISIBLE);
            searchResult.setVisibility(View.GONE);
        } else {
            searchResult.setVisibility(View.VISIBLE);
            tvTips.setVisibility(View.GONE);
            // 设置头像昵称
            String portraitUrl = friendInfo.getPortraitUrl();
            // Without a portrait URL, a default avatar is generated asynchronously from the name
            // and id.
            if (TextUtils.isEmpty(portraitUrl)) {
                DefaultPortraitGenerate.generateDefaultAvatarAsync(friendInfo.getName(), friendInfo.getId(), new DefaultPortraitGenerate.PortraitResultCallback() {
                    @Override
                    public void onPortraitUriOnUiThread(String uri) {
                        RceGlideManager.getInstance().loadPortrait(uri, imgHeader, R.drawable.rc_default_portrait);
                    }
                });
            } else {
                RceGlideManager.getInstance().loadPortrait(portraitUrl, imgHeader, R.drawable.rce_default_portrait);
            }
            setName(friendInfo);
        }
    }

    private void setName(FriendInfo friendInfo) {
        FriendTask.getInstance().isFriend(friendInfo.getId(), new SimpleResultCallback<Boolean>() {
            @Override
            public void onSuccessOnUiThread(Boolean aBoolean) {
                UserType userType = CacheTask.getInstance().getMyStaffInfo().getUserType();
                String friendUserName = friendInfo.getName();
                // Replaces the last character with an asterisk; "Alice" becomes "Alic*", and a
                // one-character name becomes "*".
                String hidePart = TextUtils.isEmpty(friendUserName) ? friendUserName
                        : friendUserName.substring(0, friendUserName.length() - 1) + "*";
                // The masked name is shown only when the found user is not a friend, the current
                // user is a VISITOR and the found user is STAFF; every other case shows the full
                // name.
                if (!aBoolean && UserType.VISITOR.equals(userType) && UserType.STAFF.equals(friendInfo.getUserType())) {
                    tvName.setText(hidePart);
                } else {
                    tvName.setText(friendInfo.getName());
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode code) {
                RceLog.d(TAG, "check friend failed " + code);
                // Without a result the user is treated as not a friend.
                onSuccessOnUiThread(false);
            }
        });
    }
}
