package com.valnovik.module.mine.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.valnovik.base.util.LoadingUtils;
import com.valnovik.common.util.ContinuousClickUtil;
import com.valnovik.component.log.LogUtil;
import com.valnovik.component.router.RouterManager;
import com.valnovik.module.mine.R;
import com.valnovik.module.mine.databinding.FragmentAboutBinding;
import com.valnovik.module.mine.viewmodel.AboutViewModel;

import java.util.Calendar;

/**
 * 关于
 */
public class AboutFragment extends Fragment {
    private FragmentAboutBinding binding;

    public AboutFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_about, container, false);
        // Lets LiveData-backed expressions in the layout update the views.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to this fragment, not to the activity.
        AboutViewModel viewModel = new ViewModelProvider(this).get(AboutViewModel.class);
        binding.setViewModel(viewModel);
        binding.titleBar.setOnBackClick(v -> {
            requireActivity().finish();
        });

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        year = Math.max(year, 2023);
        binding.tvCopyright.setText(getString(R.string.me_about_copyright, year));

        // Observed with the view lifecycle, so the observer is removed when the view is destroyed.
        viewModel.loadingStatus.observe(getViewLifecycleOwner(), aBoolean -> {
            LoadingUtils.showDialog(requireActivity(), aBoolean);
        });
        viewModel.getUpdateInfo(false);


        LogoContinuousClick();
    }

    /**
     * logo点击
     */
    private void LogoContinuousClick() {
        // clickTimes only logs the running count; only clickMaxTimes navigates.
        ContinuousClickUtil util = new ContinuousClickUtil(binding.tvAppName, 5);

        util.click(new ContinuousClickUtil.ContinuousClickListener() {
            @Override
            public void clickMaxTimes(int clickCount) {
                LogUtil.log("clickMaxTimes:" + clickCount);
                RouterManager.goDebugActivity(getContext());
            }

            @Override
            public void clickTimes(int clickCount) {
                LogUtil.log("clickTimes:" + clickCount);
            }
        });
    }
}
