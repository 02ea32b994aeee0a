package com.valvonor.memorycard.feature.homework;

public final class R {
  private R() {}

  public static final class string {
    private string() {}

    public static int subject_picker_title = 2131624746;
    public static int subject_status_not_started = 2131624749;
    public static int subject_status_in_progress = 2131624748;
    public static int subject_status_completed = 2131624747;
    public static int subject_add = 2131624737;
    public static int before_footer_hint = 2131624001;
    public static int before_goal_hint = 2131624002;
    public static int before_goal_tag = 2131624003;
    public static int before_start_button = 2131624004;
    public static int capture_discard_title = 2131624043;
    public static int capture_discard_body = 2131624040;
    public static int capture_discard_continue = 2131624042;
    public static int capture_discard_confirm = 2131624041;
    public static int common_minutes_suffix = 2131624097;
    public static int common_back = 2131624088;
    public static int common_cancel = 2131624089;
    public static int common_add_another = 2131624086;
    public static int common_continue = 2131624092;
    public static int common_save_record = 2131624103;
    public static int common_finish = 2131624095;
    public static int common_quick_note = 2131624100;
    public static int lantern_remaining_time = 2131624322;
    public static int entry_kind_gain = 2131624131;
    public static int entry_kind_question = 2131624132;
    public static int entry_hint_gain_text = 2131624128;
    public static int entry_hint_question_text = 2131624129;
    public static int entry_hint_quiz_prompt = 2131624130;
    public static int entry_quiz_prompt_expand = 2131624134;
    public static int entry_quiz_prompt_collapse = 2131624133;
    public static int entry_toggle_in_review = 2131624135;
    public static int entry_delete_short = 2131624127;
    public static int reflection_title = 2131624543;
    public static int reflection_prompt_hint = 2131624542;
    public static int reward_title_subject = 2131624597;
    public static int reward_title_generic = 2131624596;
    public static int reward_xp_streak = 2131624598;
    public static int reward_pill_multiplier = 2131624595;
    public static int reward_pill_levelup = 2131624593;
    public static int reward_pill_makeup = 2131624594;
    public static int reward_badges_unlocked = 2131624591;
    public static int reward_cta = 2131624592;
    public static int reward_avatar_tree = 2131624590;
    public static int reward_avatar_core = 2131624589;
    // Spark
    public static int spark_title = 2131624728;
    public static int spark_hint = 2131624726;
    public static int spark_save = 2131624727;
    // Pomodoro
    public static int pomodoro_channel_name = 2131624474;
    public static int pomodoro_channel_desc = 2131624473;
    public static int alarm_notif_title = 2131623973;
    public static int alarm_notif_body = 2131623972;
    public static int pomodoro_take_break = 2131624495;
    public static int pomodoro_start_break = 2131624494;
    public static int pomodoro_skip_rest = 2131624493;
    public static int pomodoro_pause = 2131624488;
    public static int pomodoro_exit = 2131624478;
    public static int pomodoro_done_studying = 2131624477;
    public static int pomodoro_resting_caption = 2131624492;
    public static int pomodoro_eye_rest_title = 2131624483;
    public static int pomodoro_eye_rest_body = 2131624482;
    public static int pomodoro_eye_done_title = 2131624481;
    public static int pomodoro_eye_done_body = 2131624480;
    public static int pomodoro_eye_ack = 2131624479;
    public static int pomodoro_continue_prompt_title = 2131624476;
    public static int pomodoro_continue_prompt_body = 2131624475;
    public static int pomodoro_goal_complete = 2131624486;
    public static int pomodoro_goal_incomplete = 2131624487;
    public static int pomodoro_goal_check_title = 2131624485;
    public static int pomodoro_finish_or_break_title = 2131624484;
    public static int pomodoro_break_picker_title = 2131624472;
    public static int pomodoro_rest_end_continue = 2131624489;
    public static int pomodoro_rest_end_finish = 2131624490;
    public static int pomodoro_rest_end_title = 2131624491;
    // Backfill
    public static int backfill_top_bar_title = 2131623981;
    public static int backfill_which_subject = 2131623982;
    public static int backfill_minutes_value = 2131623978;
    public static int backfill_minus_5 = 2131623977;
    public static int backfill_plus_5 = 2131623979;
    public static int backfill_focus_question = 2131623976;
    public static int backfill_think_optional = 2131623980;
    // Quick Note
    public static int quicknote_top_bar_title = 2131624515;
  }
}
