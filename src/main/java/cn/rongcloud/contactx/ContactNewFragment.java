/*
 * Placeholder contacts list: the action button is hidden, and both the update-event handler and
 * loadData do nothing.
 */
package cn.rongcloud.contactx;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.rongcloud.rce.lib.model.Event;

import org.greenrobot.eventbus.Subscribe;

public class ContactNewFragment extends ContactListBaseFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.llBtn.setVisibility(View.GONE);
    }

    /**
     * The event is received only if the fragment is registered on the event bus, and nothing is
     * reloaded.
     */
    @Subscribe
    public void onContactNewUpdateEvent(Event.ContactNewUpdateEvent event) {

    }

    @Override
    public void loadData() {

    }

}
