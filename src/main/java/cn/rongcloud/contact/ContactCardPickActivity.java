/*
 * Shows a contact picker fragment set up for sending a contact card, then listens on the default
 * EventBus for the selection event. On a selection, it loads the staff record for the chosen id,
 * wraps its id and name in a UserInfo, and returns that as the OK result before finishing. Back
 * presses go to the fragment first.
 */
package cn.rongcloud.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.rongcloud.common.Const;
import cn.rongcloud.picker.ContactPickFragment;
import cn.rongcloud.rce.lib.UserTask;

import com.valnovik.base.activity.BaseBaseActivity;
import com.valnovik.base.event.Event;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.rong.imlib.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择联系人发送用户卡片,使用的时候要将此Activity注册到主module的AndroidManifest.xml中
 * <p>
 * 设置结果如下：
 * <p>
 * intent.putExtra(Const.CONTACT, info);
 * <p>
 * setResult(RESULT_OK, intent);
 * <p>
 * finish();
 */
public class ContactCardPickActivity extends BaseBaseActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_contact_card_pick);
    // Only adds the fragment on first creation; after recreation the fragment manager restores it,
    // so adding again would stack a duplicate.
    if (savedInstanceState == null) {
      ContactPickFragment contactPickFragment =
          ContactPickFragment.newInstance(ContactPickFragment.FROM_SEND_CONTACT_CARD);
      getSupportFragmentManager()
          .beginTransaction()
          .replace(R.id.fl_root_container, contactPickFragment)
          .commit();
    }
    EventBus.getDefault().register(this);
  }

  @SuppressWarnings("unused")
  @Subscribe
  public void onSendContactCardSelectEvent(Event.OnSendContactCardSelect select) {
    // Results are observed on the main thread so setResult and finish run on the UI thread; lookup
    // errors are only printed, and the activity stays open.
    UserTask.getInstance()
        .getStaffInfo(select.targetId)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            staffInfo -> {
              // No portrait URI is passed, so the card carries only id and name.
              UserInfo info = new UserInfo(staffInfo.getId(), staffInfo.getName(), null);
              Intent intent = new Intent();
              intent.putExtra(Const.CONTACT, info);
              setResult(Activity.RESULT_OK, intent);
              finish();
            },
            Throwable::printStackTrace);
  }

  @Override
  public void onBackPressed() {
    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_root_container);
    if (fragment instanceof ContactPickFragment) {
      // A true return means the fragment handled the press, so the activity is not closed.
      if (((ContactPickFragment) fragment).onBackPressed()) {
        return;
      }
    }
    super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Balances the registration in onCreate so the bus stops delivering events to a destroyed
    // activity.
    EventBus.getDefault().unregister(this);
  }
}
