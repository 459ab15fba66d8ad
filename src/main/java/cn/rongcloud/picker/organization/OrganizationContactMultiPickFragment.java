/*
 * Shows one organization level for multi-selecting staff and departments, with a breadcrumb path
 * above the member list. All state and loading live in OrganizationContactMultiPickViewModel. This
 * fragment binds the view, forwards breadcrumb, check-all and back events to the model, and
 * renders the model's LiveData as scroll positions and check-all icon states. When hosted by
 * OrganizationCenterFragment, it also feeds the current path name to the host's model so the title
 * follows navigation.
 */
package cn.rongcloud.picker.organization;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.contact.R;
import cn.rongcloud.contact.databinding.FragmentOrganizationContactMultiPickBinding;
import cn.rongcloud.searchx.common.OnBackPressedListener;

import com.valnovik.base.fragment.BaseBaseFragment;

/**
 * 组织多选选人页面
 */
public class OrganizationContactMultiPickFragment extends BaseBaseFragment implements OnBackPressedListener {

    /**
     * Assigned in onViewCreated. Both back handlers call into it, so they rely on the view having
     * been created.
     */
    private OrganizationContactMultiPickViewModel viewModel;

    /**
     * Same key string as OrganizationCenterFragment uses, so the host can hand its id straight
     * through.
     */
    public static final String TAG_ORGANIZATION_ID = "organizationId";

    public static OrganizationContactMultiPickFragment newInstance(String organizationId) {
        Bundle bundle = new Bundle();
        bundle.putString(TAG_ORGANIZATION_ID, organizationId);
        OrganizationContactMultiPickFragment fragment = new OrganizationContactMultiPickFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 当前的binding
     */
    private FragmentOrganizationContactMultiPickBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_organization_contact_multi_pick, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(OrganizationContactMultiPickViewModel.class);
        binding.setViewModel(viewModel);
        // The path name is only forwarded when the direct parent is the organization center. Under
        // any other parent no title updates are sent.
        if (getParentFragment() instanceof OrganizationCenterFragment) {
            OrganizationCenterViewModel centerViewModel = new ViewModelProvider(requireParentFragment()).get(OrganizationCenterViewModel.class);
            viewModel.currentPathName.observe(getViewLifecycleOwner(), centerViewModel::setCurrentNodeName);
        }

        // Tapping breadcrumb at position makes that node the current one and reloads its members.
        binding.horizontalListView.setOnItemClickListener((parent, view1, position, id) -> {
            viewModel.onOrganizationPathClick(position);
        });
        // The tag holds the last CheckStatus set by the check-all observer below. CHECKED clears
        // the node and UN_CHECKED selects it. DISABLED, or no tag yet before the first status
        // arrives, makes the click do nothing.
        binding.llCheckAll.setOnClickListener(v -> {
            if (v.getTag() instanceof CheckStatus) {
                CheckStatus checkStatus = (CheckStatus) v.getTag();
                if (checkStatus == CheckStatus.CHECKED) {
                    viewModel.onCheckAllClick(false);
                } else if (checkStatus == CheckStatus.UN_CHECKED) {
                    viewModel.onCheckAllClick(true);
                }
            }
        });
        // 路径改变时，滚动到最后
        viewModel.getCurrentPathPosition().observe(getViewLifecycleOwner(), position -> {
            // A position is only posted when the path holds more than one node, so position 0
            // never scrolls. post() defers the selection until after pending UI work, so the
            // breadcrumb list can take in the new node first.
            if (position != null && position > 0) {
                binding.horizontalListView.post(() -> {
                    binding.horizontalListView.setSelection(position);
                });
            }
            // On every path change the member list returns to the top, including going back to a
            // parent.
            binding.recyclerView.scrollToPosition(0);
        });
        viewModel.getCheckAllStatus().observe(getViewLifecycleOwner(), checkStatus -> {
            // The model only ever posts CHECKED, DISABLED or UN_CHECKED. UN_CHECKED takes the
            // default branch: an empty box at full opacity, while DISABLED is dimmed to half.
            switch (checkStatus) {
                case CHECKED:
                    binding.ivCheckAll.setImageResource(R.drawable.rce_ic_checkbox_full);
                    binding.ivCheckAll.setAlpha(1f);
                    break;
                case DISABLED:
                    binding.ivCheckAll.setImageResource(R.drawable.rce_ic_checkbox_none);
                    binding.ivCheckAll.setAlpha(0.5f);
                    break;
                default:
                    binding.ivCheckAll.setImageResource(R.drawable.rce_ic_checkbox_none);
                    binding.ivCheckAll.setAlpha(1f);
                    break;
            }
            binding.llCheckAll.setTag(checkStatus);
        });

        // newInstance always sets arguments, so in that path initData always runs, possibly with a
        // null id.
        if (getArguments() != null) {
            String organizationId = getArguments().getString(TAG_ORGANIZATION_ID);
            viewModel.initData(organizationId);
        }
    }

    /**
     * 拦截返回事件
     *
     * @return 若不拦截，返回false，否则返回true
     */
    @Override
    public boolean onBackPressed() {
        // Returns true when the model stepped up to the parent node; false lets the host handle
        // back normally.
        return viewModel.onBackClick();
    }

    @Override
    public boolean onBackClick() {
        // Same delegation as onBackPressed, for the BaseBaseFragment back hook.
        return viewModel.onBackClick();
    }
}
