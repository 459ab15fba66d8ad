/*
 * Handles quick-menu actions: opening the meeting create, join and book screens through a
 * MeetingService obtained from ARouter, and launching a configured sub app. After a meeting screen
 * opens, it sets closeMenu to true so the observing view can dismiss the menu. The sub app action
 * leaves closeMenu unchanged.
 */
package com.valnovik.module.main.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.dialog.BottomTipDialog;
import com.valnovik.component.router.meeting.MeetingService;
import com.valnovik.module.home.subapp.SubAppManager;

public class FastMenuViewModel extends BaseViewModel {

  private final MutableLiveData<Boolean> _closeMenu = new MutableLiveData<>();
  public final LiveData<Boolean> closeMenu = _closeMenu;

  private MeetingService meetingService;

  public FastMenuViewModel(Application application) {
    super(application);

    // The service is looked up once by its route path when the ViewModel is built and is reused by
    // every meeting action.
    meetingService = (MeetingService) ARouter.getInstance().build(
        "/meeting/MeetingService").navigation();

  }

  public void onFastMeetingClick() {

    // Creating a meeting requires authorization for "hwmeeting". Without it, the tip appears in a
    // bottom dialog when parentFragmentManager is set, or as a long toast otherwise, and the menu
    // stays open.
    if (meetingService.getAuthorizationState("hwmeeting")) {
      meetingService.createMeetingView(getApplication());
      // setValue requires the main thread, so these click handlers must be called there.
      _closeMenu.setValue(true);
    } else {
      String authorizationTips = meetingService.getAuthorizationTips("hwmeeting");

      if (parentFragmentManager == null) {
        ToastUtils.showLong(authorizationTips);
      } else {
        BottomTipDialog bottomTipDialog = new BottomTipDialog();
        bottomTipDialog.setTip(authorizationTips);
        bottomTipDialog.show(parentFragmentManager,"BottomTipDialog");
      }
    }
  }

  public void onJoinMeetingClick() {
    meetingService.joinMeetingView(getApplication());
    _closeMenu.setValue(true);
  }

  public void onSubscribeMeetingClick() {
    meetingService.bookMeetingView(getApplication());
    _closeMenu.setValue(true);
  }

  public void onStartProcessClick() {
      SubAppManager.getInstance().openConfigSubApp("InitiateProcess");
  }
}
