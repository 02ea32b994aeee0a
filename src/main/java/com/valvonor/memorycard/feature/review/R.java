package com.valvonor.memorycard.feature.review;

public final class R {
    private R() {
    }

    public static final class string {
        public static int common_cancel = 2131624089;
        public static int common_delete = 2131624093;
        public static int common_save = 2131624102;
        public static int review_another_round = 2131624554;
        public static int review_exit = 2131624555;
        public static int review_face_answer = 2131624556;
        public static int review_face_gain = 2131624557;
        public static int review_face_mark_gain = 2131624558;
        public static int review_face_mark_question = 2131624559;
        public static int review_face_question = 2131624560;
        public static int review_face_side_a = 2131624561;
        public static int review_face_side_b = 2131624562;
        public static int review_finish = 2131624563;
        public static int review_flip_hint_ask = 2131624564;
        public static int review_flip_hint_back_to_question = 2131624565;
        public static int review_flip_hint_back_to_side = 2131624566;
        public static int review_flip_hint_other_side = 2131624567;
        public static int review_flip_hint_reveal_answer = 2131624568;
        public static int review_flip_hint_reveal_gain = 2131624569;
        public static int review_grade_forgot = 2131624570;
        public static int review_grade_remembered = 2131624571;
        public static int review_practice_entry = 2131624572;
        public static int review_practice_exit = 2131624573;
        public static int review_practice_next_round = 2131624574;
        public static int review_practice_retry_forgot = 2131624575;
        public static int review_practice_summary_all_clear = 2131624576;
        public static int review_practice_summary_with_counts = 2131624577;
        public static int review_quiz_prompt_cancel = 2131624578;
        public static int review_quiz_prompt_entry = 2131624579;
        public static int review_quiz_prompt_hint = 2131624580;
        public static int review_quiz_prompt_save = 2131624581;
        public static int review_quiz_prompt_sheet_title = 2131624582;
        public static int review_quiz_prompt_solve = 2131624887;
        public static int review_summary_all_done = 2131624583;
        public static int review_summary_conquered_suffix = 2131624584;
        public static int review_summary_more_batches = 2131624585;
        public static int review_summary_reviewed_count = 2131624586;
        public static int review_summary_session_xp = 2131624587;
        public static int review_undo = 2131624588;

        private string() {
        }
    }
}
