/*
 * Shows the current user's groups in a refreshable list and opens a group chat when a row is
 * tapped. The view model's group list drives the adapter. A pull to refresh or a group update
 * event calls loadData, which asks the view model to fetch again. Each new list replaces the
 * adapter data and ends the refresh. Rows with no portrait URL fetch their group info themselves
 * and keep the pending request on the row view, so a later rebind can cancel it.
 */
package cn.rongcloud.contactx;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.FavGroupInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.util.PortraitUtils;
import com.valnovik.base.view.EmptyView;

import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

/**
 * 通讯录-我的群组
 */
public class ContactGroupFragment extends ContactListBaseFragment {

    public static final int REQUEST_CODE = 9000;

    private ContactGroupViewModel contactGroupViewModel;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the fragment itself, so the disposables registered per row below are held by
        // an object that outlives this view.
        contactGroupViewModel = new ViewModelProvider(this)
                .get(ContactGroupViewModel.class);
        binding.tvCategoryName.setText("我的群组");
        binding.llBtn.setVisibility(View.GONE);
        binding.smartRefreshLayout.setEnableRefresh(true);
        binding.smartRefreshLayout.setOnRefreshListener(refreshLayout -> loadData());
        BaseQuickAdapter<FavGroupInfo, BaseViewHolder> adapter = new BaseQuickAdapter<FavGroupInfo,
                BaseViewHolder>(R.layout.contact_group_item) {
            @Override
            protected void convert(BaseViewHolder holder, FavGroupInfo item) {
                holder.setText(R.id.tv_group_name, item.getName());
                holder.setText(R.id.tv_group_count, String.format(Locale.CHINA, "%d人", item.getCount()));
                ImageView ivGroupPortrait = holder.getView(R.id.iv_portrait);
                // Rows are recycled, so a fetch started for the item previously bound to this view
                // may still be running. If it finished late, it would load the old group's
                // portrait into this row, so it is disposed first.
                Object pending = holder.itemView.getTag(R.id.iv_portrait);
                if (pending instanceof Disposable) {
                    ((Disposable) pending).dispose();
                }
                if (!TextUtils.isEmpty(item.getPortraitUrl())) {
                    PortraitUtils.loadGroup(ivGroupPortrait, item.getPortraitUrl());
                } else {
                    // Used when the list entry has no portrait URL: the group info is refreshed
                    // and its portrait loaded. On error, an empty URL is passed to
                    // PortraitUtils.load instead.
                    Disposable disposable = GroupTask.getInstance()
                            .refreshGroupInfo(item.getId())
                            .subscribe(groupInfo ->
                                    PortraitUtils.loadGroup(ivGroupPortrait, groupInfo.getPortraitUrl())
                            , throwable ->
                                    PortraitUtils.load(ivGroupPortrait, "")
                    );
                    // The request is registered with the view model, keyed by the holder's hash
                    // code, and tagged on the row so the next convert call for this view can find
                    // and dispose it.
                    contactGroupViewModel.addDisposable(holder.hashCode(), disposable);
                    holder.itemView.setTag(R.id.iv_portrait, disposable);
                }
            }
        };
        adapter.setEmptyView(new EmptyView(requireContext(),
                R.drawable.contact_star_group_list_empty,
                getString(R.string.contact_no_group),
                getString(R.string.contact_go_join)));
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            FavGroupInfo item = adapter.getItem(position);
            RongIM.getInstance().startConversation(
                    requireContext(),
                    Conversation.ConversationType.GROUP,
                    item.getId(),
                    item.getName());
        });
        binding.recyclerView.setAdapter(adapter);
        // The observer is tied to the view lifecycle. finishRefresh runs on every emission,
        // including loads not started by a pull.
        contactGroupViewModel.myGroupList.observe(getViewLifecycleOwner(), favGroupInfos -> {
            adapter.setNewInstance(favGroupInfos);
            binding.smartRefreshLayout.finishRefresh();
        });
    }

    /**
     * A group update event reloads the list along the same path as a pull to refresh.
     */
    @Subscribe
    public void onMyGroupUpdateEvent(Event.ContactMyGroupUpdateEvent event) {
        loadData();
    }

    @Override
    public void loadData() {
        contactGroupViewModel.getMyGroupList();
    }

}
