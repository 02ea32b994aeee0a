package com.valvonor.memorycard.feature.cards;

public final class R {
  private R() {}

  public static final class string {
    private string() {}

    public static int action_back = 2131624822;

    public static int card_detail_add_prompt = 2131624044;

    public static int card_detail_cancel = 2131624045;

    public static int card_detail_delete = 2131624046;

    public static int card_detail_delete_body = 2131624047;

    public static int card_detail_delete_title = 2131624048;

    public static int card_detail_discard_body = 2131624049;

    public static int card_detail_discard_confirm = 2131624050;

    public static int card_detail_discard_continue = 2131624051;

    public static int card_detail_discard_title = 2131624052;

    public static int card_detail_edit = 2131624053;

    public static int card_detail_in_review_switch = 2131624054;

    public static int card_detail_not_found = 2131624055;

    public static int card_detail_save = 2131624056;

    public static int card_detail_section_gain = 2131624057;

    public static int card_detail_section_gain_hint = 2131624058;

    public static int card_detail_section_gain_with_answer = 2131624059;

    public static int card_detail_section_prompt = 2131624060;

    public static int card_detail_section_prompt_hint = 2131624061;

    public static int card_detail_status_card_status = 2131624062;

    public static int card_detail_status_future = 2131624063;

    public static int card_detail_status_in = 2131624064;

    public static int card_detail_status_in_plan = 2131624065;

    public static int card_detail_status_mastered = 2131624066;

    public static int card_detail_status_new = 2131624067;

    public static int card_detail_status_next_review = 2131624068;

    public static int card_detail_status_not_in_review = 2131624069;

    public static int card_detail_status_overdue = 2131624070;

    public static int card_detail_status_review_count = 2131624071;

    public static int card_detail_status_review_count_label = 2131624072;

    public static int card_detail_status_reviewing = 2131624073;

    public static int card_detail_status_title = 2131624074;

    public static int card_detail_status_today = 2131624075;

    public static int card_detail_status_tomorrow = 2131624076;

    public static int card_detail_title_edit = 2131624077;

    public static int card_detail_title_view = 2131624078;

    public static int common_delete = 2131624093;

    public static int memory_cards_back = 2131624424;

    public static int memory_cards_clear_by_group = 2131624425;

    public static int memory_cards_empty_all_title = 2131624426;

    public static int memory_cards_empty_hint = 2131624427;

    public static int memory_cards_empty_library_title = 2131624428;

    public static int memory_cards_import = 2131624429;

    public static int memory_cards_no_subject = 2131624430;

    public static int memory_cards_scope_all = 2131624431;

    public static int memory_cards_scope_library = 2131624432;

    public static int memory_cards_search_clear = 2131624433;

    public static int memory_cards_search_hint = 2131624434;

    public static int memory_cards_self_study_row = 2131624435;

    public static int memory_cards_subject_all = 2131624436;

    public static int memory_cards_title = 2131624437;
  }
}
