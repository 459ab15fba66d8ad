package cn.rongcloud.contactx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import cn.rongcloud.common.util.EventBusUtil;
import cn.rongcloud.contact.R;
import cn.rongcloud.contact.databinding.FragmentContactListBaseBinding;

/**
 * Base of the contact lists (recent, starred, groups, ...): the header with the category name and
 * its button, and the refreshable list. A list (re)loads each time its page is resumed and on the
 * update events its subclass subscribes to.
 */
public abstract class ContactListBaseFragment extends Fragment {

    protected FragmentContactListBaseBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtil.getInstance().registerEventBus(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contact_list_base, container, false);
        binding.setLifecycleOwner(this);
        binding.smartRefreshLayout.setEnableRefresh(false);
        binding.smartRefreshLayout.setEnableLoadMore(false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void onDestroy() {
        EventBusUtil.getInstance().unregisterEventBus(this);
        super.onDestroy();
    }

    /**
     * Loads the list.
     */
    public abstract void loadData();
}
