package com.valvonor.memorycard;

public final class R {
    private R() {}

    public static final class string {
        private string() {}
        public static int app_name = 0x7f0e0027;
        public static int main_tab_today = 0x7f0e01d6;
        public static int main_tab_notebook = 0x7f0e01d5;
        public static int main_tab_more = 0x7f0e01d4;
        public static int main_fab_content_description = 0x7f0e01d0;
        public static int main_fab_start_study = 0x7f0e01d3;
        public static int main_fab_quicknote = 0x7f0e01d2;
        public static int main_fab_import = 0x7f0e01d1;
        public static int main_fab_backfill = 0x7f0e01cf;
        public static int update_optional_title = 0x7f0e0360;
        public static int update_forced_title = 0x7f0e035b;
        public static int update_forced_body = 0x7f0e035a;
        public static int update_action_now = 0x7f0e0353;
        public static int update_action_later = 0x7f0e0352;
        public static int update_action_exit = 0x7f0e0351;
        public static int update_downloading = 0x7f0e0355;
        public static int update_failed_network = 0x7f0e0357;
        public static int update_failed_checksum = 0x7f0e0356;
        public static int update_failed_no_space = 0x7f0e0359;
        public static int update_failed_no_installer = 0x7f0e0358;
        public static int update_need_install_permission = 0x7f0e035f;
        public static int update_action_open_settings = 0x7f0e0354;
        public static int update_manual_up_to_date = 0x7f0e035e;
        public static int update_manual_failed = 0x7f0e035c;
        public static int update_manual_ok = 0x7f0e035d;
        public static int about_contact = 0x7f0e036c;
        public static int about_credits = 0x7f0e036d;
        public static int about_email_copied = 0x7f0e0002;
        public static int about_no_store_or_browser = 0x7f0e0003;
        public static int about_oss_licenses = 0x7f0e036e;
        public static int about_privacy = 0x7f0e036f;
        public static int about_product_notice = 0x7f0e0370;
        public static int about_rate = 0x7f0e0371;
        public static int about_tagline = 0x7f0e0372;
        public static int about_terms = 0x7f0e0373;
        public static int about_title = 0x7f0e0008;
        public static int about_version_label = 0x7f0e0374;
        public static int before_footer_hint = 0x7f0e0041;
        public static int before_goal_hint = 0x7f0e0042;
        public static int before_goal_tag = 0x7f0e0043;
        public static int before_start_button = 0x7f0e0044;
        public static int common_cancel = 0x7f0e0099;
        public static int stage0_import_help = 0x7f0e03ca;
    }

    public static final class style {
        private style() {}
        public static int Theme_ValvonorMemoryCard = 0x7f0f000a;
    }

    public static final class xml {
        private xml() {}
        public static int file_paths = 0x7f110000;
    }

    public static final class raw {
        private raw() {}
        public static int completion_sound = 0x7f0d0005;
        public static int alarm_tone = 0x7f0d0002;
        public static int alarm_happybells = 0x7f0d0000;
        public static int alarm_harp = 0x7f0d0001;
        public static int alarm_uplifting = 0x7f0d0003;
        public static int checkin_celebrate = 0x7f0d0004;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 0x7f0c0000;
        public static int ic_launcher_round = 0x7f0c0003;
        public static int ic_launcher_foreground = 0x7f0c0002;
        public static int ic_launcher_background = 0x7f0c0001;
    }

    public static final class drawable {
        private drawable() {}
    }
}
