/*
 * Hosts the contact-picking fragment and, through EventBus, reports a failed forward result when
 * the user backs out. The fragment is built from the launching intent's extras in the
 * send-contact-card mode. Closing with an empty back stack releases the fragment before the result
 * event is posted.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.os.Bundle;
import android.view.View;

import cn.rongcloud.contact.R;

import com.alibaba.fastjson.JSONArray;
import com.gyf.immersionbar.ImmersionBar;
import com.valnovik.base.activity.BaseBaseActivity;
import com.valnovik.base.event.Event;

import org.greenrobot.eventbus.EventBus;

public class ContactPickNewActivity extends BaseBaseActivity {
    public static final String SELF_CHECK_FLAG = "selfCheckFlag";
    public static final String LIMIT = "limit";
    public static final String FROM = "from";

    private ContactPickNewFragment contactPickNewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_pick2);
        // the fragment has its own summary bar; the layout's one does nothing here
        findViewById(R.id.summaryLinearLayout).setVisibility(View.GONE);

        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up here instead of adding a second copy; a new one is created only when none is found.
        if (savedInstanceState != null) {
            contactPickNewFragment = (ContactPickNewFragment) getSupportFragmentManager().findFragmentById(R.id.fl_outer_container);
        }
        if (contactPickNewFragment == null) {
            contactPickNewFragment = ContactPickNewFragment.newInstance(ContactPickNewFragment.FROM_SEND_CONTACT_CARD, getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_outer_container, contactPickNewFragment).commit();
        }

    }

    @Override
    public void onBackPressed() {

        // An empty back stack means this press will close the activity, so the fragment is
        // released and a failed result is posted first; with entries on the stack, the press only
        // pops a fragment.
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackEntryCount == 0) {
            release();
            sendForwardMessageResultEvent(false, null);
        }
        super.onBackPressed();
    }

    public void release() {
        if (contactPickNewFragment != null) {
            contactPickNewFragment.release();
        }
    }

    /**
     * requestCode is read from the launching intent and defaults to 0 when missing; the back-press
     * path passes false with null targetChats.
     */
    protected void sendForwardMessageResultEvent(boolean result, JSONArray targetChats) {
        int requestCode = 0;
        if (getIntent() != null) {
            requestCode = getIntent().getIntExtra("requestCode", 0);
        }
        Event.OnForwardMessageResultEvent event = new Event.OnForwardMessageResultEvent();
        event.status = result;
        event.requestCode = requestCode;
        event.targetChats = targetChats;
        EventBus.getDefault().post(event);
    }

    @Override
    protected void setStatusBarStyle() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
    }
}
