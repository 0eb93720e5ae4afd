package app.res.strings;

/**
 * Drawable ids of the pass widgets.
 */
public final class PassResources {
    public static final int lib_pass_edit_del_selector = com.solrodor.ferryman.R.drawable.lib_pass_edit_del_selector;

    private PassResources() {
    }
}
