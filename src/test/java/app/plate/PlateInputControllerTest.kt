package app.plate

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.widget.holder.BaseViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Licence plate entry: province first, then digits and letters, length limit and delete. */
@RunWith(RobolectricTestRunner::class)
class PlateInputControllerTest {
    private lateinit var keys: RecyclerView

    /** The keys as the grid binds them, in order; "DEL" for the delete key. */
    private fun keyboard(): List<Pair<String, BaseViewHolder>> {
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
        val holder = keyboard().first { it.first == key }.second
        holder.getView<View>(if (key == "DEL") R.id.iv_del else R.id.tv_keyboard).performClick()
    }

    @Test
    fun enterPlate() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val parent = FrameLayout(activity)
        val controller = PlateInputController(activity, parent, View(activity), 4)
        keys = controller.contentView.findViewById(R.id.recycler_view_num_input)
        val values = ArrayList<String>()
        controller.onValueChanged = { values.add(it) }

        val provinces = keyboard().map { it.first }
        assertEquals(35, provinces.size)
        assertEquals(listOf("京", "DEL"), listOf(provinces.first(), provinces.last()))

        tap("粤")
        val rest = keyboard().map { it.first }
        assertEquals(42, rest.size)
        assertEquals(false, rest.contains("I") || rest.contains("O") || rest.contains("粤"))
        tap("B"); tap("1"); tap("2"); tap("3")
        assertEquals("粤B12", controller.innerValue)

        tap("DEL"); tap("DEL"); tap("DEL"); tap("DEL")
        assertEquals("", controller.innerValue)
        assertEquals("京", keyboard().first().first)
        assertEquals(listOf("粤", "粤B", "粤B1", "粤B12", "粤B1", "粤B", "粤", ""), values)
    }
}
