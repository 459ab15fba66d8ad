package com.valnovik.component.gesturelock;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int color_finger_on_inner_circle = 2130968918;
        public static final int color_finger_on_outer_circle = 2130968919;
        public static final int color_finger_on_outer_inner_circle = 2130968920;
        public static final int color_finger_up_match_inner_circle = 2130968922;
        public static final int color_finger_up_match_outer_circle = 2130968923;
        public static final int color_finger_up_match_outer_inner_circle = 2130968924;
        public static final int color_finger_up_un_match_inner_circle = 2130968925;
        public static final int color_finger_up_un_match_outer_circle = 2130968926;
        public static final int color_finger_up_un_match_outer_inner_circle = 2130968927;
        public static final int color_no_finger_inner_circle = 2130968928;
        public static final int color_no_finger_outer_circle = 2130968929;
        public static final int color_no_finger_outer_inner_circle = 2130968930;
        public static final int color_no_select = 2130968931;
        public static final int color_selected = 2130968932;
        public static final int count = 2130968972;
        public static final int display_view_count = 2130969019;
        public static final int finger_on_path_color = 2130969105;
        public static final int finger_up_match_path_color = 2130969106;
        public static final int finger_up_un_match_path_color = 2130969107;
        public static final int isShowArrow = 2130969446;
        public static final int no_finger_stroke_width = 2130969764;
        public static final int path_alpha = 2130969814;
        public static final int path_width = 2130969816;
        public static final int rate_arrow = 2130969888;
        public static final int rate_finger_on_inner_circle = 2130969889;
        public static final int rate_finger_up_match_inner_circle = 2130969890;
        public static final int rate_finger_up_un_match_inner_circle = 2130969891;
        public static final int rate_no_finger_inner_circle = 2130969892;
        public static final int stroke_width_finger_on_inner_circle = 2130970116;
        public static final int stroke_width_finger_on_outer_circle = 2130970117;
        public static final int stroke_width_finger_up_match_inner_circle = 2130970118;
        public static final int stroke_width_finger_up_match_outer_circle = 2130970119;
        public static final int stroke_width_finger_up_un_match_inner_circle = 2130970120;
        public static final int stroke_width_finger_up_un_match_outer_circle = 2130970121;
        public static final int stroke_width_no_finger_inner_circle = 2130970122;
        public static final int stroke_width_no_finger_outer_circle = 2130970123;
        public static final int stroke_width_no_select = 2130970124;
        public static final int stroke_width_selected = 2130970125;
        public static final int style_finger_on_inner_circle = 2130970128;
        public static final int style_finger_on_outer_circle = 2130970129;
        public static final int style_finger_up_match_inner_circle = 2130970130;
        public static final int style_finger_up_match_outer_circle = 2130970131;
        public static final int style_finger_up_un_match_inner_circle = 2130970132;
        public static final int style_finger_up_un_match_outer_circle = 2130970133;
        public static final int style_no_finger_inner_circle = 2130970134;
        public static final int style_no_finger_outer_circle = 2130970135;
        public static final int style_no_select = 2130970136;
        public static final int style_selected = 2130970137;
        public static final int tryTimes = 2130970376;

        private attr() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2131099954;
        public static final int colorPrimary = 2131099969;
        public static final int colorPrimaryDark = 2131099970;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_about = 2131232091;
        public static final int ic_check = 2131232093;
        public static final int ic_launcher_background = 2131232102;
        public static final int ic_launcher_foreground = 2131232103;
        public static final int ic_return = 2131232116;
        public static final int ic_test = 2131232117;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_set = 2131296742;
        public static final int btn_verify = 2131296749;
        public static final int l_display_view = 2131299068;
        public static final int l_gesture_view = 2131299069;
        public static final int l_lock_view = 2131299070;
        public static final int style_fill = 2131300930;
        public static final int style_stroke = 2131300931;
        public static final int style_stroke_and_fill = 2131300932;
        public static final int tv_hint = 2131301310;
        public static final int tv_setting_hint = 2131301504;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_gesture_sample = 2131492946;
        public static final int activity_lock_setting = 2131492953;
        public static final int activity_lock_verify = 2131492954;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131624287;
        public static final int ic_launcher_round = 2131624288;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820665;
        public static final int gesture_set_pwd = 2131820968;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] GestureLockDisplayViews = {2130968931, 2130968932, 2130969019, 2130970124, 2130970125,
                2130970136, 2130970137};
        public static final int GestureLockDisplayViews_color_no_select = 0;
        public static final int GestureLockDisplayViews_color_selected = 1;
        public static final int GestureLockDisplayViews_display_view_count = 2;
        public static final int GestureLockDisplayViews_stroke_width_no_select = 3;
        public static final int GestureLockDisplayViews_stroke_width_selected = 4;
        public static final int GestureLockDisplayViews_style_no_select = 5;
        public static final int GestureLockDisplayViews_style_selected = 6;
        public static final int[] GestureLockViewGroup = {2130968917, 2130968918, 2130968919, 2130968920, 2130968921,
                2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929,
                2130968930, 2130968972, 2130969105, 2130969106, 2130969107, 2130969446, 2130969764, 2130969814,
                2130969816, 2130969888, 2130969889, 2130969890, 2130969891, 2130969892, 2130970116, 2130970117,
                2130970118, 2130970119, 2130970120, 2130970121, 2130970122, 2130970123, 2130970128, 2130970129,
                2130970130, 2130970131, 2130970132, 2130970133, 2130970134, 2130970135, 2130970376};
        public static final int GestureLockViewGroup_color_finger_on = 0;
        public static final int GestureLockViewGroup_color_finger_on_inner_circle = 1;
        public static final int GestureLockViewGroup_color_finger_on_outer_circle = 2;
        public static final int GestureLockViewGroup_color_finger_on_outer_inner_circle = 3;
        public static final int GestureLockViewGroup_color_finger_up = 4;
        public static final int GestureLockViewGroup_color_finger_up_match_inner_circle = 5;
        public static final int GestureLockViewGroup_color_finger_up_match_outer_circle = 6;
        public static final int GestureLockViewGroup_color_finger_up_match_outer_inner_circle = 7;
        public static final int GestureLockViewGroup_color_finger_up_un_match_inner_circle = 8;
        public static final int GestureLockViewGroup_color_finger_up_un_match_outer_circle = 9;
        public static final int GestureLockViewGroup_color_finger_up_un_match_outer_inner_circle = 10;
        public static final int GestureLockViewGroup_color_no_finger_inner_circle = 11;
        public static final int GestureLockViewGroup_color_no_finger_outer_circle = 12;
        public static final int GestureLockViewGroup_color_no_finger_outer_inner_circle = 13;
        public static final int GestureLockViewGroup_count = 14;
        public static final int GestureLockViewGroup_finger_on_path_color = 15;
        public static final int GestureLockViewGroup_finger_up_match_path_color = 16;
        public static final int GestureLockViewGroup_finger_up_un_match_path_color = 17;
        public static final int GestureLockViewGroup_isShowArrow = 18;
        public static final int GestureLockViewGroup_no_finger_stroke_width = 19;
        public static final int GestureLockViewGroup_path_alpha = 20;
        public static final int GestureLockViewGroup_path_width = 21;
        public static final int GestureLockViewGroup_rate_arrow = 22;
        public static final int GestureLockViewGroup_rate_finger_on_inner_circle = 23;
        public static final int GestureLockViewGroup_rate_finger_up_match_inner_circle = 24;
        public static final int GestureLockViewGroup_rate_finger_up_un_match_inner_circle = 25;
        public static final int GestureLockViewGroup_rate_no_finger_inner_circle = 26;
        public static final int GestureLockViewGroup_stroke_width_finger_on_inner_circle = 27;
        public static final int GestureLockViewGroup_stroke_width_finger_on_outer_circle = 28;
        public static final int GestureLockViewGroup_stroke_width_finger_up_match_inner_circle = 29;
        public static final int GestureLockViewGroup_stroke_width_finger_up_match_outer_circle = 30;
        public static final int GestureLockViewGroup_stroke_width_finger_up_un_match_inner_circle = 31;
        public static final int GestureLockViewGroup_stroke_width_finger_up_un_match_outer_circle = 32;
        public static final int GestureLockViewGroup_stroke_width_no_finger_inner_circle = 33;
        public static final int GestureLockViewGroup_stroke_width_no_finger_outer_circle = 34;
        public static final int GestureLockViewGroup_style_finger_on_inner_circle = 35;
        public static final int GestureLockViewGroup_style_finger_on_outer_circle = 36;
        public static final int GestureLockViewGroup_style_finger_up_match_inner_circle = 37;
        public static final int GestureLockViewGroup_style_finger_up_match_outer_circle = 38;
        public static final int GestureLockViewGroup_style_finger_up_un_match_inner_circle = 39;
        public static final int GestureLockViewGroup_style_finger_up_un_match_outer_circle = 40;
        public static final int GestureLockViewGroup_style_no_finger_inner_circle = 41;
        public static final int GestureLockViewGroup_style_no_finger_outer_circle = 42;
        public static final int GestureLockViewGroup_tryTimes = 43;

        private styleable() {
        }
    }
}
