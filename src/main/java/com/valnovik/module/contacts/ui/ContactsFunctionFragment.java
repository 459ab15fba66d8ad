/*
 * Shows the contacts function entries and opens the members list for the group company, the user's
 * company or the user's department whenever the view model publishes new info. Arguments give
 * pickMode and requestCode. Mode 2 posts an EventBus event, and any other mode starts
 * ContactsMembersActivity with the organization id and all the arguments.
 */
package com.valnovik.module.contacts.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.valnovik.base.event.Event;
import com.valnovik.component.router.RouterManager;
import com.valnovik.module.contacts.R;
import com.valnovik.module.contacts.databinding.FragmentContactsFunctionBinding;

import org.greenrobot.eventbus.EventBus;

public class ContactsFunctionFragment extends Fragment {

    /**
     * A null bundle leaves pickMode and requestCode at 0.
     */
    public static ContactsFunctionFragment newInstance(Bundle bundle) {
        ContactsFunctionFragment fragment = new ContactsFunctionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private FragmentContactsFunctionBinding binding;
    private int pickMode;
    private int requestCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Both default to 0 when the key is missing.
            pickMode = getArguments().getInt("pickMode", 0);
            requestCode = getArguments().getInt("requestCode", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves it to the fragment manager to attach the root.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_contacts_function, container, false);
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the fragment, not its view, so values set before the view is recreated are
        // still held.
        ContactsFunctionViewModel viewModel = new ViewModelProvider(this).get(ContactsFunctionViewModel.class);
        binding.setViewModel(viewModel);

        // LiveData hands its last value to a new observer. So when the view is recreated,
        // any value already set is skipped and only later values open the members list.
        observeNew(viewModel.groupCompanyInfo, contactsNodeBean -> openContactsMembersList(contactsNodeBean.id));
        observeNew(viewModel.myCompanyInfo, contactsMemberBean -> openContactsMembersList(contactsMemberBean.company_id));
        observeNew(viewModel.myDepartmentInfo, contactsMemberBean -> openContactsMembersList(contactsMemberBean.department_id));

    }

    /**
     * A one-element array lets the lambda clear the flag. Only the first delivery is dropped, and
     * only if a value existed when observing began. Observing with the view's lifecycle removes
     * the observer when the view is destroyed.
     */
    private <T> void observeNew(LiveData<T> liveData, Observer<T> observer) {
        final boolean[] skip = {liveData.getValue() != null};
        liveData.observe(getViewLifecycleOwner(), value -> {
            if (skip[0]) {
                skip[0] = false;
                return;
            }
            observer.onChanged(value);
        });
    }

    private void openContactsMembersList(String organizationId) {
        // pick mode 2 lets the hosting picker show the members in place
        if (pickMode == 2) {
            Event.OnMultiPickContactsMemberEvent event = new Event.OnMultiPickContactsMemberEvent();
            event.requestCode = requestCode;
            event.organizationId = organizationId;
            EventBus.getDefault().post(event);
        } else {
            // The arguments are copied after organizationId, so an organizationId key in them
            // would replace it.
            Bundle bundle = new Bundle();
            bundle.putString("organizationId", organizationId);
            if (getArguments() != null) {
                bundle.putAll(getArguments());
            }
            RouterManager.goActivity(requireContext(), ContactsMembersActivity.class, bundle);
        }

    }

}
