/*
 * Click listener for the back view of PrivateChatSelectFragment. Each click builds a join point
 * and hands a closure to UiHook's around advice, which then runs onClick_aroundBody0. That body
 * tells the fragment's listener that back was pressed, or does nothing if no listener is set.
 */
package com.huawei.hwmchat.view.fragment;

import android.view.View;

import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 返回按钮点击监听
 */
class PrivateChatSelectFragment$3 implements View.OnClickListener {
  /**
   * Static click-point description, filled by ajc$preClinit when the class loads.
   */
  private static JoinPoint.StaticPart ajc$tjp_0;

  final PrivateChatSelectFragment fragment;

  static {
    ajc$preClinit();
  }

  private static void ajc$preClinit() {
    Factory factory = new Factory("PrivateChatSelectFragment.java", PrivateChatSelectFragment$3.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmchat.view.fragment.PrivateChatSelectFragment$3", "android.view.View", "v", "", "void"), 102);
  }

  PrivateChatSelectFragment$3(PrivateChatSelectFragment fragment) {
    this.fragment = fragment;
  }

  static final void onClick_aroundBody0(PrivateChatSelectFragment$3 listener, View view, JoinPoint joinPoint) {
    // Reads fragmentListener at click time, so a listener set after the view was built is still
    // reached.
    if (listener.fragment.fragmentListener != null) {
      listener.fragment.fragmentListener.onSelectBackClicked();
    }
  }

  public void onClick(View view) {
    try {
      JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
      // Nothing is handled directly here. The closure carries this listener, the view and the join
      // point to the advice.
      UiHook.aspectOf().aroundJoinClickPoint(new PrivateChatSelectFragment$3$AjcClosure1(new Object[] { this, view, joinPoint }).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      // Rethrows whatever the advice throws, checked or not, without wrapping it.
      throw sneakyThrow(throwable);
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
