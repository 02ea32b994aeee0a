package com.valvonor.memorycard.feature.stats;

public final class R {
  private R() {
  }

  public static final class string {
    public static int common_all = 2131624087;
    public static int common_back = 2131624088;
    public static int common_cancel = 2131624089;
    public static int common_clear = 2131624831;
    public static int common_confirm = 2131624091;
    public static int common_delete = 2131624093;
    public static int common_edit = 2131624094;
    public static int common_save = 2131624102;
    public static int common_source_quick_note = 2131624105;
    public static int common_source_study = 2131624106;
    public static int detail_hint_answer = 2131624112;
    public static int detail_hint_gain_text = 2131624113;
    public static int detail_hint_question_text = 2131624114;
    public static int detail_hint_quiz_prompt = 2131624115;
    public static int detail_kind_gain = 2131624116;
    public static int detail_kind_question = 2131624117;
    public static int detail_label_answer = 2131624118;
    public static int detail_quiz_prompt_collapse = 2131624119;
    public static int detail_quiz_prompt_expand = 2131624120;
    public static int detail_toggle_in_review = 2131624121;
    public static int mastery_chart_composition_desc = 2131624407;
    public static int mastery_chart_load_desc = 2131624408;
    public static int mastery_empty = 2131624409;
    public static int mastery_entry_locked_desc = 2131624410;
    public static int mastery_entry_title = 2131624411;
    public static int mastery_forecast_facts = 2131624412;
    public static int mastery_forecast_on_track = 2131624413;
    public static int mastery_load_title = 2131624414;
    public static int mastery_range_30 = 2131624415;
    public static int mastery_range_90 = 2131624416;
    public static int mastery_range_all = 2131624417;
    public static int mastery_retention_label = 2131624418;
    public static int mastery_state_maintaining = 2131624419;
    public static int mastery_state_mastered = 2131624420;
    public static int mastery_state_new = 2131624421;
    public static int mastery_subject_all = 2131624422;
    public static int mastery_subjects_all = 2131624877;
    public static int mastery_title = 2131624423;
    public static int pie_minutes_suffix = 2131624469;
    public static int pie_no_records = 2131624470;
    public static int pie_range_month = 2131624880;
    public static int pie_range_week = 2131624881;
    public static int pie_total_time = 2131624471;
    public static int session_add_entry = 2131624636;
    public static int session_delete_body = 2131624637;
    public static int session_delete_record = 2131624638;
    public static int session_delete_title = 2131624639;
    public static int session_detail_answer = 2131624640;
    public static int session_detail_edit = 2131624888;
    public static int session_detail_empty_hint = 2131624641;
    public static int session_detail_gain = 2131624642;
    public static int session_detail_goal_done = 2131624643;
    public static int session_detail_goal_ongoing = 2131624644;
    public static int session_detail_in_review = 2131624645;
    public static int session_detail_metric_minutes = 2131624646;
    public static int session_detail_metric_pomodoro = 2131624647;
    public static int session_detail_question = 2131624648;
    public static int session_detail_resolved = 2131624649;
    public static int session_detail_section_goal = 2131624650;
    public static int session_detail_section_summary = 2131624651;
    public static int session_detail_title_study_record = 2131624652;
    public static int session_discard_body = 2131624653;
    public static int session_discard_confirm = 2131624654;
    public static int session_discard_continue = 2131624655;
    public static int session_discard_title = 2131624656;
    public static int session_focus_question = 2131624657;
    public static int session_minus_5 = 2131624658;
    public static int session_minutes_preset = 2131624659;
    public static int session_minutes_value = 2131624660;
    public static int session_not_found = 2131624661;
    public static int session_plus_5 = 2131624662;
    public static int session_think_title = 2131624663;
    public static int session_title_detail = 2131624664;
    public static int session_title_edit = 2131624665;
    public static int stats_card_delete_body = 2131624907;
    public static int stats_card_delete_title = 2131624908;
    public static int stats_dialog_delete_body = 2131624732;
    public static int stats_dialog_delete_title = 2131624733;
    public static int stats_title = 2131624734;
    public static int stats_wall_title = 2131624735;
    public static int summary_due_a11y = 2131624750;
    public static int summary_due_label = 2131624751;
    public static int summary_focus_a11y = 2131624752;
    public static int summary_focus_label = 2131624753;
    public static int summary_library_a11y = 2131624754;
    public static int summary_library_label = 2131624755;
    public static int summary_streak_a11y = 2131624756;
    public static int summary_streak_label = 2131624757;
    public static int wall_clear_day = 2131624801;
    public static int wall_clear_search = 2131624802;
    public static int wall_empty_no_data = 2131624803;
    public static int wall_empty_no_match = 2131624804;
    public static int wall_entry_count = 2131624805;
    public static int wall_locked_history = 2131624806;
    public static int wall_more = 2131624807;
    public static int wall_more_subjects = 2131624808;
    public static int wall_no_reflection = 2131624809;
    public static int wall_search_hint = 2131624810;
    public static int wall_show_all = 2131624811;
    public static int wall_show_all_default = 2131624910;

    private string() {
    }
  }
}
