package com.ralviza.rate;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int rta_dialog_cancel = 2131558466;
        public static final int rta_dialog_message = 2131558467;
        public static final int rta_dialog_no = 2131558468;
        public static final int rta_dialog_ok = 2131558469;
        public static final int rta_dialog_title = 2131558470;
    }
}
