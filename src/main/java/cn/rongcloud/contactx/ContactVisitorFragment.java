/*
 * Reuses the shared contact list layout with its button row hidden; it loads no data and ignores
 * visitor update events.
 */
package cn.rongcloud.contactx;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.rongcloud.rce.lib.model.Event;

import org.greenrobot.eventbus.Subscribe;

public class ContactVisitorFragment extends ContactListBaseFragment {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // binding is used only after the base class has set it up in this call.
        super.onViewCreated(view, savedInstanceState);
        // 隐藏按钮行
        binding.llBtn.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {

    }

    @Subscribe
    public void onContactVisitorUpdateEvent(Event.ContactVisitorUpdateEvent event) {

    }

}
