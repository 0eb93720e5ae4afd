/*
 * Keeps one-shot flags for onboarding guides, and today's route ID, in the shared preferences
 * taken from AppPrefs. Each shouldShow check reads a HasShown flag that defaults to false, and the
 * matching mark call sets that flag to true. A guide therefore reports that it should show until
 * it has been marked.
 */
package app.guide

import androidx.core.content.edit
import app.common.shared.AppPrefs
import com.solrodor.ferryman.R
import java.util.Calendar

object GuideStore {
    private var prefs = AppPrefs.prefs;

    /**
     * Stores the first route ID seen today; returns true when none was stored yet
     * or when [routeID] equals the stored one.
     */
    fun isRouteChangedToday(routeID: String): Boolean {
        val today = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so the month part of this key is one less than the
        // calendar month. None of the parts is zero-padded.
        val todayString = "${today.get(Calendar.YEAR)}-${today.get(Calendar.MONTH)}-${today.get(Calendar.DAY_OF_MONTH)}";


        val cachedRouteID = prefs.getString(todayString, "");
        // An empty stored string counts as no route yet, so the first call each day stores routeID
        // and returns true.
        return if (cachedRouteID.isNullOrEmpty()) {
            prefs.edit {
                putString(todayString, routeID)
            }
            true
        } else {
            routeID == cachedRouteID
        }
    }

    fun shouldShowViewPagerGuide(): Boolean {
        return !prefs.getBoolean("HasShown_ViewPagerGuide", false);
    }

    fun markViewPagerShown() {
        prefs.edit {
            putBoolean("HasShown_ViewPagerGuide", true);
        }
    }

    fun shouldShowRouteTypeGuide(type: RouteTypeItem): Boolean {
        return !prefs.getBoolean(
            "HasShown_RouteTypeGuide_${type.key}",
            false
        );
    }

    fun markRouteTypeShown(type: RouteTypeItem) {
        prefs.edit {
            putBoolean(
                "HasShown_RouteTypeGuide_${type.key}",
                true
            );
        }
    }

    /**
     * key is not kept as a property, so the overlay preference keys below use the enum name, for
     * example HasShown_PageOverlayGuide_Home.
     */
    enum class GuidePage(key: String) {
        Home("home"),
        UserCenter("usercenter")
    }


    fun shouldShowPageOverlay(type: GuidePage): Boolean {
        return !prefs.getBoolean(
            "HasShown_PageOverlayGuide_${type.name}",
            false
        );
    }

    fun markPageOverlayShown(type: GuidePage) {
        prefs.edit {
            putBoolean(
                "HasShown_PageOverlayGuide_${type.name}",
                true
            );
        }
    }

    /**
     * Each route type supplies the key used in its HasShown_RouteTypeGuide_ flag and the layout of
     * its guide dialog.
     */
    sealed class RouteTypeItem(val key: String, val layoutId: Int) {
        object FetchRouteType : RouteTypeItem(
            key = "fetch",
            layoutId = R.layout.dialog_route_type_guide_fetch
        );
        object SendRouteType : RouteTypeItem(
            key = "send",
            layoutId = R.layout.dialog_route_type_guide_send
        );
        object BothRouteType : RouteTypeItem(
            key = "both",
            layoutId = R.layout.dialog_route_type_guide_both
        );
    }
}
