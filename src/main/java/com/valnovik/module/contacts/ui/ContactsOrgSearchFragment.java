/*
 * Organization search screen. Text typed in the search bar starts a first-page search in
 * ContactsOrgSearchViewModel. Pull-to-refresh repeats page one and pull-up loads the next page,
 * both using the text in the box at that moment. The view model's refreshMode codes close the
 * refresh layout and switch load-more on or off. Its two result LiveData either replace the
 * adapter's list or append to it. Each row shows a portrait, the name with the matched span
 * highlighted, and the organization path; tapping a row opens ContactsMembersActivity for that
 * organization.
 */
package com.valnovik.module.contacts.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.view.SearchEmptyView;
import com.valnovik.base.view.StyledTextView;
import com.valnovik.base.view.search.SearchBarView;
import com.valnovik.component.router.RouterManager;
import com.valnovik.http.business.bean.contacts.ContactsSearchBean;
import com.valnovik.module.contacts.R;
import com.valnovik.module.contacts.databinding.FragmentContactsOrgSearchBinding;

public class ContactsOrgSearchFragment extends Fragment {

    private FragmentContactsOrgSearchBinding binding;
    private ContactsOrgSearchViewModel viewModel;
    private BaseQuickAdapter<ContactsSearchBean, BaseViewHolder> searchAdapter;

    public static ContactsOrgSearchFragment newInstance() {
        return new ContactsOrgSearchFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contacts_org_search, container, false);
        // The fragment is set as the lifecycle owner so that data-bound LiveData in the layout
        // update while it is active.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view model is scoped to this fragment, so paging state lasts as long as the fragment
        // does.
        viewModel = new ViewModelProvider(this).get(ContactsOrgSearchViewModel.class);

        binding.includeTitle.ivBack.setOnClickListener(v -> requireActivity().finish());
        binding.includeTitle.tvCancel.setOnClickListener(v -> requireActivity().finish());
        EditText editText = binding.includeTitle.searchBar.getEditText();
        editText.setFocusable(true);
        editText.requestFocus();
        binding.includeTitle.searchBar.setSearchBarListener(getSearchBarListener());
        // The text is read again on every pull, so an edited but not yet searched query is what
        // gets refreshed or paged.
        binding.smartRefresh.setOnRefreshListener(refreshLayout -> {
            String searchString = editText.getText().toString();
            viewModel.searchOrganization(false, searchString);
        });
        binding.smartRefresh.setOnLoadMoreListener(refreshLayout -> {
            String searchString = editText.getText().toString();
            viewModel.searchOrganization(true, searchString);
        });
        searchAdapter = new BaseQuickAdapter<ContactsSearchBean, BaseViewHolder>(R.layout.contacts_org_search_item) {
            @Override
            protected void convert(BaseViewHolder holder, ContactsSearchBean bean) {
                convertContactsSearchBean(holder, bean);
            }
        };
        searchAdapter.setOnItemClickListener((adapter, view1, position) -> {
            KeyboardUtils.hideSoftInput(requireActivity());
            ContactsSearchBean bean = searchAdapter.getItem(position);
            Bundle bundle = new Bundle();
            // The tapped organization's id goes as organizationId, with hideSearch set to true, to
            // the members screen.
            bundle.putString("organizationId", bean.id);
            bundle.putBoolean("hideSearch", true);
            RouterManager.goActivity(requireContext(), ContactsMembersActivity.class, bundle);
        });
        // The empty view appears whenever the list is empty, including after setNewInstance(null)
        // clears it.
        searchAdapter.setEmptyView(new SearchEmptyView(getContext()));
        binding.recyclerView.setAdapter(searchAdapter);

        // Each known mode maps to exactly one refresh-layout call; any other value is ignored.
        viewModel.refreshMode.observe(getViewLifecycleOwner(), integer -> {
            if (integer == BaseViewModel.MODE_REFRESH_SUCCESS) {
                binding.smartRefresh.finishRefresh(true);
            } else if (integer == BaseViewModel.MODE_REFRESH_FAIL) {
                binding.smartRefresh.finishRefresh(false);
            } else if (integer == BaseViewModel.MODE_LOAD_MORE_SUCCESS) {
                binding.smartRefresh.finishLoadMore(true);
            } else if (integer == BaseViewModel.MODE_LOAD_MORE_FAIL) {
                binding.smartRefresh.finishLoadMore(false);
            } else if (integer == BaseViewModel.MODE_LOAD_MORE_ENABLE) {
                binding.smartRefresh.setEnableLoadMore(true);
            } else if (integer == BaseViewModel.MODE_LOAD_MORE_DISABLE) {
                binding.smartRefresh.setEnableLoadMore(false);
            }
        });
        // Page-one results replace the whole list, while load-more pages are appended; a null page
        // is skipped.
        viewModel.searchOrganizationResults.observe(getViewLifecycleOwner(), searchAdapter::setNewInstance);
        viewModel.searchOrganizationLoadMoreResults.observe(getViewLifecycleOwner(), loadMoreItems -> {
            if (loadMoreItems != null) searchAdapter.addData(loadMoreItems);
        });
    }

    private void convertContactsSearchBean(BaseViewHolder holder, ContactsSearchBean bean) {
        ImageView imageView = holder.getView(R.id.iv_portrait);
        Glide.with(imageView).load(bean.portrait_url).placeholder(R.mipmap.contacts_default_portrait)
                .into(imageView);
        StyledTextView textView = holder.getView(R.id.tv_title);
        // range holds start then length, and highlighting applies only to name matches. For
        // example, name "Sales Dept" with range [0, 5] highlights characters 0 to 5, "Sales".
        if (bean.range != null && bean.range.size() >= 2 && "name".equals(bean.match_type)) {
            int start = bean.range.get(0);
            int length = bean.range.get(1);
            textView.setTextAndStyle(bean.name, start, start + length);
        } else {
            textView.setText(bean.name);
        }
        TextView tvPath = holder.getView(R.id.tv_path);

        if (bean.path != null) {
            tvPath.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            // Names are joined with ">" and the trailing one is cut, so [A, B] builds "A>B>" and
            // shows "A>B". An empty path list leaves the line visible but blank.
            for (ContactsSearchBean.PathBean pathBean : bean.path) {
                sb.append(pathBean.name);
                sb.append(">");
            }
            if (sb.length() > 1) {
                tvPath.setText(sb.substring(0, sb.length() - 1));
            } else {
                tvPath.setText(sb.toString());
            }
        } else {
            tvPath.setVisibility(View.GONE);
        }
    }


    private SearchBarView.SearchBarListener getSearchBarListener() {
        return new SearchBarView.SearchBarListener() {
            @Override
            public void onClearButtonClick() {

            }

            @Override
            public void onSearchStart(String searchString) {
                // Empty text clears the list locally without sending a request.
                if (TextUtils.isEmpty(searchString)) {
                    searchAdapter.setNewInstance(null);
                } else {
                    viewModel.searchOrganization(false, searchString);
                }
            }

            @Override
            public void onSoftSearchKeyClick(String searchString) {

            }
        };
    }
}
