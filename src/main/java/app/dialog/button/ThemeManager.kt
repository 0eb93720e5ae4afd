/*
 * Process-wide holder for the theme color, the accent and the Application. init must run before
 * the getters or dpToPx, because all of them throw until it has.
 */
package app.dialog.button

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFMessageConfirmDialogFragment

object ThemeManager {
    private var themeColor: Int = 0
    private var themeAccent: Int = 0
    private var application: Application? = null

    fun init(applicationContext: Application, color: Int, accent: Int){
        this.application = applicationContext
        this.themeColor = color
        themeAccent = accent
    }

    fun getThemeColor():Int{
        checkInit()
        return themeColor
    }

    fun getThemeAccent():Int{
        checkInit()
        return themeAccent
    }

    /**
     * Throws when init never ran or was given a color of 0; the accent is not checked, so an
     * accent of 0 passes.
     */
    fun checkInit(){
        if (application==null)throw Exception("Theme color is not inited!!!")
        if (themeColor==0)throw Exception("Theme color is not inited!!!")
    }

    fun dpToPx(dp: Float): Int {
        if (application == null) throw IllegalAccessException()
        // Rounds half up: 2 dp at density 2.75 gives 5.5 + 0.5 = 6.0, so 6 px.
        return (dp * (application?.resources?.displayMetrics?.density ?: 0f) + 0.5f).toInt()
    }

    fun createMessageDialogBuilder(activity: FragmentActivity): SFMessageConfirmDialogFragment.MessageConfirmBuilder {
        return SFMessageConfirmDialogFragment.MessageConfirmBuilder(activity)
    }
}
