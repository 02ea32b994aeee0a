package com.valvonor.memorycard.feature.importcards;

public final class R {
  private R() { }

  public static final class string {
    private string() {
    }

    public static int action_cancel = 2131624823;

    public static int common_back = 2131624088;

    public static int common_cancel = 2131624089;

    public static int common_ok = 2131624098;

    public static int common_save = 2131624102;

    public static int import_action_clear = 2131624258;

    public static int import_action_import = 2131624259;

    public static int import_action_merge = 2131624260;

    public static int import_action_self_study = 2131624261;

    public static int import_add_to_review = 2131624262;

    public static int import_clear_confirm_body = 2131624263;

    public static int import_clear_confirm_title = 2131624264;

    public static int import_destination_hint = 2131624265;

    public static int import_destination_merge = 2131624266;

    public static int import_destination_new = 2131624267;

    public static int import_destination_pick = 2131624268;

    public static int import_destination_target = 2131624269;

    public static int import_done_title = 2131624270;

    public static int import_file_read_error = 2131624271;

    public static int import_file_read_error_detail = 2131624272;

    public static int import_from_file = 2131624273;

    public static int import_group_name_hint = 2131624274;

    public static int import_group_name_label = 2131624275;

    public static int import_group_name_placeholder = 2131624276;

    public static int import_group_subject_count = 2131624277;

    public static int import_groups_desc = 2131624278;

    public static int import_groups_empty = 2131624279;

    public static int import_groups_merge_need_two = 2131624280;

    public static int import_groups_merge_ready = 2131624281;

    public static int import_groups_selected_count = 2131624282;

    public static int import_groups_title = 2131624283;

    public static int import_guide_ai_desc = 2131624284;

    public static int import_guide_ai_heading = 2131624285;

    public static int import_guide_copy = 2131624286;

    public static int import_guide_done = 2131624287;

    public static int import_guide_entry = 2131624288;

    public static int import_guide_example1_desc = 2131624289;

    public static int import_guide_example1_tag = 2131624290;

    public static int import_guide_example2_desc = 2131624291;

    public static int import_guide_example2_tag = 2131624292;

    public static int import_guide_example3_desc = 2131624293;

    public static int import_guide_example3_tag = 2131624294;

    public static int import_guide_example4_desc = 2131624295;

    public static int import_guide_example4_tag = 2131624296;

    public static int import_guide_example5_desc = 2131624297;

    public static int import_guide_example5_tag = 2131624298;

    public static int import_guide_heading = 2131624299;

    public static int import_guide_step1 = 2131624300;

    public static int import_guide_step2 = 2131624301;

    public static int import_guide_step3 = 2131624302;

    public static int import_guide_steps_heading = 2131624303;

    public static int import_guide_title = 2131624304;

    public static int import_lapse_notice = 2131624305;

    public static int import_merge_confirm_body = 2131624306;

    public static int import_merge_confirm_title = 2131624307;

    public static int import_paste_markdown = 2131624308;

    public static int import_paste_placeholder = 2131624309;

    public static int import_preview_limit_hint = 2131624310;

    public static int import_preview_summary = 2131624311;

    public static int import_rename_title = 2131624312;

    public static int import_reversible_desc = 2131624313;

    public static int import_reversible_title = 2131624314;

    public static int import_single_count_hint = 2131624315;

    public static int import_title = 2131624316;

    public static int import_to_subject = 2131624317;

    public static int import_unparsed_count = 2131624318;

    public static int import_unparsed_limit_hint = 2131624319;
  }
}
