/*
 * Click listener for the empty area of PrivateChatSelectFragment, which is shown in landscape.
 * Like the back-button listener, it routes each click through UiHook's around advice. The wrapped
 * body then calls onEmptyViewClicked on the fragment's listener when one is set.
 */
package com.huawei.hwmchat.view.fragment;

import android.view.View;

import com.huawei.hwmfoundation.hook.uihook.UiHook;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PrivateChatSelectFragment$4 implements View.OnClickListener {
   /**
    * Filled by the static block below, which runs when the class loads and so before any click can
    * use it.
    */
   private static JoinPoint.StaticPart ajc$tjp_0;

   final PrivateChatSelectFragment fragment;

   PrivateChatSelectFragment$4(PrivateChatSelectFragment fragment) {
      this.fragment = fragment;
   }

   static final void onClick_aroundBody0(PrivateChatSelectFragment$4 listener, View view, JoinPoint joinPoint) {
      // The listener is looked up at click time and may be null, in which case the click is
      // ignored.
      if (listener.fragment.fragmentListener != null) {
         listener.fragment.fragmentListener.onEmptyViewClicked();
      }
   }

   public void onClick(View view) {
      try {
         JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
         // The closure passes this listener, the view and the join point to onClick_aroundBody0
         // once the advice proceeds.
         UiHook.aspectOf().aroundJoinClickPoint(new PrivateChatSelectFragment$4$AjcClosure1(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
         // Any Throwable from the advice leaves unchanged through the generic cast in sneakyThrow.
         throw sneakyThrow(throwable);
      }
   }

   static {
      ajc$preClinit();
   }

   private static void ajc$preClinit() {
      Factory factory = new Factory("PrivateChatSelectFragment.java", PrivateChatSelectFragment$4.class);
      ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.huawei.hwmchat.view.fragment.PrivateChatSelectFragment$4", "android.view.View", "v", "", "void"), 111);
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
      throw (T) throwable;
   }
}
