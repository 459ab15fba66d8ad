/*
 * Searches the members of one group, using the groupId and searchMode taken from the fragment
 * arguments. Typing in the search bar calls the ViewModel, whose LiveData replaces the adapter's
 * list. In mode 0 a tap opens the staff detail page; in any other mode it returns the member as
 * the activity result. Each row fetches the full staff record on its own and hands the
 * subscription to the ViewModel.
 */
package cn.rongcloud.rce.kit.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.StaffDetailActivity;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.databinding.FragmentSearchGroupMemberBinding;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.search.SearchBarListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.base.util.PortraitUtils;
import com.valnovik.base.util.StringUtils;
import com.valnovik.base.view.StyledTextView;
import com.valnovik.component.router.RouterManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.rong.imlib.model.UserInfo;

// 含有searchMode参数的成员搜索
public class SearchGroupMemberFragment extends BaseBaseFragment {

    /**
     * Assigned in onCreateView and used from onViewCreated onward.
     */
    private FragmentSearchGroupMemberBinding binding;

    private SearchGroupMemberViewModel viewModel;

    /**
     * Taken from the "groupId" argument and stays null when there are no arguments. It is passed
     * unchanged to both the search and the manager lookup.
     */
    private String groupId;

    // 模式: 0 搜索群成员跳转到联系人, 1 搜索群成员选择某人
    private int searchMode = 0;

    public SearchGroupMemberFragment() {
        // Required empty public constructor
    }


    /**
     * onCreate reads only "groupId" and "searchMode" from the Bundle.
     */
    public static SearchGroupMemberFragment newInstance(Bundle args) {
        SearchGroupMemberFragment fragment = new SearchGroupMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            groupId = getArguments().getString("groupId");
            // A missing "searchMode" falls back to 0, the open-contact mode.
            searchMode = getArguments().getInt("searchMode", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_group_member,
                container, false);
        binding.searchBar.getEditText().requestFocus();
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so it survives configuration changes and is cleared when the
        // fragment goes away.
        viewModel = new ViewModelProvider(this).get(SearchGroupMemberViewModel.class);
        binding.ivBack.setOnClickListener(v -> requireActivity().finish());

        // Must be built after viewModel is assigned, because the adapter's constructor asks the
        // ViewModel for the group manager id.
        SearchAdapter adapter = new SearchAdapter();
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            SearchStaffInfo staffInfo = adapter.getItem(position);
            // Any value other than 0 treats the tap as a pick and finishes the activity with
            // RESULT_OK.
            if (searchMode == 0) {
                Bundle bundle = new Bundle();
                bundle.putString(Const.USER_ID, staffInfo.getId());
                RouterManager.goActivity(requireContext(), StaffDetailActivity.class, bundle);
            } else {
                Intent data = new Intent();
                // The portrait is set only when the URL is non-empty; otherwise the UserInfo keeps
                // the null portrait given here.
                UserInfo userInfo = new UserInfo(staffInfo.getId(), staffInfo.getName(), null);
                if (!TextUtils.isEmpty(staffInfo.getPortraitUrl())) {
                    userInfo.setPortraitUri(Uri.parse(staffInfo.getPortraitUrl()));
                }
                // The caller reads the chosen member back from Const.USER_INFO in the result
                // Intent.
                data.putExtra(Const.USER_INFO, userInfo);
                requireActivity().setResult(Activity.RESULT_OK, data);
                requireActivity().finish();
            }
        });
        binding.recyclerView.setAdapter(adapter);
        binding.searchBar.setSearchBarListener(new SearchBarListener() {
            @Override
            public void onSearchStart(String key) {
                // An empty key clears the list locally without a query. Otherwise a search runs
                // that keeps the current user in mode 0 and drops them in other modes.
                if (TextUtils.isEmpty(key)) {
                    adapter.setNewInstance(null);
                } else {
                    viewModel.searchGroupMember(groupId, key, searchMode == 0);
                }
            }

            // Left empty because only onSearchStart starts or clears a search on this screen.
            @Override
            public void onClearButtonClick() {

            }

            @Override
            public void onSoftSearchKeyClick(String content) {

            }
        });
        // Each emitted list replaces the adapter data in full, and observing with the view
        // lifecycle stops updates once the view is destroyed.
        viewModel.searchStaffInfoList.observe(getViewLifecycleOwner(), adapter::setNewInstance);
    }

    /**
     * Row adapter that styles the matched part of the name, tags the group manager and fills in
     * portrait, duty and company/department for each row.
     */
    private class SearchAdapter extends BaseQuickAdapter<SearchStaffInfo, BaseViewHolder> {

        /**
         * Looked up once when the adapter is built, so the admin tag does not follow a manager
         * change made during the search.
         */
        private final String groupManagerId;

        public SearchAdapter() {
            super(R.layout.rce_search_group_member_item);
            groupManagerId = viewModel.getGroupManagerId(groupId);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchStaffInfo item) {
            StyledTextView titleTV = helper.getView(R.id.tv_title);
            // A negative nameMatchStart means there is no match range and the name is shown plain;
            // otherwise start and end go to setTextAndStyle to style that span.
            if (item.getNameMatchStart() >= 0) {
                int start = item.getNameMatchStart();
                int end = item.getNameMatchEnd();
                titleTV.setTextAndStyle(item.getName(), start, end);
            } else {
                titleTV.setText(item.getName());
            }
            // If there is no manager id, no row shows the admin tag.
            boolean isAdmin = groupManagerId != null && groupManagerId.equals(item.getId());
            helper.setGone(R.id.tv_admin_tag, !isAdmin);
            ImageView portraitIV = helper.getView(R.id.iv_portrait);
            TextView companyAndDepTV = helper.getView(R.id.tv_company_and_department);
            // Every bind starts its own fetch of the full staff record and delivers it on the main
            // thread into the views captured for this holder. On error the fields are blanked so a
            // recycled row does not keep the previous item's portrait, duty or department.
            Disposable disposable = UserTask.getInstance().getFullStaffInfo(item.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(fullStaffInfo -> {
                        PortraitUtils.load(portraitIV, fullStaffInfo.getPortraitUrl());
                        // 部门和职位
                        helper.setText(R.id.tv_duty, fullStaffInfo.getDuty_name());
                        // getVchar_p3() and the department name are joined with " | " between
                        // them.
                        companyAndDepTV.setText(StringUtils.join(" | ",
                                fullStaffInfo.getVchar_p3(), fullStaffInfo.getDepart_name()));
                    }, throwable -> {
                        // 设置默认值
                        PortraitUtils.load(portraitIV, "");
                        helper.setText(R.id.tv_duty, "");
                        companyAndDepTV.setText("");
                    });
            // The subscription is handed to the ViewModel keyed by the holder's hashCode, so
            // rebinding the same holder uses the same key.
            viewModel.addDisposable(helper.hashCode(), disposable);
        }
    }

}
