/*
 * Shows the starred-contact multi-pick list through data binding with the activity-scoped
 * ContactMultiPickViewModel. Sharing that view model lets the host activity observe organization
 * clicks made here. The view model loads the list only after the view is created and bound.
 */
package cn.rongcloud.picker.portal;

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
import cn.rongcloud.contact.databinding.FragmentStarMultiPickBinding;
import cn.rongcloud.picker.ContactMultiPickViewModel;

public class StarContactMultiPickFragment extends Fragment {
    private FragmentStarMultiPickBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_star_multi_pick, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, not the fragment, so ContactMultiPickActivity sees the same
        // instance and its click-id stream.
        ContactMultiPickViewModel viewModel = new ViewModelProvider(requireActivity()).get(ContactMultiPickViewModel.class);
        binding.setViewModel(viewModel);
        // Called after setViewModel, so the bound layout already refers to the view model when the
        // list loads.
        viewModel.initContactList(view);
    }
}
