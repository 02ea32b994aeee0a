package com.valvonor.memorycard.core.designsystem;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static int add_subject_confirm_button = 2131623968;
        public static int add_subject_name_hint = 2131623969;
        public static int add_subject_pick_color = 2131623970;
        public static int add_subject_title = 2131623971;
        public static int captcha_cancel = 2131624031;
        public static int captcha_desc = 2131624032;
        public static int captcha_field_label = 2131624033;
        public static int captcha_image_a11y = 2131624034;
        public static int captcha_image_broken = 2131624035;
        public static int captcha_refresh = 2131624036;
        public static int captcha_submit = 2131624037;
        public static int captcha_title = 2131624038;
        public static int captcha_wrong = 2131624039;
        public static int common_cancel = 2131624089;
        public static int common_settings = 2131624104;
        public static int entitlement_lapse_body = 2131624123;
        public static int entitlement_lapse_confirm = 2131624124;
        public static int entitlement_lapse_title_beta = 2131624125;
        public static int entitlement_lapse_title_subscription = 2131624126;
        public static int expiry_notice_beta_days = 2131624162;
        public static int expiry_notice_beta_expired = 2131624163;
        public static int expiry_notice_beta_today = 2131624164;
        public static int expiry_notice_dismiss = 2131624165;
        public static int expiry_notice_subscription_days = 2131624166;
        public static int expiry_notice_subscription_expired = 2131624167;
        public static int expiry_notice_subscription_today = 2131624168;
        public static int heat_calendar_legend_high = 2131624220;
        public static int heat_calendar_legend_low = 2131624221;
        public static int memory_halo_a11y = 2131624438;
        public static int memory_spectrum_title = 2131624439;
        public static int memory_spectrum_total = 2131624440;
        public static int memory_tier_familiar = 2131624441;
        public static int memory_tier_recognizable = 2131624442;
        public static int memory_tier_solid = 2131624443;
        public static int memory_tier_unfamiliar = 2131624444;
        public static int memory_timing_future = 2131624445;
        public static int memory_timing_graduated = 2131624446;
        public static int memory_timing_not_in_review = 2131624447;
        public static int memory_timing_overdue = 2131624448;
        public static int memory_timing_queued = 2131624449;
        public static int memory_timing_today = 2131624450;
        public static int memory_timing_tomorrow = 2131624451;
        public static int photo_editor_cancel = 2131624454;
        public static int photo_editor_rotate = 2131624455;
        public static int photo_editor_title = 2131624456;
        public static int photo_editor_title_avatar = 2131624457;
        public static int photo_editor_use = 2131624458;
        public static int photo_source_camera = 2131624459;
        public static int photo_source_gallery = 2131624460;
        public static int photo_syncing = 2131624461;
        public static int photo_thumb_open = 2131624462;
        public static int photo_thumb_open_action = 2131624463;
        public static int photo_thumb_remove = 2131624464;
        public static int photo_thumb_remove_action = 2131624465;
        public static int photo_undecodable = 2131624466;
        public static int photo_viewer_close = 2131624467;
        public static int photo_viewer_close_action = 2131624468;
        public static int richtext_geometry_preview_placeholder = 2131624599;
        public static int subject_duplicate_name = 2131624740;
    }

    public static final class font {
        private font() {}

        public static int nunito_black = 2131230720;
        public static int nunito_bold = 2131230721;
        public static int nunito_extrabold = 2131230722;
        public static int nunito_regular = 2131230723;
        public static int nunito_semibold = 2131230724;
    }

    public static final class drawable {
        private drawable() {}

        public static int avatar_lorelei_01 = 2131165184;
        public static int avatar_lorelei_02 = 2131165185;
        public static int avatar_lorelei_03 = 2131165186;
        public static int avatar_lorelei_04 = 2131165187;
        public static int avatar_lorelei_05 = 2131165188;
        public static int avatar_lorelei_06 = 2131165189;
        public static int avatar_lorelei_07 = 2131165190;
        public static int avatar_lorelei_08 = 2131165191;
        public static int avatar_lorelei_09 = 2131165192;
        public static int avatar_lorelei_10 = 2131165193;
        public static int avatar_lorelei_11 = 2131165194;
        public static int avatar_lorelei_12 = 2131165195;
        public static int avatar_lorelei_13 = 2131165196;
        public static int avatar_lorelei_14 = 2131165197;
        public static int avatar_lorelei_15 = 2131165198;
        public static int avatar_lorelei_16 = 2131165199;
        public static int avatar_lorelei_17 = 2131165200;
        public static int avatar_lorelei_18 = 2131165201;
        public static int avatar_lorelei_19 = 2131165202;
        public static int avatar_lorelei_20 = 2131165203;
        public static int avatar_lorelei_21 = 2131165204;
        public static int avatar_lorelei_22 = 2131165205;
        public static int avatar_lorelei_23 = 2131165206;
        public static int avatar_lorelei_24 = 2131165207;
        public static int avatar_lorelei_25 = 2131165208;
        public static int avatar_lorelei_26 = 2131165209;
        public static int avatar_lorelei_27 = 2131165210;
        public static int avatar_lorelei_28 = 2131165211;
        public static int avatar_lorelei_29 = 2131165212;
        public static int avatar_lorelei_30 = 2131165213;
    }
}
