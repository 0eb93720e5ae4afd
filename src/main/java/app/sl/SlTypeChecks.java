/*
 * Tests an SL type value against fixed sets. Every check returns false outside SL mode, whatever
 * the value, and group A matches 1, 6, 7 or 10.
 */
package app.sl;

import com.sf.tbp.lib.slbase.SlBaseContext;

public final class SlTypeChecks {

    public static boolean isSlTypeGroupA(int slType) {
        return SlBaseContext.getBaseContext().isSL()
                && (slType == 1 || slType == 10 || slType == 6 || slType == 7);
    }

    public static boolean isSlType9(int slType) {
        return SlBaseContext.getBaseContext().isSL() && slType == 9;
    }

    public static boolean isSlType8(int slType) {
        return SlBaseContext.getBaseContext().isSL() && slType == 8;
    }

    public static boolean isSlType2(int slType) {
        return SlBaseContext.getBaseContext().isSL() && slType == 2;
    }
}
