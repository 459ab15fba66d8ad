/*
 * Shows a list of data-board entries in a recycler view, with a date label taken from the first
 * entry. The view model is created and asked for data in onCreate, before any view exists. Its
 * list LiveData is observed once the view is built, and the observer pushes each result into the
 * adapter. A HomeRefreshEvent of type SUCCESS starts another fetch. The categoryId from
 * getInstance decides whether the list is cut to four entries.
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.common.util.DateUtil;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.http.business.bean.DataBoardBean;
import com.valnovik.module.home.R;
import com.valnovik.module.home.adapter.ExchangePriceAdapter;
import com.valnovik.module.home.databinding.FgExchangePriceBinding;
import com.valnovik.module.home.event.HomeRefreshEvent;
import com.valnovik.module.home.viewmodel.DataBoardViewModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页-交易所
 */
public class ExchangePriceFragment extends BaseBaseFragment {

    private DataBoardViewModel dataBoardViewModel;

    FgExchangePriceBinding binding;
    /**
     * Read from the arguments in onViewCreated. It is parsed as an int only when more than four
     * entries arrive, so it must then hold a numeric string.
     */
    private String categoryId;

    public ExchangePriceFragment() {

    }

    /**
     * Stores categoryId under the "categoryId" key, the same key that onViewCreated and
     * onSaveInstanceState use.
     */
    public static ExchangePriceFragment getInstance(String categoryId) {
        ExchangePriceFragment fragment = new ExchangePriceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the model and its pending fetch outlive view recreation, and
        // the data reaches the observer registered later in init.
        dataBoardViewModel = new ViewModelProvider(this).get(DataBoardViewModel.class);
        dataBoardViewModel.getConditionbNewList();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fg_exchange_price, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments win; the saved state is read only when there are no arguments.
        // onSaveInstanceState copies the arguments under the same key.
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
        ExchangePriceAdapter adapter = new ExchangePriceAdapter(R.layout.item_exchange_price, dataList);

        // Pattern used to turn the first entry's createDate into milliseconds for the label.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dataBoardViewModel.dataBoardList.observe(getViewLifecycleOwner(), new Observer<List<DataBoardBean>>() {
            @Override
            public void onChanged(List<DataBoardBean> dataBoardBeans) {
                LogUtils.dTag("dev:", "dataBoardList:" + dataBoardBeans.size());
                // For example, six entries with categoryId "2" show the first four, while six
                // entries with categoryId "5" show all six.
                if (dataBoardBeans.size() > 4 && Integer.parseInt(categoryId) < 3) {
                    dataBoardBeans = dataBoardBeans.subList(0, 4);
                }

                adapter.setList(dataBoardBeans);

                // The label changes only when the first entry has a non-empty createDate;
                // otherwise it keeps its previous text.
                if (!dataBoardBeans.isEmpty() && !TextUtils.isEmpty(dataBoardBeans.get(0).createDate)) {
                    // The parsed millisecond value is passed to DateUtil.getNYR as a string.
                    String date = String.valueOf(TimeUtils.string2Millis(dataBoardBeans.get(0).createDate, dateFormat));
                    String text = DateUtil.getNYR(date);
                    binding.tvExchangeDate.setText(text);
                }
            }
        });
        // The same adapter instance is captured by the observer above, so later emissions update
        // the attached list.
        binding.recyclerViewExchange.setAdapter(adapter);
    }

    private void initRxBus() {
        RxBus.getDefault().subscribe(this, new RxBus.Callback<HomeRefreshEvent>() {
            @Override
            public void onEvent(HomeRefreshEvent o) {
                // Other event types are ignored.
                if (o.type == HomeRefreshEvent.Type.SUCCESS) {
                    dataBoardViewModel.getConditionbNewList();
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if(getArguments() != null) {
            // Puts "categoryId" into the saved state so it can be read back there if no arguments
            // are present.
            outState.putAll(getArguments());
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the subscription keyed on this fragment when its view goes. The call in onDestroy
        // repeats it for the fragment's end.
        RxBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }
}
