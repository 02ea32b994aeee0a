package com.valvonor.memorycard.feature.leech;

public final class R {
  private R() { }

  public static final class string {
    private string() {
    }

    public static int common_close = 2131624090;

    public static int common_save = 2131624102;

    public static int common_skip = 2131624834;

    public static int leech_btn_skip = 2131624323;

    public static int leech_finish = 2131624324;

    public static int leech_hint_answer = 2131624325;

    public static int leech_hint_gain_text = 2131624326;

    public static int leech_hint_question_text = 2131624327;

    public static int leech_hint_quiz_prompt = 2131624328;

    public static int leech_kind_gain = 2131624329;

    public static int leech_kind_question = 2131624330;

    public static int leech_label_answer = 2131624331;

    public static int leech_progress = 2131624332;

    public static int leech_quiz_prompt_collapse = 2131624333;

    public static int leech_quiz_prompt_expand = 2131624334;

    public static int leech_recall_answer = 2131624875;

    public static int leech_stubborn_explanation = 2131624335;

    public static int leech_summary_no_save_hint = 2131624336;

    public static int leech_summary_reorganized = 2131624337;

    public static int leech_summary_reviewed_all = 2131624338;

    public static int leech_summary_saved_count = 2131624339;

    public static int leech_title = 2131624876;

    public static int leech_title_stubborn = 2131624340;

    public static int leech_toggle_in_review = 2131624341;
  }
}
