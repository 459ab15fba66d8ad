/*
 * Shows recent contacts with a "clear" button, driven by ContactLatelyViewModel. Each row's
 * details are bound asynchronously by the view model. A row tap opens the staff detail screen, and
 * child taps start a private chat or dial the phone. The clear button is shown only while the list
 * has entries. An event subscription reloads the list when recent contacts change.
 */
package cn.rongcloud.contactx;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.bean.ContactLatelyBean;
import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.contact.StaffDetailActivity;

import com.blankj.utilcode.util.PhoneUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.dialog.BaseTextListDialog;
import com.valnovik.base.event.Event;
import com.valnovik.base.util.BaseMobileUtils;
import com.valnovik.base.view.EmptyView;
import com.valnovik.component.router.RouterManager;

import io.rong.imkit.RongIM;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ContactLatelyFragment extends ContactListBaseFragment {

    private ContactLatelyViewModel contactLatelyViewModel;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contactLatelyViewModel = new ViewModelProvider(this).get(ContactLatelyViewModel.class);
        binding.tvCategoryName.setText("最近联系人");
        binding.ivBtnIcon.setImageResource(R.drawable.contact_clear_icon);
        binding.tvBtnName.setText("清除");
        // The clear button starts hidden. The observer shows it once a non-empty list arrives.
        binding.llBtn.setVisibility(View.GONE);
        binding.llBtn.setOnClickListener(view1 -> {
            contactLatelyViewModel.clearContactLately();
        });
        BaseQuickAdapter<ContactLatelyBean, BaseViewHolder> adapter = new BaseQuickAdapter<ContactLatelyBean, BaseViewHolder>(R.layout.contact_comm_staff_item) {
            @Override
            protected void convert(BaseViewHolder holder, ContactLatelyBean item) {
                contactLatelyViewModel.bindContactLatelyData(holder, item);
            }
        };
        adapter.setEmptyView(
                new EmptyView(getContext(), R.drawable.contact_lately_chat_list_empty, getString(R.string.contact_no_record_of_chat))
        );
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString(Const.USER_ID, adapter.getItem(position).id);
            RouterManager.goActivity(requireContext(), StaffDetailActivity.class, bundle);
        });
        // Child clicks must be registered before they reach the child-click listener. Any id other
        // than iv_chat is handled as iv_call.
        adapter.addChildClickViewIds(R.id.iv_chat, R.id.iv_call);
        adapter.setOnItemChildClickListener((adapter1, view1, position) -> {

            final ContactLatelyBean item = adapter.getItem(position);

            if (view1.getId() == R.id.iv_chat) {
                RongIM.getInstance().startPrivateChat(requireContext(), item.id, item.name);
            } else {
                // item.mobile is filled in by the view model when the row's staff details load.
                // Before that it may be null, and then nothing happens if the helper returns null.
                List<String> list = BaseMobileUtils.replaceToList(item.mobile);

                if (list != null) {
                    // When the mobile field holds several numbers, a picker dialog lets the user
                    // choose which one to dial.
                    if (list.size() > 1) {
                        BaseTextListDialog baseTextListDialog = new BaseTextListDialog(list);
                        baseTextListDialog.setOnItemClickListener(phone -> PhoneUtils.dial(phone));
                        baseTextListDialog.show(getParentFragmentManager(), "BaseTextListDialog");
                    } else {
                        // With a single entry, the raw mobile field is dialed as stored rather
                        // than the list element.
                        PhoneUtils.dial(item.mobile);
                    }
                }
            }

        });
        binding.recyclerView.setAdapter(adapter);
        contactLatelyViewModel.contactLatelyList.observe(getViewLifecycleOwner(), staffs -> {
            // A null list (for example after clearing) or an empty list hides the clear button.
            if (staffs != null && staffs.size() != 0) {
                binding.llBtn.setVisibility(View.VISIBLE);
            } else {
                binding.llBtn.setVisibility(View.GONE);
            }
            adapter.setNewInstance(staffs);
        });
    }

    @Subscribe
    public void onLatelyContactUpdateEvent(Event.OnContactLatelyUpdateEvent event) {
        loadData();
    }

    @Override
    public void loadData() {
        // loadData can run before onViewCreated has created the view model, so the call is skipped
        // in that case.
        if (contactLatelyViewModel != null) {
            contactLatelyViewModel.getLatelyContactList();
        }
    }

}
