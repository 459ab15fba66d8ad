/*
 * Lists the current picks of the ContactsPickHelper for the given pickKey and lets the user remove
 * them or confirm. Picks are copied into the adapter once when the view is created; each removal
 * cancels the pick in the helper, drops the row and recomputes the title summary and whether
 * confirm is enabled. Confirm posts an event carrying only the requestCode and closes the
 * activity, leaving the picks themselves in the helper.
 */
package com.valnovik.module.contacts.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.event.Event;
import com.valnovik.base.util.StringUtils;
import com.valnovik.component.router.bean.ContactsPickBean;
import com.valnovik.module.contacts.R;
import com.valnovik.module.contacts.databinding.FragmentContactsCheckedBinding;
import com.valnovik.module.contacts.pick.ContactsPickHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ContactsCheckedFragment extends Fragment {

    public static ContactsCheckedFragment newInstance(Bundle bundle) {
        ContactsCheckedFragment fragment = new ContactsCheckedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private FragmentContactsCheckedBinding binding;

    private BaseQuickAdapter<ContactsPickBean, BaseViewHolder> checkedAdapter;

    /**
     * Null when the arguments lack it, which getInstance maps to the default instance.
     */
    private String pickKey;
    /**
     * Echoed in the confirm event so the receiver can tell which pick request finished.
     */
    private int requestCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pickKey = getArguments().getString("pickKey");
            requestCode = getArguments().getInt("requestCode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contacts_checked, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.ivBack.setOnClickListener(v -> {
            requireActivity().finish();
        });

        binding.tvConfirm.setOnClickListener(v -> {
            // The event holds no pick list; whoever handles it gets the picks from the helper
            // under the same key.
            Event.OnMultiPickContactsConfirmEvent event = new Event.OnMultiPickContactsConfirmEvent();
            event.requestCode = requestCode;
            EventBus.getDefault().post(event);
            requireActivity().finish();
        });


        checkedAdapter = createCheckedAdapter();
        checkedAdapter.addChildClickViewIds(R.id.iv_remove);
        checkedAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            // The item must be read before removeAt, since afterwards the position points at the
            // next row. A disabled id stays picked in the helper even though its row is removed
            // here.
            ContactsPickHelper.getInstance(pickKey).cancelPick(checkedAdapter.getItem(position));
            checkedAdapter.removeAt(position);
            refreshCheckedSummary();
        });
        binding.recyclerView.setAdapter(checkedAdapter);

        List<ContactsPickBean> contactsPickBeans = ContactsPickHelper.getInstance(pickKey).getNewPickNodes();
        if (contactsPickBeans != null) {
            // A separate list for the adapter, so removing rows from it leaves the helper's own
            // data alone.
            List<ContactsPickBean> newBeans = new ArrayList<>(contactsPickBeans);
            checkedAdapter.setNewInstance(newBeans);
        }

        refreshCheckedSummary();

    }

    private void refreshCheckedSummary() {
        // Example: three member rows and one organization give the organization summary with 3 and
        // 1; two organizations alone give it with 0 and 2; an empty list keeps the member summary
        // with 0 and disables confirm.
        List<ContactsPickBean> contactsPickBeans = checkedAdapter.getData();
        int size = contactsPickBeans.size();
        int memberCount = 0;
        int orgCount = 0;
        for (ContactsPickBean bean : contactsPickBeans) {
            // item type 1 is an organization, everything else a member
            if (bean.getItemType() == 1) {
                orgCount += 1;
            } else {
                memberCount += 1;
            }
        }
        String summary = getString(R.string.contacts_pick_summary, memberCount);
        if (memberCount > 0 && orgCount > 0) {
            summary = getString(R.string.contacts_pick_org_summary, memberCount, orgCount);
        } else if (memberCount > 0) {
            summary = getString(R.string.contacts_pick_summary, memberCount);
        } else if (orgCount > 0) {
            summary = getString(R.string.contacts_pick_org_summary, memberCount, orgCount);
        }
        binding.tvTitle.setText(summary);
        binding.tvConfirm.setEnabled(size > 0);
    }

    private BaseQuickAdapter<ContactsPickBean, BaseViewHolder> createCheckedAdapter() {
        return new BaseQuickAdapter<ContactsPickBean, BaseViewHolder>(R.layout.contacts_checked_item) {
            @Override
            protected void convert(BaseViewHolder helper, ContactsPickBean item) {
                ImageView ivPortrait = helper.getView(R.id.iv_portrait);
                Glide.with(ivPortrait).load(item.getPortrait()).placeholder(R.mipmap.contacts_default_portrait).into(ivPortrait);
                helper.setText(R.id.tv_title, item.getName());
                helper.setText(R.id.tv_duty, item.getDuty());
                // Joins company and department with " | "; when that yields an empty string the
                // row is hidden.
                String company = StringUtils.join(" | ", item.getCompany(), item.getDepartment());
                if (TextUtils.isEmpty(company)) {
                    // Visibility is set in both branches because recycled rows may carry the state
                    // of an earlier item.
                    helper.setGone(R.id.tv_company_and_department, true);
                } else {
                    helper.setText(R.id.tv_company_and_department, company);
                    helper.setVisible(R.id.tv_company_and_department, true);
                }
            }
        };
    }

}
