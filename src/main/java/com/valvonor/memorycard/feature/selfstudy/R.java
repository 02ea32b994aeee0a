package com.valvonor.memorycard.feature.selfstudy;

public final class R {
    private R() {
    }

    public static final class string {
        public static int action_cancel = 2131624823;
        public static int self_study_close = 2131624601;
        public static int self_study_empty_hint = 2131624602;
        public static int self_study_empty_title = 2131624603;
        public static int self_study_face_answer = 2131624604;
        public static int self_study_face_gain = 2131624605;
        public static int self_study_face_mark_gain = 2131624606;
        public static int self_study_face_mark_question = 2131624607;
        public static int self_study_face_question = 2131624608;
        public static int self_study_face_side_a = 2131624609;
        public static int self_study_face_side_b = 2131624610;
        public static int self_study_finish = 2131624611;
        public static int self_study_flip_hint_ask = 2131624612;
        public static int self_study_flip_hint_back_to_question = 2131624613;
        public static int self_study_flip_hint_other_side = 2131624614;
        public static int self_study_flip_hint_reveal_answer = 2131624615;
        public static int self_study_flip_hint_reveal_gain = 2131624616;
        public static int self_study_flip_hint_side_a = 2131624617;
        public static int self_study_flip_hint_side_b = 2131624618;
        public static int self_study_grade_forgot = 2131624619;
        public static int self_study_grade_remembered = 2131624620;
        public static int self_study_next_round = 2131624621;
        public static int self_study_picker_cancel = 2131624622;
        public static int self_study_picker_desc = 2131624623;
        public static int self_study_picker_title = 2131624624;
        public static int self_study_retry_forgot = 2131624625;
        public static int self_study_row_all = 2131624626;
        public static int self_study_row_count = 2131624627;
        public static int self_study_section_all = 2131624628;
        public static int self_study_section_import_groups_subject = 2131624629;
        public static int self_study_section_last = 2131624630;
        public static int self_study_section_subjects = 2131624631;
        public static int self_study_summary_all_clear = 2131624632;
        public static int self_study_summary_with_counts = 2131624633;
        public static int self_study_undo = 2131624634;
        public static int self_study_unfiled_subject = 2131624635;

        private string() {
        }
    }
}
