/*
 * Lists data board prices for one category, which is passed as the "categoryId" argument. The
 * ViewModel is created and its first load started in onCreate, once per fragment instance. Each
 * view then observes dataBoardTwoList through its own lifecycle, fills the adapter and shows the
 * date of the first entry. A HomeRefreshEvent of type SUCCESS on RxBus triggers a reload.
 */
package com.valnovik.module.home.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.common.util.DateUtil;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.http.business.bean.DataBoardBean;
import com.valnovik.module.home.R;
import com.valnovik.module.home.adapter.MiddlePriceAdapter;
import com.valnovik.module.home.databinding.FgMiddlePriceBinding;
import com.valnovik.module.home.event.HomeRefreshEvent;
import com.valnovik.module.home.viewmodel.DataBoardViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MiddlePriceFragment extends BaseBaseFragment {
    FgMiddlePriceBinding binding;
    private DataBoardViewModel dataBoardViewModel;
    private String categoryId;

    /**
     * The category is kept as a string argument; it is parsed to an int only when filtering the
     * list.
     */
    public static MiddlePriceFragment getInstance(String categoryId) {
        MiddlePriceFragment newsListFragment = new MiddlePriceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        newsListFragment.setArguments(bundle);
        return newsListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBoardViewModel = new ViewModelProvider(this).get(DataBoardViewModel.class);
        dataBoardViewModel.getConditionaNewList();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fg_middle_price, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments take priority; saved state is read only when there are none, and
        // onSaveInstanceState writes the arguments into it.
        if (getArguments() != null) {
            categoryId = getArguments().getString("categoryId");
        } else if (savedInstanceState != null) {
            categoryId = savedInstanceState.getString("categoryId");
        }
        init();
        initRxBus();
    }

    private void init() {
        List<DataBoardBean> dataList = new ArrayList<>();
        MiddlePriceAdapter middlePriceAdapter = new MiddlePriceAdapter(R.layout.item_middle_price, dataList);
        // Reads each first entry's createDate, which must be in yyyy-MM-dd form to parse.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        dataBoardViewModel.dataBoardTwoList.observe(getViewLifecycleOwner(), dataBoardBeans -> {
            LogUtils.dTag("yxl:", "dataBoardTwoList:" + dataBoardBeans.size());
            // Categories below 3 show at most the first 4 entries. For example, with categoryId
            // "2" and 7 entries, 4 are shown; with "3", all 7 are shown.
            if (dataBoardBeans.size() > 4 && Integer.parseInt(categoryId) < 3)
                dataBoardBeans = dataBoardBeans.subList(0, 4);
            middlePriceAdapter.setList(dataBoardBeans);

            // The first entry's date is parsed to milliseconds, turned into a string and passed to
            // DateUtil.getNYR. With no entries or an empty date, the label keeps its previous
            // text.
            if (!dataBoardBeans.isEmpty() && !TextUtils.isEmpty(dataBoardBeans.get(0).createDate)) {
                String createDate = TimeUtils.string2Millis(dataBoardBeans.get(0).createDate, formatter) + "";
                createDate = DateUtil.getNYR(createDate);
                binding.tvDataBoardDate.setText(createDate);
            }
        });
        binding.recyclerView.setAdapter(middlePriceAdapter);
    }

    private void initRxBus() {
        RxBus.getDefault().subscribe(this, new RxBus.Callback<HomeRefreshEvent>() {
            @Override
            public void onEvent(HomeRefreshEvent event) {
                if (event.type == HomeRefreshEvent.Type.SUCCESS) {
                    dataBoardViewModel.getConditionaNewList();
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getArguments() != null) {
            // Copies the arguments so that categoryId can be read back from savedInstanceState.
            outState.putAll(getArguments());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends every RxBus subscription registered under this fragment.
        RxBus.getDefault().unregister(this);
    }
}
