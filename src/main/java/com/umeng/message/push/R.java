package com.umeng.message.push;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int upush_notification_content_color = 2131100337;
        public static final int upush_notification_title_color = 2131100338;

        private color() {
        }
    }

    public static final class drawable {
        public static final int umeng_btn_blue = 2131231027;
        public static final int umeng_union_close = 2131231039;
        public static final int umeng_union_close2 = 2131231040;
        public static final int umeng_union_mark = 2131231041;
        public static final int umeng_union_mark2 = 2131231042;
        public static final int umeng_union_mark3 = 2131231043;
        public static final int umeng_union_sound_off = 2131231044;
        public static final int umeng_union_sound_on = 2131231045;

        private drawable() {
        }
    }

    public static final class id {
        public static final int um_interstitial_bottom = 2131297135;
        public static final int um_interstitial_btn_detail = 2131297136;
        public static final int um_interstitial_content = 2131297137;
        public static final int um_interstitial_frame = 2131297138;
        public static final int um_interstitial_iv_close = 2131297139;
        public static final int um_interstitial_iv_logo = 2131297140;
        public static final int um_interstitial_mark = 2131297141;
        public static final int um_interstitial_tv_content = 2131297142;
        public static final int um_interstitial_tv_title = 2131297143;
        public static final int umeng_fi_close = 2131297146;
        public static final int umeng_fi_img = 2131297147;
        public static final int umeng_fi_mark = 2131297148;
        public static final int upush_notification_app_name = 2131297167;
        public static final int upush_notification_banner = 2131297168;
        public static final int upush_notification_content = 2131297169;
        public static final int upush_notification_content_layout = 2131297170;
        public static final int upush_notification_date = 2131297171;
        public static final int upush_notification_large_iv = 2131297172;
        public static final int upush_notification_shade_iv = 2131297173;
        public static final int upush_notification_small_icon = 2131297174;
        public static final int upush_notification_title = 2131297175;
        public static final int upush_notification_top_layout = 2131297176;

        private id() {
        }
    }

    public static final class layout {
        public static final int umeng_fi_layout = 2131493075;
        public static final int umeng_interstitial_btm_layout = 2131493076;
        public static final int umeng_interstitial_layout = 2131493077;
        public static final int upush_notification_banner_layout = 2131493080;
        public static final int upush_notification_shade_layout = 2131493081;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886112;
        public static final int umeng_btn_detail = 2131886281;

        private string() {
        }
    }
}
