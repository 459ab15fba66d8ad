package tinker.sample.android;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int colorAccent = 2131099954;
        public static final int colorPrimary = 2131099969;
        public static final int colorPrimaryDark = 2131099970;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165269;
        public static final int activity_vertical_margin = 2131165270;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int patchsdk_pb_color = 2131232343;

        private drawable() {
        }
    }

    public static final class id {
        public static final int patchsdk_btn_install = 2131299795;
        public static final int patchsdk_btn_not_update = 2131299796;
        public static final int patchsdk_btn_update = 2131299797;
        public static final int patchsdk_content = 2131299798;
        public static final int patchsdk_download = 2131299799;
        public static final int patchsdk_install = 2131299800;
        public static final int patchsdk_pb = 2131299801;
        public static final int patchsdk_tv_desc = 2131299802;
        public static final int patchsdk_tv_latest_version = 2131299803;
        public static final int patchsdk_tv_title = 2131299804;
        public static final int patchsdk_tv_update_time = 2131299805;
        public static final int patchsdk_view_split = 2131299806;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_full_update = 2131492944;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131624287;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820665;
        public static final int msg_no_permissions = 2131824075;
        public static final int test_resource = 2131826079;

        private string() {
        }
    }
}
