/*
 * A dialog for editing channel subscriptions. It shows four linked lists: subscribed channels,
 * unsubscribed channels, and a two-column preview grid of sub-items for each. Tapping a channel in
 * edit mode moves it to the other channel list. Outside edit mode, the tap checks the channel and
 * loads its sub-items into the matching grid. Long-pressing starts a drag in either subscribed
 * list, and onStart stretches the dialog window to full size at the bottom.
 */
package com.valnovik.module.news.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.valnovik.module.news.R;
import com.valnovik.module.news.UnsubscribeAdapter;
import com.valnovik.module.news.UnsubscribeSubAdapter;
import com.valnovik.module.news.adapter.SubscribeAdapter;
import com.valnovik.module.news.adapter.SubscribeSubAdapter;
import com.valnovik.module.news.adapter.drag.DragItemTouchCallback;
import com.valnovik.module.news.adapter.manager.FlowLayoutManager;
import com.valnovik.module.news.bean.SubscribeBean;
import com.valnovik.module.news.bean.SubscribeSubBean;
import com.valnovik.module.news.databinding.FragmentSubscribeEditBinding;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class SubscribeEditFragment extends DialogFragment
{
    // The four adapters are assigned in the init methods and read inside each other's click
    // lambdas, so they stay null until onViewCreated has run.
    private FragmentSubscribeEditBinding binding;
    private SubscribeAdapter subscribeAdapter;
    private SubscribeSubAdapter subscribeSubAdapter;
    private UnsubscribeAdapter unsubscribeAdapter;
    private UnsubscribeSubAdapter unsubscribeSubAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_subscribe_edit, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        binding.ivClose.setOnClickListener(v -> dismiss());
        // All four init methods must run before the default selection below, which reads data that
        // initSubscribeList and initUnsubscribeList load through setData.
        initSubscribeList();
        initSubscribeSubList();
        initUnsubscribeList();
        initUnsubscribeSubList();

        // 设置点击编辑的响应
        binding.tvEdit.setOnClickListener(v -> {
            // The selected state of tvEdit is the only record of edit mode, so each tap flips it
            // and the label between the edit and complete strings.
            boolean isEdit = !binding.tvEdit.isSelected();
            binding.tvEdit.setSelected(isEdit);
            binding.tvEdit.setText(isEdit ? R.string.news_complete : R.string.news_edit);
            // 分类列表状态切换
            subscribeAdapter.updateEditStatus(isEdit);
            subscribeSubAdapter.updateEditStatus(isEdit);
            unsubscribeAdapter.updateEditStatus(isEdit);
        });
        // 设置默认选中"已订阅"的第一个元素
        SubscribeBean defaultSubscribe = subscribeAdapter.getItem(0);
        if (defaultSubscribe != null)
        {
            subscribeAdapter.updateCheckItem(defaultSubscribe.id);
            subscribeSubAdapter.setData(defaultSubscribe.list);
        }
        // 设置默认选中"未订阅"的第一个元素
        SubscribeBean defaultUnSubscribe = unsubscribeAdapter.getItem(0);
        if (defaultUnSubscribe != null)
        {
            unsubscribeAdapter.updateCheckItem(defaultUnSubscribe.id);
            unsubscribeSubAdapter.setData(defaultUnSubscribe.list);
        }
    }

    /**
     * 预览-未订阅子项列表
     */
    private void initUnsubscribeSubList()
    {
        binding.unsubscribeSubContainer.setLayoutManager(new GridLayoutManager(getContext(), 2));
        unsubscribeSubAdapter = new UnsubscribeSubAdapter(getContext());
        unsubscribeSubAdapter.onItemClickCallback = position ->
        {
            SubscribeSubBean subscribeSubBean = unsubscribeSubAdapter.getItem(position);
            // Tapping a sub-item here only marks it checked by id; it never moves or removes
            // anything.
            unsubscribeSubAdapter.updateCheckItem(subscribeSubBean.id);
        };
        binding.unsubscribeSubContainer.setAdapter(unsubscribeSubAdapter);
    }

    /**
     * 未订阅列表
     */
    private void initUnsubscribeList()
    {
        binding.unsubscribeContainer.setLayoutManager(new FlowLayoutManager());
        unsubscribeAdapter = new UnsubscribeAdapter(getContext());
        unsubscribeAdapter.onItemClickCallback = position ->
        {
            SubscribeBean subscribeBean = unsubscribeAdapter.getItem(position);
            if (unsubscribeAdapter.isEdit())
            {
                // The channel is removed here and appended to the subscribed list, so one tap in
                // edit mode moves it between the two lists.
                unsubscribeAdapter.removeItem(position);
                subscribeAdapter.addItem(subscribeBean);
                // If the moved channel was the one whose sub-items were showing, the unsubscribed
                // preview grid is emptied so it does not show items of a channel that has left
                // this list.
                if (subscribeBean.id.equals(unsubscribeAdapter.getCheckId()))
                {
                    unsubscribeSubAdapter.clearData();
                }
            }
            else
            {
                unsubscribeAdapter.updateCheckItem(subscribeBean.id);
                unsubscribeSubAdapter.setData(subscribeBean.list);
            }
        };
        binding.unsubscribeContainer.setAdapter(unsubscribeAdapter);
        // Data is loaded after the adapter is attached, with ids unsubscribe0 to unsubscribe4, so
        // these ids differ from the subscribed ids even though the names match.
        unsubscribeAdapter.setData(generateData("unsubscribe"));
    }

    /**
     * 预览-已订阅子项列表
     */
    private void initSubscribeSubList()
    {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.subscribeSubContainer.setLayoutManager(layoutManager);

        // Each draggable list gets its own ItemTouchHelper bound to its own RecyclerView, so a
        // drag stays inside that list.
        DragItemTouchCallback dragItemTouchCallback = new DragItemTouchCallback();
        ItemTouchHelper touchHelper = new ItemTouchHelper(dragItemTouchCallback);
        touchHelper.attachToRecyclerView(binding.subscribeSubContainer);

        subscribeSubAdapter = new SubscribeSubAdapter(getContext());
        subscribeSubAdapter.onItemClickCallback = position ->
        {
            if (subscribeSubAdapter.isEdit())
            {
                // In edit mode a sub-item is removed outright, not moved to another list.
                subscribeSubAdapter.removeItem(position);
            }
            else
            {
                SubscribeSubBean subscribeSubBean = subscribeSubAdapter.getItem(position);
                subscribeSubAdapter.updateCheckItem(subscribeSubBean.id);
            }
        };
        // A long press hands the pressed view holder to startDrag, so the drag begins without the
        // helper's own long-press detection.
        subscribeSubAdapter.onItemLongClickCallback = touchHelper::startDrag;
        binding.subscribeSubContainer.setAdapter(subscribeSubAdapter);
    }

    /**
     * 已订阅列表
     */
    private void initSubscribeList()
    {
        binding.subscribeContainer.setLayoutManager(new FlowLayoutManager());

        DragItemTouchCallback dragItemTouchCallback = new DragItemTouchCallback();
        ItemTouchHelper touchHelper = new ItemTouchHelper(dragItemTouchCallback);
        touchHelper.attachToRecyclerView(binding.subscribeContainer);

        subscribeAdapter = new SubscribeAdapter(getContext());
        subscribeAdapter.onItemClickCallback = position ->
        {
            SubscribeBean bean = subscribeAdapter.getItem(position);
            if (subscribeAdapter.isEdit())
            {
                subscribeAdapter.removeItem(position);
                unsubscribeAdapter.addItem(bean);
                // Same rule as the unsubscribed list: the subscribed preview grid is cleared only
                // when the channel that moved out is the checked one.
                if (bean.id.equals(subscribeAdapter.getCheckId()))
                {
                    subscribeSubAdapter.clearData();
                }
            }
            else
            {
                subscribeAdapter.updateCheckItem(bean.id);
                subscribeSubAdapter.setData(bean.list);
            }
        };
        subscribeAdapter.onItemLongClickCallback = touchHelper::startDrag;
        binding.subscribeContainer.setAdapter(subscribeAdapter);
        // Gives channel ids subscribe0 to subscribe4.
        subscribeAdapter.setData(generateData("subscribe"));
    }

    @Override
    public void onStart()
    {
        super.onStart();
        //将底部弹窗弹出效果
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            // Back presses and taps outside the content both dismiss the dialog.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            // The fully transparent window background lets the layout's own background define what
            // is visible.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The MATCH_PARENT size with BOTTOM gravity makes the window fill the screen, anchored
            // at the bottom edge.
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    // Builds five channels with five sub-items each. For example, id subscribe with i=2 gives
    // channel id subscribe2, and j=3 gives sub-item id 23, named tabArr[3] followed by 2. Sub-item
    // ids leave out the prefix, so the channel at index 2 in each list has the same ids 20 to 24.
    private List<SubscribeBean> generateData(String id)
    {
        String[] channelArr = new String[]{"法律&合规", "集团信息门户", "援扶工作", "企业文化", "纪检监察",};
        String[] tabArr = new String[]{"法律&合规", "集团信息门户", "援扶工作", "企业文化", "纪检监察"};
        List<SubscribeBean> list = new ArrayList<>();
        // The bound 5 matches the length of both arrays; a larger bound would index past them.
        for (int i = 0; i < 5; i++)
        {
            SubscribeBean bean = new SubscribeBean();
            bean.id = id + i;
            bean.name = channelArr[i];
            List<SubscribeSubBean> sublist = new ArrayList<>();
            for (int j = 0; j < 5; j++)
            {
                SubscribeSubBean subBean = new SubscribeSubBean();
                subBean.id = i + "" + j;
                subBean.name = tabArr[j] + i;
                sublist.add(subBean);
            }
            bean.list = sublist;
            list.add(bean);
        }
        return list;
    }

}
