/*
 * Gives every bindable variable name in this module's layouts a fixed int id, 0 to 29 in
 * alphabetical order after _all. InnerBrLookup in DataBinderMapperImpl maps the same numbers back
 * to these names, so both must change together.
 */
package com.valnovik.module.main;

public class BR {
  /**
   * _all stands for every property at once rather than a named variable, which is why it holds 0.
   */
  public static final int _all = 0;

  public static final int callViewModel = 1;

  public static final int clickEvent = 2;

  public static final int clickListener = 3;

  public static final int content = 4;

  public static final int detailViewModel = 5;

  public static final int eventOrder = 6;

  public static final int homeFunctionBean = 7;

  public static final int infoViewModel = 8;

  public static final int loginViewModel = 9;

  public static final int mainViewModel = 10;

  public static final int meetingValue = 11;

  public static final int memberManagerViewModel = 12;

  public static final int model = 13;

  public static final int name = 14;

  public static final int onClickListener = 15;

  public static final int orderMeetingViewModel = 16;

  public static final int settingJumpEvent = 17;

  public static final int settingViewModel = 18;

  public static final int splashViewModel = 19;

  public static final int startMeetingViewModel = 20;

  public static final int statusModel = 21;

  public static final int title = 22;

  public static final int uiHandler = 23;

  public static final int viewHolder = 24;

  /**
   * InnerBrLookup turns 25 back into "viewModel"; renumbering here without changing that table
   * breaks the name lookup.
   */
  public static final int viewModel = 25;

  public static final int white = 26;

  public static final int whiteEvent = 27;

  public static final int workbenchBean = 28;

  public static final int workbenchListBean = 29;
}
