/*
 * Hosts the organization contact picker. It sets up the shared title bar, with back sent to the
 * activity and the search entry hidden, and places an OrganizationContactMultiPickFragment built
 * from the same organization id into the container. The title is driven by this fragment's
 * OrganizationCenterViewModel, which the child looks up through requireParentFragment(). The child
 * writes the current path node name there, and this fragment observes it and shows it as the
 * title.
 */
package cn.rongcloud.picker.organization;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.contact.R;
import cn.rongcloud.contact.databinding.FragmentOrganizationCenterBinding;

/**
 * 组织中心页面
 */
public class OrganizationCenterFragment extends Fragment {
    private FragmentOrganizationCenterBinding binding;

    /**
     * Same key string as the child's key. The id stored here is read back in onViewCreated and
     * passed on to the child unchanged.
     */
    public static final String TAG_ORGANIZATION_ID = "organizationId";

    /**
     * The id may be null. It goes into the fragment arguments so the framework restores it along
     * with the fragment.
     */
    public static OrganizationCenterFragment newInstance(String organizationId) {
        OrganizationCenterFragment organizationCenterFragment = new OrganizationCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TAG_ORGANIZATION_ID, organizationId);
        organizationCenterFragment.setArguments(bundle);
        return organizationCenterFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_organization_center, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the child's ViewModelProvider(requireParentFragment())
        // lookup returns this same instance. That shared instance is what carries the node name
        // upward.
        OrganizationCenterViewModel viewModel = new ViewModelProvider(this).get(OrganizationCenterViewModel.class);

        // Back goes to the activity's onBackPressed. Stepping up the organization path happens
        // only through the child's OnBackPressedListener handling.
        binding.includeSearchTitle.titleBar.setOnBackClick(v -> requireActivity().onBackPressed());
        binding.includeSearchTitle.tvSearch.setVisibility(View.GONE);

        // The title follows whichever node the child treats as current. It changes on each
        // navigation into or out of a sub-organization.
        viewModel.currentNodeName.observe(getViewLifecycleOwner(), s -> {
            binding.includeSearchTitle.titleBar.setTitle(s);
        });

        // Stays null when no arguments were set, and the null is forwarded to the child as is.
        String organizationId = null;
        if (getArguments() != null) {
            organizationId = getArguments().getString(TAG_ORGANIZATION_ID);
        }
        OrganizationContactMultiPickFragment organizationContactMultiPickFragment = OrganizationContactMultiPickFragment.newInstance(organizationId);
        // Runs on every view creation, so any child already in the container is replaced by a new
        // one built from the arguments.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.rl_container, organizationContactMultiPickFragment)
                .commit();
    }
}
