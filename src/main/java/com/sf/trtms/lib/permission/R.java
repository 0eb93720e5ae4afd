package com.sf.trtms.lib.permission;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int android_permission_ACCESS_COARSE_LOCATION = 0x7f110020;

        public static final int android_permission_ACCESS_FINE_LOCATION = 0x7f110021;

        public static final int android_permission_BODY_SENSORS = 0x7f110022;

        public static final int android_permission_CALL_PHONE = 0x7f110023;

        public static final int android_permission_CAMERA = 0x7f110024;

        public static final int android_permission_GET_ACCOUNTS = 0x7f110025;

        public static final int android_permission_PROCESS_OUTGOING_CALLS = 0x7f110026;

        public static final int android_permission_READ_CALENDAR = 0x7f110027;

        public static final int android_permission_READ_CALL_LOG = 0x7f110028;

        public static final int android_permission_READ_CONTACTS = 0x7f110029;

        public static final int android_permission_READ_EXTERNAL_STORAGE = 0x7f11002a;

        public static final int android_permission_READ_PHONE_STATE = 0x7f11002b;

        public static final int android_permission_READ_SMS = 0x7f11002c;

        public static final int android_permission_RECEIVE_MMS = 0x7f11002d;

        public static final int android_permission_RECEIVE_SMS = 0x7f11002e;

        public static final int android_permission_RECEIVE_WAP_PUSH = 0x7f11002f;

        public static final int android_permission_RECORD_AUDIO = 0x7f110030;

        public static final int android_permission_SEND_SMS = 0x7f110031;

        public static final int android_permission_USE_SIP = 0x7f110032;

        public static final int android_permission_WRITE_CALENDAR = 0x7f110033;

        public static final int android_permission_WRITE_CALL_LOG = 0x7f110034;

        public static final int android_permission_WRITE_CONTACTS = 0x7f110035;

        public static final int android_permission_WRITE_EXTERNAL_STORAGE = 0x7f110036;

        public static final int com_android_voicemail_permission_ADD_VOICEMAIL = 0x7f11004e;

        public static final int permission_content = 0x7f1100ff;

        public static final int permission_goto_setting = 0x7f110100;

        public static final int permission_title = 0x7f110101;
    }
}
