/*
 * Tests the licence plate keyboard two ways: through the app started on a simulated device with a
 * backend, and directly on a PlateInputController. Both read the key grid the same way. They
 * measure and lay out its RecyclerView, map each bound holder to its label, and click keys through
 * the holder's views. stopHome runs after each test to stop the polling, location and other
 * singletons that home starts, since they would otherwise carry on into later tests.
 */
package app.plate

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.widget.holder.BaseViewHolder
import com.solrodor.ferryman.home.MissionJobsTest
import com.solrodor.ferryman.mission.BleJobsTest
import launcher.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Backend
import java.io.File

/** Licence plate entry from the vehicle screen, and the keyboard's key sets and delete. */
@RunWith(RobolectricTestRunner::class)
class PlateInputControllerTest {
    /**
     * Each test sets this before it uses keyboard or tap: the popup's grid in one test and the
     * controller's grid in the other.
     */
    private lateinit var keys: RecyclerView
    private val d = Device(File("target/screens")).quiet()

    /** The singletons outlive the test: stop what home started. */
    @After
    fun stopHome() {
        BleJobsTest.leave(d)
        app.courier.support.LocationUploadManager.getInstance().stop()
        app.courier.support.NoticeManager.getInstance().stopPolling()
        app.core.client.notice.NoticeManager.cancelPoll()
        app.location.LocationHolder.getInstance().stopLocation()
        app.location.LocationHolder.getInstance().clearCache()
    }

    /** The keys as the grid binds them, in order; "DEL" for the delete key. */
    private fun keyboard(): List<Pair<String, BaseViewHolder>> {
        // A fixed 1080×4000 layout lets the grid bind its keys as children; the key counts
        // asserted below are read from those children.
        keys.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        keys.layout(0, 0, 1080, 4000)
        return (0 until keys.childCount).map { i ->
            val holder = keys.getChildViewHolder(keys.getChildAt(i)) as BaseViewHolder
            val text = holder.getView<TextView>(R.id.tv_keyboard)
            (if (holder.getView<View>(R.id.iv_del).visibility == View.VISIBLE) "DEL"
            else if (text.visibility == View.VISIBLE) text.text.toString() else "") to holder
        }
    }

    private fun tap(key: String) {
        // first throws when no key has that label, so tapping a key missing from the current set
        // fails the test.
        val holder = keyboard().first { it.first == key }.second
        holder.getView<View>(if (key == "DEL") R.id.iv_del else R.id.tv_keyboard).performClick()
    }

    /** From home: user centre → vehicle → the plate row → the plate keyboard → confirm → submit to the server. */
    @Test
    fun plateFromTheVehicleScreen() {
        MissionJobsTest.home(d) {
            // The rider state is edited inside the home setup. Its empty vehicle list becomes one
            // four-wheeler with a register date, a licence expiry and two licence pictures, but no
            // vehicle_number.
            Backend.put("riders", Backend.state("riders").replaceFirst("\"vehicle_list\":[]", "\"vehicle_list\":[{\"vehicle_type\":" +
                    "\"四轮车(燃油)\",\"asset_type\":\"公司购\",\"car_type\":\"面包车\",\"vehicle_register_date\":\"2024-5-1\"," +
                    "\"driving_license_expire_date\":\"2030-5\",\"driving_license_pic_urls\":[{\"tag\":\"1\",\"url\":" +
                    "\"https://api.example/files/P1\"},{\"tag\":\"2\",\"url\":\"https://api.example/files/P2\"}]}]"))
        }.tap("rl_wrapper5").tap("userCenterVehicleLl").tap("vehicleItemPlateNumTv")
        // The plate keyboard lives in a popup window, so its grid is found through the latest
        // popup's content view.
        d.until { shadowOf(d.app()).latestPopupWindow?.isShowing == true }
        keys = shadowOf(d.app()).latestPopupWindow.contentView.findViewById(R.id.recycler_view_num_input)
        for (key in listOf("粤", "B", "1", "2", "3", "4", "5", "6")) tap(key) // the 8th place waits for the add button: "6" is refused
        d.tap("ok")
        // Eight taps leave seven characters, because the refused "6" adds nothing.
        assertEquals("粤B12345", (d.find("vehicleItemPlateNumTv") as TextView).text.toString())
        assertTrue("a valid plate completes the four-wheeler", d.find("vehicleSubmitTv").isEnabled)
        // until keeps polling until the backend's rider state contains the submitted plate.
        d.tap("vehicleSubmitTv").until { Backend.state("riders").contains("粤B12345") }
        // The plate must sit in the vehicle_number field; the whole state serves as the failure
        // message.
        assertTrue(Backend.state("riders"), Backend.state("riders").contains("\"vehicle_number\":\"粤B12345\""))
    }

    /** The key sets the screen test doesn't show: provinces only first, then no I, O or provinces; delete back to the provinces. */
    @Test
    fun keySetsAndDelete() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The controller is built directly on a bare activity with a new layout and view, so no
        // app screen is involved.
        val controller = PlateInputController(activity, FrameLayout(activity), View(activity), 4)
        keys = controller.contentView.findViewById(R.id.recycler_view_num_input)

        val provinces = keyboard().map { it.first }
        // The first set has 35 entries including the delete key, with 京 first and DEL last.
        assertEquals(listOf(35, "京", "DEL"), listOf(provinces.size, provinces.first(), provinces.last()))
        tap("粤")
        val rest = keyboard().map { it.first }
        assertEquals(42, rest.size)
        assertEquals(false, rest.contains("I") || rest.contains("O") || rest.contains("粤"))
        // B and then two deletes remove both characters, which empties the value and brings back
        // the province set.
        tap("B"); tap("DEL"); tap("DEL")
        assertEquals("", controller.innerValue)
        assertEquals("京", keyboard().first().first)
    }
}
