/*
 * Shows the user's starred contacts in a list that behaves in one of three ways, chosen by the
 * "from" argument given to newInstance. The fragment reads that argument in onViewCreated, builds
 * an adapter whose rows are filled by ContactStarViewModel.bindStarContactInfo, and then observes
 * the view model's list. Tapping a row toggles a pick, posts a contact-card selection event, or
 * opens the staff detail screen, depending on the mode. A ContactStarUpdateEvent triggers
 * loadData, which asks the view model to fetch the list again.
 */
package cn.rongcloud.contactx;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.contact.StaffDetailActivity;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.model.FavContactInfo;

import com.blankj.utilcode.util.PhoneUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.event.Event;
import com.valnovik.base.view.EmptyView;
import com.valnovik.component.router.RouterManager;

import io.rong.imkit.RongIM;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 关注的联系人
 */
@Deprecated
public class ContactStarFragment extends ContactListBaseFragment {

    /**
     * 开始方式,联系人列表
     */
    public static int FROM_CONTACT_LIST = 0;

    /**
     * 开始方式,系统选人
     */
    public static int FROM_MULTI_PICK = 1;

    /**
     * 开始方式，发送联系人名片
     */
    public static int FROM_SEND_CONTACT_CARD = 2;

    /**
     * Bundle key under which newInstance stores the mode and onViewCreated reads it back.
     */
    private static final String FROM = "from";
    private ContactStarViewModel contactStarViewModel;
    /**
     * Stays FROM_CONTACT_LIST when no arguments are set or the key is absent.
     */
    private int from = FROM_CONTACT_LIST;

    public static ContactStarFragment newInstance(int from) {
        ContactStarFragment contactStarFragment = new ContactStarFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(FROM, from);
        contactStarFragment.setArguments(bundle);
        return contactStarFragment;
    }

    /**
     * 选人或发送联系人名片时不显示列表头
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to this fragment and exists only from here on. Anything that
        // uses it earlier must check for null.
        contactStarViewModel = new ViewModelProvider(this).get(ContactStarViewModel.class);
        if (getArguments() != null) {
            from = getArguments().getInt(FROM, FROM_CONTACT_LIST);
        }

        // 联系人首页，显示列表头，隐藏按钮行
        if (from != FROM_MULTI_PICK && from != FROM_SEND_CONTACT_CARD) {
            binding.tvCategoryName.setText("关注联系人");
            binding.llBtn.setVisibility(View.GONE);
        } else {
            binding.groupHeader.setVisibility(View.GONE);
        }

        BaseQuickAdapter<FavContactInfo, BaseViewHolder> adapter =
                new BaseQuickAdapter<FavContactInfo, BaseViewHolder>(
                        R.layout.contact_comm_staff_item) {
                    @Override
                    protected void convert(
                            @NonNull BaseViewHolder baseViewHolder, FavContactInfo info) {
                        // Pick mode turns on the checkbox. Only contact-list mode turns on the
                        // chat and call controls. In send-card mode both flags are false.
                        contactStarViewModel.bindStarContactInfo(
                                from == FROM_MULTI_PICK,
                                from == FROM_CONTACT_LIST,
                                baseViewHolder,
                                info);
                    }
                };
        adapter.setEmptyView(new EmptyView(getContext(), R.drawable.contact_empty));
        adapter.setOnItemClickListener(
                (adapter1, view1, position) -> {
                    FavContactInfo info = adapter.getItem(position);
                    if (from == FROM_MULTI_PICK) {
                        // info.staffInfo is set only after bindStarContactInfo's staff fetch
                        // succeeds. Until then, and for inactive staff, a tap in pick mode does
                        // nothing.
                        if (info.staffInfo != null && info.staffInfo.isActive()) {
                            PickManager.getInstance()
                                    .toggleCheckStaff(
                                            info.getId(),
                                            new BooleanResultCallback() {
                                                @Override
                                                public void onTrueOnUiThread() {
                                                    // Only the tapped row is redrawn, so its checkbox
                                                    // picks up the new check status from PickManager.
                                                    adapter.notifyItemChanged(position);
                                                }
                                            });
                        }
                    } else if (from == FROM_SEND_CONTACT_CARD) {
                        Event.OnSendContactCardSelect result =
                                new Event.OnSendContactCardSelect();
                        result.targetId = info.getId();
                        // The selected contact is handed over through EventBus instead of a return
                        // value. The fragment itself does not close.
                        EventBus.getDefault().post(result);
                    } else {
                        // 联系人首页，打开个人详情
                        Bundle bundle = new Bundle();
                        bundle.putString(Const.USER_ID, info.getId());
                        RouterManager.goActivity(requireContext(), StaffDetailActivity.class, bundle);
                    }
                });

        if (from == FROM_CONTACT_LIST) {
            adapter.addChildClickViewIds(R.id.iv_chat, R.id.iv_call);
            adapter.setOnItemChildClickListener(
                    (adapter1, view1, position) -> {
                        FavContactInfo info = adapter.getItem(position);
                        if (view1.getId() == R.id.iv_chat) {
                            RongIM.getInstance().startPrivateChat(requireContext(), info.getId(), info.getName());
                        } else {
                            // info.mobile is filled in by bindStarContactInfo's staff fetch, so
                            // the number is only known after that fetch has succeeded.
                            PhoneUtils.dial(info.mobile);
                        }
                    });
        }
        binding.recyclerView.setAdapter(adapter);
        // Tied to the view lifecycle, so updates stop once the view is destroyed. Each emitted
        // list replaces the adapter's data as a whole.
        contactStarViewModel.starContactList.observe(getViewLifecycleOwner(), adapter::setNewInstance);
    }

    @Override
    public void loadData() {
        // Calls made before onViewCreated find no view model and do nothing.
        if (contactStarViewModel != null) {
            contactStarViewModel.getStarContactList();
        }
    }

    @Subscribe
    public void onStarContactUpdateEvent(cn.rongcloud.rce.lib.model.Event.ContactStarUpdateEvent event) {
        loadData();
    }
}
