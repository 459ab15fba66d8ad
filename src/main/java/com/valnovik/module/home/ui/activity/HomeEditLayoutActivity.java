/*
 * Edits which home sections appear and in what order. Two lists back two adapters: addedList feeds
 * a drag-sortable list and notAddList a plain RecyclerView, and each adapter holds a reference to
 * the other side so items can move between them. Both lists are filled from HomeEditViewModel
 * LiveData, the save button sends the added ids in their current order, and an RxBus success event
 * closes the page. The bus subscription is tied to this activity and removed in onDestroy.
 */
package com.valnovik.module.home.ui.activity;

import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valnovik.base.activity.BaseTitleActivity;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.http.business.bean.HomeEditLayoutBean;
import com.valnovik.http.business.bean.SaveHomeBean;
import com.valnovik.module.home.R;
import com.valnovik.module.home.adapter.HomeEditAddedAdapter;
import com.valnovik.module.home.adapter.HomeEditNotAddAdapter;
import com.valnovik.module.home.event.HomeEditEvent;
import com.valnovik.module.home.viewmodel.HomeEditViewModel;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页栏目编辑：已添加的栏目可拖动排序或删除，未添加的栏目可添加，保存后首页按新顺序重建。
 */
public class HomeEditLayoutActivity extends BaseTitleActivity {

    private HomeEditViewModel viewModel;
    /**
     * Both lists are cleared and refilled in place, never replaced, because the adapters keep
     * references to these exact instances.
     */
    private final List<HomeEditLayoutBean> addedList = new ArrayList<>();
    private final List<HomeEditLayoutBean> notAddList = new ArrayList<>();
    private HomeEditAddedAdapter addedAdapter;
    private HomeEditNotAddAdapter notAddAdapter;

    @Override
    protected void setView() {
        setTitle(R.string.home_edit_title);
        showRightButton(true, R.string.home_edit_save);
        setContentView(R.layout.act_home_edit_layout);

        // The added list is drawn as (first, second) pairs: first is the drag id, second the name.
        DragListView dragListView = findViewById(R.id.drag_list_home_added);
        dragListView.setLayoutManager(new LinearLayoutManager(this));
        addedAdapter = new HomeEditAddedAdapter(addedList, R.layout.item_home_edit_added, R.id.iv_edit_drag, false);
        dragListView.setAdapter(addedAdapter, true);
        dragListView.setCanDragHorizontally(false);

        RecyclerView rvNotAdd = findViewById(R.id.rv_home_not_add);
        // The not-added adapter receives addedList and addedAdapter, and the added adapter reports
        // data changes back to it, so the two sides stay linked.
        notAddAdapter = new HomeEditNotAddAdapter(R.layout.item_home_not_add, notAddList, addedList, addedAdapter);
        addedAdapter.setDataListener(notAddAdapter);
        rvNotAdd.setAdapter(notAddAdapter);

        viewModel = new ViewModelProvider(this).get(HomeEditViewModel.class);
        viewModel.homeEditList.observe(this, beans -> {
            addedList.clear();
            for (HomeEditLayoutBean bean : beans) {
                HomeEditLayoutBean item = new HomeEditLayoutBean();
                // first is the list position at insertion, so it is unique per load: the third
                // bean gets 2. It acts as the drag id and does not change when items are later
                // reordered.
                item.first = addedList.size();
                item.second = bean.name;
                item.id = bean.id;
                addedList.add(item);
            }
            addedAdapter.notifyDataSetChanged();
        });
        viewModel.homeNotEditList.observe(this, beans -> {
            notAddList.clear();
            // A null not-added list just leaves the section empty.
            if (beans != null) notAddList.addAll(beans);
            notAddAdapter.notifyDataSetChanged();
        });
        // A successful save rebuilds the home page (HomeFragment listens too) and closes this page.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<HomeEditEvent>() {
            @Override
            public void onEvent(HomeEditEvent event) {
                if (event.type == HomeEditEvent.Type.SUCCESS) {
                    finish();
                }
            }
        });
        // Requested after both observers are attached, so the first results reach the adapters.
        viewModel.getHomeEditList();
    }

    @Override
    protected void onRightButtonClick(View v) {
        // The order of the added list is the order of the home sections.
        List<SaveHomeBean> list = new ArrayList<>();
        // Only ids are sent; the list order after dragging is the saved order, for example ids
        // dragged to [7, 3] save 7 before 3.
        for (HomeEditLayoutBean bean : addedList) {
            SaveHomeBean saveHomeBean = new SaveHomeBean();
            saveHomeBean.id = bean.id;
            list.add(saveHomeBean);
        }
        viewModel.saveHomeEdit(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the bus would keep calling back into a destroyed activity.
        RxBus.getDefault().unregister(this);
    }
}
