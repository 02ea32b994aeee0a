package com.valvonor.memorycard.feature.home;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static int action_close = 2131624824;

        public static int checkin_perfect_week = 2131624079;

        public static int checkin_streak_prefix = 2131624080;

        public static int checkin_streak_suffix = 2131624081;

        public static int checkin_tap_to_close = 2131624082;

        public static int checkin_title = 2131624083;

        public static int common_back = 2131624088;

        public static int common_cancel = 2131624089;

        public static int common_delete = 2131624093;

        public static int date_nav_open = 2131624107;

        public static int date_nav_title = 2131624108;

        public static int date_nav_today = 2131624109;

        public static int hero_legend_mastered = 2131624225;

        public static int hero_legend_new = 2131624226;

        public static int hero_legend_reviewing = 2131624227;

        public static int home_continue_arrow = 2131624228;

        public static int home_delete_body = 2131624843;

        public static int home_delete_cancel = 2131624844;

        public static int home_delete_confirm = 2131624845;

        public static int home_delete_question_message = 2131624229;

        public static int home_delete_question_title = 2131624230;

        public static int home_delete_title = 2131624846;

        public static int home_greeting = 2131624231;

        public static int home_hero_dismiss_countdown = 2131624232;

        public static int home_leech_nudge = 2131624233;

        public static int home_leech_organize = 2131624234;

        public static int home_log_empty_hint = 2131624235;

        public static int home_log_empty_title = 2131624236;

        public static int home_question_photo_only = 2131624237;

        public static int home_quiz_prompt_action = 2131624238;

        public static int home_quiz_prompt_nudge = 2131624239;

        public static int home_resolve_arrow = 2131624240;

        public static int home_resolve_toast_badge_suffix = 2131624241;

        public static int home_resolve_toast_base = 2131624242;

        public static int home_review_arrow = 2131624243;

        public static int home_review_capped = 2131624244;

        public static int home_review_uncapped = 2131624245;

        public static int home_self_study_locked_badge = 2131624246;

        public static int home_self_study_subtitle = 2131624247;

        public static int home_self_study_title = 2131624248;

        public static int home_session_completed = 2131624249;

        public static int home_session_completed_with_minutes = 2131624250;

        public static int home_session_in_progress = 2131624251;

        public static int home_title_today = 2131624252;

        public static int home_today_log_title = 2131624253;

        public static int home_todo_all_done = 2131624254;

        public static int home_todo_empty_hint = 2131624255;

        public static int home_todo_title = 2131624256;

        public static int home_view_detail = 2131624257;

        public static int quiz_prompt_deck_title = 2131624882;

        public static int quiz_prompt_done = 2131624516;

        public static int quiz_prompt_exit = 2131624517;

        public static int quiz_prompt_gain_label = 2131624518;

        public static int quiz_prompt_gain_placeholder = 2131624519;

        public static int quiz_prompt_input_hint = 2131624520;

        public static int quiz_prompt_input_title = 2131624521;

        public static int quiz_prompt_progress = 2131624522;

        public static int quiz_prompt_save = 2131624523;

        public static int quiz_prompt_skip = 2131624524;

        public static int quiz_prompt_summary_none_body = 2131624525;

        public static int quiz_prompt_summary_none_title = 2131624526;

        public static int quiz_prompt_summary_saved_body = 2131624527;

        public static int quiz_prompt_summary_saved_title = 2131624528;

        public static int quiz_prompt_summary_xp = 2131624529;

        public static int quiz_prompt_title = 2131624530;

        public static int resolve_add_photo = 2131624544;

        public static int resolve_add_to_review_question = 2131624545;

        public static int resolve_answer_hint = 2131624546;

        public static int resolve_discard_body = 2131624885;

        public static int resolve_discard_cancel = 2131624886;

        public static int resolve_discard_confirm = 2131624547;

        public static int resolve_discard_dismiss = 2131624548;

        public static int resolve_discard_message = 2131624549;

        public static int resolve_discard_title = 2131624550;

        public static int resolve_question_label = 2131624551;

        public static int resolve_submit = 2131624552;

        public static int resolve_title = 2131624553;
    }
}
