package com.sf.trtms.lib.common;

/**
 * 资源文件索引
 */
public final class R {
    private R() {
    }

    /**
     * 字符串资源类
     */
    public static final class string {
        private string() {
        }

        public static final int app_name = 2131820599;
        public static final int id_number_correct_rule = 2131820686;
        public static final int id_number_invalid_not_lawful = 2131820688;
        public static final int id_number_length_should_18 = 2131820689;
        public static final int id_number_date_not_in_valid_grope = 2131820687;
        public static final int id_number_month_not_in_valid_grope = 2131820690;
        public static final int id_number_not_in_valid_grope = 2131820691;
        public static final int id_number_area_code_wrong = 2131820684;
        public static final int id_number_birthday_invalid = 2131820685;
        public static final int no_card = 2131820781;

        public static final int minute = 2131820711;
        public static final int hour = 2131820682;
        public static final int day = 2131820642;
        public static final int month = 2131820721;
        public static final int year = 2131821079;
        public static final int recently = 2131820841;

        public static final int operator_china_mobile = 2131820788;
        public static final int operator_china_unicom = 2131820790;
        public static final int operator_china_telecom = 2131820789;
    }
}
