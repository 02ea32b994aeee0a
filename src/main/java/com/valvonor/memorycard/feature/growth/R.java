package com.valvonor.memorycard.feature.growth;

public final class R {
  private R() {}

  public static final class string {
    private string() {}

    public static int growth_all_badges_desc = 2131624169;

    public static int growth_all_badges_title = 2131624170;

    public static int growth_almost_there = 2131624171;

    public static int growth_badge_almost = 2131624172;

    public static int growth_badge_cell_remaining = 2131624173;

    public static int growth_badge_remaining = 2131624174;

    public static int growth_badges_lit_count = 2131624175;

    public static int growth_bonus_xp = 2131624176;

    public static int growth_boost_active = 2131624177;

    public static int growth_boost_inactive = 2131624178;

    public static int growth_chest_locked = 2131624179;

    public static int growth_chest_opened = 2131624180;

    public static int growth_chest_title = 2131624181;

    public static int growth_compare_daily_note = 2131624182;

    public static int growth_delta_flat = 2131624183;

    public static int growth_delta_up = 2131624184;

    public static int growth_heat_longest = 2131624185;

    public static int growth_heat_streak = 2131624186;

    public static int growth_level_current_xp = 2131624187;

    public static int growth_level_max = 2131624188;

    public static int growth_level_progress = 2131624189;

    public static int growth_makeup_cards = 2131624190;

    public static int growth_mastery_empty = 2131624191;

    public static int growth_mastery_new = 2131624192;

    public static int growth_mastery_note = 2131624193;

    public static int growth_mastery_title = 2131624194;

    public static int growth_milestone_days = 2131624195;

    public static int growth_quest_batch_note = 2131624196;

    public static int growth_quest_footer = 2131624197;

    public static int growth_quest_path_title = 2131624198;

    public static int growth_quests_all_done = 2131624199;

    public static int growth_quests_remaining = 2131624200;

    public static int growth_section_all_badges = 2131624201;

    public static int growth_section_level = 2131624202;

    public static int growth_section_streak_milestones = 2131624203;

    public static int growth_streak_days = 2131624204;

    public static int growth_tab_badges = 2131624205;

    public static int growth_tab_center = 2131624206;

    public static int growth_tab_compare = 2131624207;

    public static int growth_tab_quests = 2131624208;

    public static int growth_title_more = 2131624209;

    public static int growth_top_reached = 2131624210;

    public static int growth_unit_hour = 2131624211;

    public static int growth_unit_minute = 2131624212;

    public static int growth_week_best_bar = 2131624213;

    public static int growth_week_empty = 2131624214;

    public static int growth_week_empty2 = 2131624215;

    public static int growth_week_encourage = 2131624216;

    public static int growth_week_focus_title = 2131624217;

    public static int growth_week_improving = 2131624218;

    public static int growth_week_steady = 2131624219;
  }

  public static final class plurals {
    private plurals() {}

    public static int growth_makeup_cards = 2131755008;
  }
}
