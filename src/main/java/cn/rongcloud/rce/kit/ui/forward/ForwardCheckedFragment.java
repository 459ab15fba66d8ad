/*
 * Shows the contacts picked so far in a multi-pick flow and lets the user remove some or confirm.
 * When the view is created, it copies ContactsMultiPickManager's picked list into a
 * BaseQuickAdapter. Removing a row cancels that pick in the manager and updates the title count.
 * Confirm posts an OnMultiPickContactsConfirmEvent carrying the argument requestCode and closes
 * the host activity. Back closes it without posting anything.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.databinding.FragmentForwardCheckedBinding;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.event.Event;
import com.valnovik.base.util.StringUtils;
import com.valnovik.component.router.bean.ContactsPickBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ForwardCheckedFragment extends Fragment {

    private String pickKey;
    /**
     * Echoed in the confirm event so whoever receives it can match it to its pick request; it is 0
     * when the argument is missing.
     */
    private int requestCode;
    private FragmentForwardCheckedBinding binding;
    private BaseQuickAdapter<ContactsPickBean, BaseViewHolder> checkedAdapter;

    public static ForwardCheckedFragment newInstance(Bundle bundle) {
        ForwardCheckedFragment fragment = new ForwardCheckedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pickKey = getArguments().getString("pickKey");
            requestCode = getArguments().getInt("requestCode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_forward_checked, container, false);
        // Lets data binding observe LiveData on this fragment's lifecycle.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.ivBack.setOnClickListener(v -> {
            requireActivity().finish();
        });
        binding.tvConfirm.setOnClickListener(v -> {
            Event.OnMultiPickContactsConfirmEvent onMultiPickContactsConfirmEvent = new Event.OnMultiPickContactsConfirmEvent();
            onMultiPickContactsConfirmEvent.requestCode = requestCode;
            EventBus.getDefault().post(onMultiPickContactsConfirmEvent);
            requireActivity().finish();
        });
        checkedAdapter = createCheckedAdapter();
        checkedAdapter.addChildClickViewIds(R.id.iv_remove);
        checkedAdapter.setOnItemChildClickListener((adapter, view1, position) -> {
            // The item is read before removeAt, since removal shifts later positions. The manager
            // is updated first so its picked set matches the list.
            ContactsMultiPickManager.getInstance().cancelPick(checkedAdapter.getItem(position));
            checkedAdapter.removeAt(position);
            refreshCheckedSummary();
        });
        binding.recyclerView.setAdapter(checkedAdapter);
        // The adapter gets a copy, so its removals change only its own list and the manager
        // changes only through cancelPick. A null result leaves the list empty.
        List<ContactsPickBean> arrayList = ContactsMultiPickManager.getInstance().getNewPickNodes();
        if (null != arrayList) {
            checkedAdapter.setNewInstance(new ArrayList<>(arrayList));
        }
        // Runs even on an empty list, so the title shows 0 and confirm starts disabled.
        refreshCheckedSummary();
    }

    private void refreshCheckedSummary() {
        // Confirm is enabled only while at least one contact remains; removing the last row
        // disables it.
        int count = checkedAdapter.getItemCount();
        binding.tvTitle.setText(getString(R.string.rce_selected_contacts_count, count));
        binding.tvConfirm.setEnabled(count > 0);
    }

    private BaseQuickAdapter<ContactsPickBean, BaseViewHolder> createCheckedAdapter() {
        return new BaseQuickAdapter<ContactsPickBean, BaseViewHolder>(R.layout.forward_checked_item) {
            @Override
            protected void convert(BaseViewHolder holder, ContactsPickBean item) {
                ImageView icon = holder.getView(R.id.iv_portrait);
                // The file transfer entry is recognised by its localized name and gets the local
                // icon instead of a remote portrait.
                if (item.getName().equals(getString(R.string.rce_file_transfer))) {
                    icon.setImageResource(R.drawable.rc_file_help);
                } else {
                    Glide.with(icon)
                            .load(item.getPortrait())
                            .placeholder(R.drawable.rce_default_portrait)
                            .into(icon);
                }
                holder.setText(R.id.tv_title, item.getName());
                holder.setText(R.id.tv_duty, item.getDuty());
                // Company and department are joined with " | ". An empty result hides the line.
                // Otherwise the text is set and the line made visible again, since a recycled row
                // may have been hidden before.
                String correlation = StringUtils.join(" | ", item.getCompany(), item.getDepartment());
                if (TextUtils.isEmpty(correlation)) {
                    holder.setGone(R.id.tv_company_and_department, true);
                } else {
                    holder.setText(R.id.tv_company_and_department, correlation);
                    holder.setVisible(R.id.tv_company_and_department, true);
                }
            }
        };
    }


}
