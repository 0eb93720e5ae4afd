/*
 * Sorts integer codes into fixed sets. The SL-prefixed checks also need SlBaseContext to report SL
 * mode, and the others ignore that mode. isSlCodeAny is true when any single check matches.
 */
package app.sl;

import com.sf.tbp.lib.slbase.SlBaseContext;

public final class SlCodeChecks {

    public static boolean isSlCodeAny(int code) {
        // Example: code 3 is true only in SL mode, while code 7 matches group D and is true in
        // either mode.
        return isSlCodeGroupB(code)
                || isCodeGroupD(code)
                || isCode11(code)
                || isCodeGroupC(code)
                || isSlCode19(code)
                || isSlCode41(code)
                || isSlCode42(code)
                || isCode58(code);
    }

    public static boolean isSlCode19(int code) {
        return SlBaseContext.getBaseContext().isSL() && code == 19;
    }

    public static boolean isSlCodeGroupB(int code) {
        return SlBaseContext.getBaseContext().isSL()
                && (code == 1
                || code == 3
                || code == 4
                || code == 13
                || code == 14
                || code == 21
                || code == 43
                || code == 39
                || code == 40);
    }

    public static boolean isSlCode42(int code) {
        return SlBaseContext.getBaseContext().isSL() && code == 42;
    }

    public static boolean isSlCode41(int code) {
        return SlBaseContext.getBaseContext().isSL() && code == 41;
    }

    /**
     * Checks for 58, 11 and groups C and D hold whether or not SL mode is on.
     */
    public static boolean isCode58(int code) {
        return code == 58;
    }

    public static boolean isCode11(int code) {
        return code == 11;
    }

    public static boolean isCodeGroupC(int code) {
        return code == 10 || code == 8 || code == 9;
    }

    public static boolean isCodeGroupD(int code) {
        return code == 6 || code == 7;
    }
}
