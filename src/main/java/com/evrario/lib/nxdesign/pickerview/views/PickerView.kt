/*
 * Shows a bottom-anchored dialog with up to four scrolling wheels and reports the chosen items
 * through a four-slot callback. Builder copies its settings into a new PickerView, and showSafely
 * commits it through the activity's fragment manager. onCreateDialog then calls createDialog,
 * which binds the views, applies styling and picks one of two modes from the first item of the
 * first data list. In linked mode TreeNode children fill the next wheel, so
 * selectedOne..selectedFour and listOne..listFour are rewritten top-down whenever an upper wheel
 * moves. In unlinked mode each wheel shows its own list from dataLists. The ok controls call
 * confirmSelection, which hands the picks to onResult and then dismisses.
 */
package com.evrario.lib.nxdesign.pickerview.views

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.picker.R
import app.picker.listener.OnWheelChangedListener
import app.picker.listener.OnWheelScrollListener
import app.picker.model.PickerItem
import app.picker.model.TreeNode
import app.picker.util.dpToPx
import app.picker.wheel.PickerWheelAdapter
import com.evrario.lib.nxdesign.pickerview.assist.WheelView

/**
 * [PickerView] 级联功能选择框
 */
class PickerView<T : PickerItem> : DialogFragment() {

    /**
     * Bound in createDialog; they are lateinit, so reading them before onCreateDialog has run
     * throws.
     */
    private lateinit var titleView: TextView
    private lateinit var cancelView: TextView
    private lateinit var okView: TextView

    /**
     * Shown in place of cancelView/okView when iconMode is true; both pairs get the same click
     * handlers.
     */
    private lateinit var cancelIcon: ImageView
    private lateinit var okIcon: ImageView

    /**
     * Its height is replaced when height is non-zero, and its background is swapped when
     * roundTitle is set.
     */
    private lateinit var container: LinearLayout

    /**
     * Only the first wheelCount of these are made visible; in linked mode each wheel is one level
     * deeper in the TreeNode hierarchy than the one before it.
     */
    private lateinit var wheelOne: WheelView
    private lateinit var wheelTwo: WheelView
    private lateinit var wheelThree: WheelView
    private lateinit var wheelFour: WheelView

    /**
     * Comes from Builder and is used by showSafely and dismiss for its supportFragmentManager;
     * dismiss sets it to null, after which showSafely on this instance returns without showing.
     */
    private var activity: FragmentActivity? = null

    /**
     * 0 hides every wheel, 1 to 4 show that many from the first, and any other value shows all
     * four; both init paths and confirmSelection compare against it as well.
     */
    private var wheelCount = 0
    private var roundTitle = false
    private var iconMode = false
    private var cyclic = false
    /**
     * In linked mode, slots past wheelCount are null; in unlinked mode a slot is null only when
     * dataLists has no non-empty list at that index.
     */
    private var onResult: ((T?, T?, T?, T?) -> Unit)? = null

    /**
     * Current pick per level, written only in linked mode; each is the parent whose children fill
     * the next wheel, so it must be updated before the loadList call of the level below runs.
     */
    private var selectedOne: T? = null
    private var selectedTwo: T? = null
    private var selectedThree: T? = null
    private var selectedFour: T? = null

    /**
     * Kept so the listeners can map a wheel position back to an item through getItems; a new
     * adapter replaces the old one whenever that wheel's rows are rebuilt.
     */
    private var adapterOne: PickerWheelAdapter<T>? = null
    private var adapterTwo: PickerWheelAdapter<T>? = null
    private var adapterThree: PickerWheelAdapter<T>? = null
    private var adapterFour: PickerWheelAdapter<T>? = null

    /**
     * 属性设置
     * [title] 标题文本
     * [okButtonColor] 确认按钮文本颜色
     * [titleColor] 标题文本颜色
     * [itemStyle] 选项文本颜色
     * [dataLists] 联动数据List<T>
     * [selectedStyle] 选中条目文本颜色
     * [linkType] 联动类型
     * [cancelable] 取消按钮是否显示
     * [height] 整体高度（dp值）,
     */
    private var title: CharSequence = ""
    private var okButtonColor: Int = R.color.lib_picker_button_ok
    private var titleColor: Int = R.color.lib_picker_default
    private var itemStyle: Int = R.color.lib_picker_default_select
    private var selectedStyle: Int = R.color.lib_picker_default_select
    private var cancelable: Boolean = true
    /**
     * Dp value. 0 leaves the container height from the layout; any other value, including null,
     * goes through dpToPx, with null counted as 0.
     */
    private var height: Float? = 0f
    /**
     * Stores Builder.data's vararg array. Unlinked mode reads list i for wheel i; linked mode
     * reads only index 0 directly, and deeper levels come from TreeNode children.
     */
    private var dataLists: Array<out List<T>> = arrayOf()
    /**
     * Set in createDialog to "Linked" or "UnLinked", and left at its initial value when dataLists
     * is empty; anything other than "Linked" takes the unlinked branch of confirmSelection.
     */
    private var linkType: String = ""

    /**
     * Rows of the linked wheels; loadListOne..loadListFour clear and refill them from dataLists[0]
     * or from the parent pick's children.
     */
    private val listOne = ArrayList<T>()
    private val listTwo = ArrayList<T>()
    private val listThree = ArrayList<T>()
    private val listFour = ArrayList<T>()

    /**
     * Looks up the fragment registered under the class-name tag and calls super.dismiss only when
     * that is this instance. Otherwise (never shown, already dismissed, or another instance holds
     * the tag) the only effect is clearing activity. activity is cleared before the check in
     * either case, so a second call finds no manager and does nothing.
     */
    override fun dismiss() {
        val fragment = activity?.supportFragmentManager?.findFragmentByTag(PickerView::class.java.name)
        activity = null
        if (fragment == this) {
            super.dismiss()
        }
    }

    @SuppressLint("InflateParams")
    private fun createDialog(): Dialog {
        // Inflated without a parent; it becomes the dialog's content once setContentView runs
        // below.
        val contentView = View.inflate(getActivity(), R.layout.layout_wheel, null)
        // Uses the fragment's host activity, not the Builder's activity field; the !! throws if
        // the fragment is detached.
        val dialog = Dialog(getActivity()!!)

        titleView = contentView.findViewById(R.id.tvTitle)
        cancelView = contentView.findViewById(R.id.tvCancel)
        cancelIcon = contentView.findViewById(R.id.ivCancel)
        okIcon = contentView.findViewById(R.id.ivOk)
        okView = contentView.findViewById(R.id.tvOk)

        container = contentView.findViewById(R.id.containerLl)

        wheelOne = contentView.findViewById(R.id.wv_one)
        wheelTwo = contentView.findViewById(R.id.wv_two)
        wheelThree = contentView.findViewById(R.id.wv_three)
        wheelFour = contentView.findViewById(R.id.wv_four)

        //标题文本
        titleView.text = title
        //整体选择框高度
        if (height != 0f) {
            // Example: height 300f sets the container to dpToPx(context, 300f) pixels; with no
            // context the height becomes 0.
            val layoutParams = container.layoutParams
            layoutParams.height = context?.let { dpToPx(it, height ?: 0f) } ?: 0
            container.layoutParams = layoutParams
        }
        //确认按钮文本颜色
        okView.setTextColor(ContextCompat.getColor(context!!, okButtonColor))
        //标题文本颜色
        titleView.setTextColor(ContextCompat.getColor(context!!, titleColor))
        //标题是否为圆角模式
        if (roundTitle) {
            // Replaces the container background only; the default layout background stays when
            // roundTitle is false.
            container.background = ContextCompat.getDrawable(
                context!!,
                R.drawable.bg_pickview_title_radius
            )
        }
        //标题取消和确认按钮模式
        if (iconMode) {
            // Icon mode: the ok icon always shows, and the cancel icon only when cancelable; the
            // last assignment overrides the VISIBLE set just above it.
            cancelView.visibility = View.GONE
            okView.visibility = View.GONE
            cancelIcon.visibility = View.VISIBLE
            okIcon.visibility = View.VISIBLE
            cancelIcon.visibility = if (cancelable) View.VISIBLE else View.GONE
        } else {
            // Text mode mirrors the icon branch: the ok text always shows, and the cancel text
            // only when cancelable.
            cancelIcon.visibility = View.GONE
            okIcon.visibility = View.GONE
            cancelView.visibility = View.VISIBLE
            okView.visibility = View.VISIBLE
            cancelView.visibility = if (cancelable) View.VISIBLE else View.GONE
        }
        //标题取消和确认按钮功能设置
        cancelView.setOnClickListener {
            // Cancelling only dismisses; onResult is not invoked on this path.
            dismiss()
        }
        cancelIcon.setOnClickListener {
            dismiss()
        }
        okView.setOnClickListener {
            // Both ok controls report through confirmSelection, which also dismisses.
            confirmSelection()
        }
        okIcon.setOnClickListener {
            confirmSelection()
        }
        //滚轮模式设置
        wheelOne.setCyclic(cyclic)
        wheelTwo.setCyclic(cyclic)
        wheelThree.setCyclic(cyclic)
        wheelFour.setCyclic(cyclic)

        // This only sets visibility; whether a visible wheel also gets an adapter and listeners is
        // decided later by initWheels or initUnlinkedWheels against the same count.
        when (wheelCount) {
            0 -> {
                wheelOne.visibility = View.GONE
                wheelTwo.visibility = View.GONE
                wheelThree.visibility = View.GONE
                wheelFour.visibility = View.GONE
            }
            1 -> {
                wheelOne.visibility = View.VISIBLE
                wheelTwo.visibility = View.GONE
                wheelThree.visibility = View.GONE
                wheelFour.visibility = View.GONE
            }
            2 -> {
                wheelOne.visibility = View.VISIBLE
                wheelTwo.visibility = View.VISIBLE
                wheelThree.visibility = View.GONE
                wheelFour.visibility = View.GONE
            }
            3 -> {
                wheelOne.visibility = View.VISIBLE
                wheelTwo.visibility = View.VISIBLE
                wheelThree.visibility = View.VISIBLE
                wheelFour.visibility = View.GONE
            }
            4 -> {
                wheelOne.visibility = View.VISIBLE
                wheelTwo.visibility = View.VISIBLE
                wheelThree.visibility = View.VISIBLE
                wheelFour.visibility = View.VISIBLE
            }
            else -> {
                wheelOne.visibility = View.VISIBLE
                wheelTwo.visibility = View.VISIBLE
                wheelThree.visibility = View.VISIBLE
                wheelFour.visibility = View.VISIBLE
            }
        }
        // The mode depends on the first element of the first list alone. Example:
        // data(listOf(nodeA, nodeB)) with TreeNode items is linked, while data(listOf(),
        // listOf(x)) or plain items is unlinked. With no lists at all, no wheel gets an adapter
        // and linkType keeps its initial value.
        if (dataLists.isNotEmpty()) {
            if (dataLists.first().isNotEmpty() && dataLists.first()[0] is TreeNode) {
                linkType = "Linked" // 记录联动类型
                initWheels()
            } else {
                linkType = "UnLinked" // 记录联动类型
                initUnlinkedWheels()
            }
        }

        dialog.setContentView(contentView)
        // cancelable drives both the back key and touches outside the dialog, and it matches the
        // visibility of the cancel control set earlier.
        if (cancelable) {
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
        } else {
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
        }
        // A transparent window background lets the layout's own background show; BOTTOM gravity
        // plus the full display width anchors the sheet along the bottom edge.
        dialog.window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
            setWindowAnimations(R.style.NXPickerViewStyle)
            val params = attributes
            params?.gravity = Gravity.BOTTOM
            params?.width = resources.displayMetrics.widthPixels
            attributes = params
        }
        return dialog
    }

    /**
     * Linked mode reports the tracked selectedOne..selectedFour, because those are what the
     * cascade keeps in step; unlinked mode reads each wheel's current position instead, since its
     * listeners record no picks.
     */
    private fun confirmSelection() {
        if (linkType == "Linked") {
            // A count of 0, or above 4, falls to the else branch and passes all four slots; with
            // 0, initWheels set none of them, so all four are null.
            when (wheelCount) {
                1 -> {
                    onResult?.invoke(selectedOne, null, null, null)
                }
                2 -> {
                    onResult?.invoke(selectedOne, selectedTwo, null, null)
                }
                3 -> {
                    onResult?.invoke(selectedOne, selectedTwo, selectedThree, null)
                }
                else -> {
                    onResult?.invoke(selectedOne, selectedTwo, selectedThree, selectedFour)
                }
            }
        } else {
            // getOrNull covers a missing list and takeIf covers an empty one, so either gives null
            // rather than indexing. Example: lists of sizes 3 and 0 with wheel one at position 2
            // give first = dataLists[0][2], and second, third and fourth are null.
            val first = dataLists.getOrNull(0)?.takeIf { it.isNotEmpty() }?.get(wheelOne.currentItem)
            val second = dataLists.getOrNull(1)?.takeIf { it.isNotEmpty() }?.get(wheelTwo.currentItem)
            val third = dataLists.getOrNull(2)?.takeIf { it.isNotEmpty() }?.get(wheelThree.currentItem)
            val fourth = dataLists.getOrNull(3)?.takeIf { it.isNotEmpty() }?.get(wheelFour.currentItem)

            onResult?.invoke(first, second, third, fourth)
        }
        // The dialog is dismissed only after onResult returns.
        dismiss()
    }

    /**
     * Position of selectedFour among selectedThree's children, or 0 when selectedThree is null or
     * has no child list.
     */
    private fun getSelectedIndexFour(): Int {
        return (selectedThree as TreeNode?)?.child?.indexOf(selectedFour as TreeNode) ?: 0
    }

    /**
     * Searches the original first list, which holds the same items that loadListOne copied into
     * listOne.
     */
    private fun getSelectedIndexOne(): Int {
        return dataLists[0].indexOf(selectedOne)
    }

    /**
     * Position of selectedThree among selectedTwo's children, or 0 when selectedTwo is null or has
     * no child list.
     */
    private fun getSelectedIndexThree(): Int {
        return (selectedTwo as TreeNode?)?.child?.indexOf(selectedThree as TreeNode) ?: 0
    }

    /**
     * Position of selectedTwo among selectedOne's children, or 0 when selectedOne is null or has
     * no child list.
     */
    private fun getSelectedIndexTwo(): Int {
        return (selectedOne as TreeNode?)?.child?.indexOf(selectedTwo as TreeNode) ?: 0
    }

    /**
     * Takes the first child of selectedThree flagged isSelected, else its first child; null when
     * selectedThree is null or childless. Example: children [a, b(selected), c] give b, and [a, b,
     * c] with none flagged give a.
     */
    private fun findSelectedFour(): T? {
        val list = (selectedThree as TreeNode?)?.child ?: return null
        val firstOrNull = list.firstOrNull { it.isSelected }
        return (firstOrNull ?: list.firstOrNull()) as? T
    }

    /**
     * indexOfFirst yields -1 when nothing is flagged, and takeIf maps that to 0. Example: [x, y,
     * z] with none flagged gives 0; with z flagged it gives 2.
     */
    private fun getDataSelectedIndexFour(): Int {
        return dataLists[3].indexOfFirst { it.isSelected }.takeIf{ it>=0 } ?: 0
    }

    /**
     * Called only after createDialog has checked that dataLists is non-empty, so index 0 exists;
     * an empty first list makes it return null.
     */
    private fun findSelectedOne(): T? {
        val list = dataLists[0]
        return list.firstOrNull { it.isSelected } ?: list.firstOrNull()
    }

    /**
     * Same flag rule as getDataSelectedIndexFour, applied to the first list; used for both the
     * adapter highlight and the starting position.
     */
    private fun getDataSelectedIndexOne(): Int {
        return dataLists[0].indexOfFirst { it.isSelected }.takeIf { it >= 0 } ?: 0
    }

    /**
     * Same rule as findSelectedFour, one level up: the flagged child of selectedTwo, else its
     * first child.
     */
    private fun findSelectedThree(): T? {
        val list = (selectedTwo as TreeNode?)?.child ?: return null
        val firstOrNull = list.firstOrNull { it.isSelected }
        return (firstOrNull ?: list.firstOrNull()) as? T
    }

    /**
     * Read only when dataLists.size > 2, so the index is present.
     */
    private fun getDataSelectedIndexThree(): Int {
        return dataLists[2].indexOfFirst { it.isSelected }.takeIf { it >= 0 } ?: 0
    }

    /**
     * Depends on selectedOne already being set, which is why initWheels calls findSelectedOne
     * before this.
     */
    private fun findSelectedTwo(): T? {
        val list = (selectedOne as TreeNode?)?.child ?: return null
        val firstOrNull = list.firstOrNull { it.isSelected }
        return (firstOrNull ?: list.firstOrNull()) as? T
    }

    /**
     * Read only when dataLists.size > 1, so the index is present.
     */
    private fun getDataSelectedIndexTwo(): Int {
        return dataLists[1].indexOfFirst { it.isSelected }.takeIf { it >= 0 } ?: 0
    }

    /**
     * Two passes in linked mode. The first pass fills the wheels top-down: each level finds its
     * pick, then the next level loads that pick's children, so the find/load calls must stay
     * parent-first. The second pass attaches listeners that rebuild every lower wheel when an
     * upper one changes. It runs once per createDialog call, inside onCreateDialog.
     */
    private fun initWheels() {
        if (wheelCount > 0) {
            selectedOne = findSelectedOne()
            loadListOne()
            // The selected index is used twice, once for the adapter's highlight and once for the
            // wheel position, so both start on the same row.
            adapterOne = PickerWheelAdapter(
                context,
                listOne,
                getSelectedIndexOne(),
                itemStyle,
                selectedStyle
            )
            wheelOne.setViewAdapter(adapterOne)
            wheelOne.setCurrentItem(getSelectedIndexOne())
        }
        if (wheelCount > 1) {
            selectedTwo = findSelectedTwo()
            loadListTwo()
            adapterTwo =
                PickerWheelAdapter(
                    context,
                    listTwo,
                    getSelectedIndexTwo(),
                    itemStyle,
                    selectedStyle
                )
            wheelTwo.setViewAdapter(adapterTwo)
            wheelTwo.setCurrentItem(getSelectedIndexTwo())

        }
        if (wheelCount > 2) {
            selectedThree = findSelectedThree()
            loadListThree()
            adapterThree =
                PickerWheelAdapter(
                    context,
                    listThree,
                    getSelectedIndexThree(),
                    itemStyle,
                    selectedStyle
                )
            wheelThree.setViewAdapter(adapterThree)
            wheelThree.setCurrentItem(getSelectedIndexThree())

        }
        if (wheelCount > 3) {
            selectedFour = findSelectedFour()
            loadListFour()
            adapterFour =
                PickerWheelAdapter(
                    context,
                    listFour,
                    getSelectedIndexFour(),
                    itemStyle,
                    selectedStyle
                )
            wheelFour.setViewAdapter(adapterFour)
            wheelFour.setCurrentItem(getSelectedIndexFour())
        }

        if (wheelCount > 0) {
            // Cascade on every position change. Example with three wheels: wheel one moving to row
            // 2 sets selectedOne to listOne's item 2. listTwo is then refilled from that item's
            // children, and wheel two resets to row 0. selectedTwo becomes that first child, and
            // listThree is refilled from its children. Each level reads the pick assigned just
            // before it, so these blocks must keep this order.
            wheelOne.addChangingListener(object : OnWheelChangedListener {
                @SuppressLint("UseSparseArrays")
                override fun onChanged(wheelView: WheelView, oldValue: Int, newValue: Int) {
                    selectedOne = adapterOne?.getItems()?.get(wheelView.currentItem)
                    adapterOne?.run {
                        setSelectedText(getText(wheelView.currentItem) as String)
                    }

                    if (wheelCount > 1) {
                        loadListTwo()
                        adapterTwo =
                            PickerWheelAdapter(
                                context,
                                listTwo,
                                0,
                                itemStyle,
                                selectedStyle
                            )
                        wheelTwo.setViewAdapter(adapterTwo)
                        wheelTwo.setCurrentItem(0)
                        // Assigned after wheel two is reset to row 0 and before loadListThree
                        // below, so level three loads the children of the new first row.
                        selectedTwo = ((selectedOne as TreeNode?)?.child?.firstOrNull()) as? T
                    }

                    if (wheelCount > 2) {
                        loadListThree()
                        adapterThree =
                            PickerWheelAdapter(
                                context,
                                listThree,
                                0,
                                itemStyle,
                                selectedStyle
                            )
                        wheelThree.setViewAdapter(adapterThree)
                        wheelThree.setCurrentItem(0)
                        selectedThree =
                            ((selectedTwo as TreeNode?)?.child?.firstOrNull()) as? T

                    }

                    if (wheelCount > 3) {
                        loadListFour()
                        adapterFour =
                            PickerWheelAdapter(
                                context,
                                listFour,
                                0,
                                itemStyle,
                                selectedStyle
                            )

                        wheelFour.setViewAdapter(adapterFour)
                        wheelFour.setCurrentItem(0)
                        selectedFour =
                            ((selectedThree as TreeNode?)?.child?.firstOrNull()) as? T

                    }
                }
            })
            // Reads the settled position once scrolling stops, so selectedOne and the highlighted
            // text match where the wheel rests; an empty listOne clears selectedOne instead of
            // indexing into it.
            wheelOne.addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                }

                override fun onScrollingFinished(wheel: WheelView) {
                    if (listOne.isNotEmpty()) {
                        selectedOne = adapterOne?.getItems()?.get(wheel.currentItem)
                        adapterOne?.run {
                            setSelectedText(getText(wheel.currentItem) as String)
                        }
                    } else {
                        selectedOne = null
                    }
                }
            })
        }

        if (wheelCount > 1) {
            // Changes here cascade only to levels three and four; selectedOne and wheel one keep
            // their state.
            wheelTwo.addChangingListener(object : OnWheelChangedListener {
                @SuppressLint("UseSparseArrays")
                override fun onChanged(wheelView: WheelView, oldValue: Int, newValue: Int) {
                    selectedTwo = adapterTwo?.getItems()?.get(wheelView.currentItem)
                    adapterTwo?.run {
                        setSelectedText(getText(wheelView.currentItem) as String)
                    }

                    if (wheelCount > 2) {
                        loadListThree()
                        adapterThree =
                            PickerWheelAdapter(
                                context,
                                listThree,
                                0,
                                itemStyle,
                                selectedStyle
                            )
                        wheelThree.setViewAdapter(adapterThree)
                        wheelThree.setCurrentItem(0)
                        selectedThree =
                            ((selectedTwo as TreeNode?)?.child?.firstOrNull()) as? T

                    }

                    if (wheelCount > 3) {
                        loadListFour()
                        adapterFour =
                            PickerWheelAdapter(
                                context,
                                listFour,
                                0,
                                itemStyle,
                                selectedStyle
                            )
                        wheelFour.setViewAdapter(adapterFour)
                        wheelFour.setCurrentItem(0)
                        selectedFour =
                            ((selectedThree as TreeNode?)?.child?.firstOrNull()) as? T

                    }
                }
            })
            // Same settle step as wheel one, for level two; an empty listTwo, such as a childless
            // parent, leaves selectedTwo null.
            wheelTwo.addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                }

                override fun onScrollingFinished(wheel: WheelView) {
                    if (listTwo.isNotEmpty()) {
                        selectedTwo = adapterTwo?.getItems()?.get(wheel.currentItem)
                        adapterTwo?.run {
                            setSelectedText(getText(wheel.currentItem) as String)
                        }

                    } else {
                        selectedTwo = null
                    }
                }
            })
        }

        if (wheelCount > 2) {
            // Only level four depends on this wheel, so only listFour and selectedFour are
            // rebuilt.
            wheelThree.addChangingListener(object : OnWheelChangedListener {
                @SuppressLint("UseSparseArrays")
                override fun onChanged(wheelView: WheelView, oldValue: Int, newValue: Int) {
                    selectedThree = adapterThree?.getItems()?.get(wheelView.currentItem)
                    adapterThree?.run {
                        setSelectedText(getText(wheelView.currentItem) as String)
                    }

                    if (wheelCount > 3) {
                        loadListFour()
                        adapterFour =
                            PickerWheelAdapter(
                                context,
                                listFour,
                                0,
                                itemStyle,
                                selectedStyle
                            )
                        wheelFour.setViewAdapter(adapterFour)
                        wheelFour.setCurrentItem(0)
                        selectedFour =
                            ((selectedThree as TreeNode?)?.child?.firstOrNull()) as? T

                    }
                }
            })
            wheelThree.addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                }

                override fun onScrollingFinished(wheel: WheelView) {
                    if (listThree.isNotEmpty()) {
                        selectedThree = adapterThree?.getItems()?.get(wheel.currentItem)
                        adapterThree?.run {
                            setSelectedText(getText(wheel.currentItem) as String)
                        }

                    } else {
                        selectedThree = null
                    }
                }
            })
        }

        if (wheelCount > 3) {
            // The last level has no children to reload; a change only updates selectedFour and its
            // highlight.
            wheelFour.addChangingListener(object : OnWheelChangedListener {
                @SuppressLint("UseSparseArrays")
                override fun onChanged(wheelView: WheelView, oldValue: Int, newValue: Int) {
                    selectedFour = adapterFour?.getItems()?.get(wheelView.currentItem)
                    adapterFour?.run {
                        setSelectedText(getText(wheelView.currentItem) as String)
                    }
                }
            })
            wheelFour.addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {}
                override fun onScrollingFinished(wheel: WheelView) {
                    if (listFour.isNotEmpty()) {
                        selectedFour = adapterFour?.getItems()?.get(wheel.currentItem)
                        adapterFour?.run {
                            setSelectedText(getText(wheel.currentItem) as String)
                        }

                    } else {
                        selectedFour = null
                    }
                }
            })
        }
    }

    /**
     * Each wheel shows dataLists at its own index, with no cascade between wheels. A wheel gets an
     * adapter only when both wheelCount and the number of lists reach it. Example: wheelCount 3
     * with two lists leaves wheel three visible but without an adapter.
     */
    private fun initUnlinkedWheels() {
        if (wheelCount > 0 && dataLists.isNotEmpty()) {
            adapterOne =
                PickerWheelAdapter(
                    context,
                    dataLists[0],
                    getDataSelectedIndexOne(),
                    itemStyle,
                    selectedStyle
                )
            wheelOne.setViewAdapter(adapterOne)
            wheelOne.setCurrentItem(getDataSelectedIndexOne())
        }
        if (wheelCount > 1 && dataLists.size > 1) {
            adapterTwo =
                PickerWheelAdapter(
                    context,
                    dataLists[1],
                    getDataSelectedIndexTwo(),
                    itemStyle,
                    selectedStyle
                )
            wheelTwo.setViewAdapter(adapterTwo)
            wheelTwo.setCurrentItem(getDataSelectedIndexTwo())
        }
        if (wheelCount > 2 && dataLists.size > 2) {
            adapterThree =
                PickerWheelAdapter(
                    context,
                    dataLists[2],
                    getDataSelectedIndexThree(),
                    itemStyle,
                    selectedStyle
                )
            wheelThree.setViewAdapter(adapterThree)
            wheelThree.setCurrentItem(getDataSelectedIndexThree())
        }
        if (wheelCount > 3 && dataLists.size > 3) {
            adapterFour =
                PickerWheelAdapter(
                    context,
                    dataLists[3],
                    getDataSelectedIndexFour(),
                    itemStyle,
                    selectedStyle
                )
            wheelFour.setViewAdapter(adapterFour)
            wheelFour.setCurrentItem(getDataSelectedIndexFour())
        }

        if (wheelCount > 0 && dataLists.isNotEmpty()) {

            // Unlinked listeners only move the highlighted text; confirmSelection reads positions
            // straight from the wheels, so no selection field is kept here.
            wheelOne.addChangingListener(object : OnWheelChangedListener {
                @SuppressLint("UseSparseArrays")
                override fun onChanged(wheelView: WheelView, oldValue: Int, newValue: Int) {
                    adapterOne?.run {
                        setSelectedText(getText(wheelView.currentItem) as String)
                    }
                }
            })
            wheelOne.addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                }

                override fun onScrollingFinished(wheel: WheelView) {
                    adapterOne?.run {
                        setSelectedText(getText(wheel.currentItem) as String)
                    }
                }
            })
        }

        if (wheelCount > 1 && dataLists.size > 1) {
            wheelTwo.addChangingListener(object : OnWheelChangedListener {
                @SuppressLint("UseSparseArrays")
                override fun onChanged(wheelView: WheelView, oldValue: Int, newValue: Int) {

                    adapterTwo?.run {
                        setSelectedText(getText(wheelView.currentItem) as String)
                    }


                }
            })
            wheelTwo.addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                }

                override fun onScrollingFinished(wheel: WheelView) {

                    adapterTwo?.run {
                        setSelectedText(getText(wheel.currentItem) as String)
                    }

                }
            })
        }

        if (wheelCount > 2 && dataLists.size > 2) {
            wheelThree.addChangingListener(object : OnWheelChangedListener {
                @SuppressLint("UseSparseArrays")
                override fun onChanged(wheelView: WheelView, oldValue: Int, newValue: Int) {

                    adapterThree?.run {
                        setSelectedText(getText(wheelView.currentItem) as String)
                    }


                }
            })
            wheelThree.addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {
                }

                override fun onScrollingFinished(wheel: WheelView) {
                    adapterThree?.run {
                        setSelectedText(getText(wheel.currentItem) as String)
                    }

                }
            })
        }

        if (wheelCount > 3 && dataLists.size > 3) {
            wheelFour.addChangingListener(object : OnWheelChangedListener {
                @SuppressLint("UseSparseArrays")
                override fun onChanged(wheelView: WheelView, oldValue: Int, newValue: Int) {
                    adapterFour?.run {
                        setSelectedText(getText(wheelView.currentItem) as String)
                    }

                }
            })
            wheelFour.addScrollingListener(object : OnWheelScrollListener {
                override fun onScrollingStarted(wheel: WheelView) {}
                override fun onScrollingFinished(wheel: WheelView) {
                    adapterFour?.run {
                        setSelectedText(getText(wheel.currentItem) as String)
                    }

                }
            })
        }

    }

    /**
     * Empties listFour when selectedThree is null or childless; the children are cast to T to fit
     * the list's element type.
     */
    private fun loadListFour() {
        listFour.clear()
        (selectedThree as TreeNode?)?.child?.forEach {
            listFour.add(it as T)
        }
    }

    /**
     * Copies the first data list so listOne can be cleared and refilled without touching
     * dataLists[0].
     */
    private fun loadListOne() {
        listOne.clear()
        dataLists[0].forEach {
            listOne.add(it)
        }
    }

    private fun loadListThree() {
        listThree.clear()
        (selectedTwo as TreeNode?)?.child?.forEach {
            listThree.add(it as T)
        }
    }

    /**
     * Called whenever selectedOne changes; if it is null or childless, listTwo stays empty, and
     * wheel two's scroll listener then records no pick.
     */
    private fun loadListTwo() {
        listTwo.clear()
        (selectedOne as TreeNode?)?.child?.forEach {
            listTwo.add(it as T)
        }
    }

    /**
     * [showSafely]
     * "安全地"显示Picker, 通过[activity]的supportFragmentManager控制.
     */
    fun showSafely() {
        // If no activity is set (never given, or cleared by dismiss), nothing is shown.
        val supportFragmentManager = activity?.supportFragmentManager ?: return
        val fragment = supportFragmentManager.findFragmentByTag(PickerView::class.java.name)
        // Nothing happens when this same instance is already the fragment under the class-name
        // tag.
        if (fragment != this) {
            if (activity?.isFinishing != true) {
                // A commit after the state is saved makes FragmentManager throw
                // IllegalStateException, so the call returns here instead.
                if (activity?.supportFragmentManager?.isStateSaved == true) {
                    return
                }
                val transaction = activity?.supportFragmentManager?.beginTransaction()
                // Uses the class name as the tag, the same tag dismiss and the check above look
                // up; all PickerView instances share it whatever their T.
                show(transaction!!, PickerView::class.java.name)
            }
        }
    }

    /**
     * All view setup happens in createDialog, so every value copied in by build must already be
     * set before the fragment is shown.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return createDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 用于参数注入的Builder.
     */
    class Builder<T : PickerItem>(private val activity: FragmentActivity) {
        /**
         * Defaults match PickerView's own initial values. Title, colors, cyclic, roundTitle,
         * iconMode and height have no setter in this Builder, so build always passes these
         * defaults.
         */
        private var title: CharSequence = ""
        private var okButtonColor: Int = R.color.lib_picker_button_ok
        private var titleColor: Int = R.color.lib_picker_default
        private var itemStyle: Int = R.color.lib_picker_default_select
        private var selectedStyle: Int = R.color.lib_picker_default_select
        private var cancelable: Boolean = true
        private var cyclic: Boolean = false
        private var roundTitle: Boolean = false
        private var iconMode: Boolean = false
        private var wheelCount = 0
        private var height: Float = 0f
        private var dataLists: Array<out List<T>> = arrayOf()
        private var onResult: ((T?, T?, T?, T?) -> Unit)? = null

        /**
         * Feeds both the dialog's cancel flags in createDialog and DialogFragment.isCancelable in
         * build; false also hides the cancel text or icon.
         */
        fun cancelable(cancelable: Boolean): Builder<T> {
            this.cancelable = cancelable
            return this
        }

        /**
         * [onResult] :
         * 选中结果会被传递给[result].
         */
        fun onResult(result: ((T?, T?, T?, T?) -> Unit)): Builder<T> {
            // Called from confirmSelection with four slots, one per wheel position; it is never
            // invoked on cancel.
            onResult = result
            return this
        }

        /**
         * [data] :
         * 各滚轮的数据列表。
         */
        fun data(vararg data: List<T>): Builder<T> {
            // The vararg array is stored as given. The number of lists does not set wheelCount, so
            // both must be set; with the default count of 0, every wheel stays hidden.
            dataLists = data
            return this
        }

        /**
         * [wheelCount] :
         * 滚轮个数。
         */
        fun wheelCount(wheelCount: Int): Builder<T> {
            this.wheelCount = wheelCount
            return this
        }

        /**
         * [build]
         * 基础参数处理完成, 生成用于显示的[PickerView]实例.
         */
        fun build(): PickerView<T> {
            // Each call creates a new fragment; the assignments reach PickerView's private fields
            // because Builder is nested inside it.
            return PickerView<T>().apply {
                title = this@Builder.title
                wheelCount = this@Builder.wheelCount
                okButtonColor = this@Builder.okButtonColor
                titleColor = this@Builder.titleColor
                itemStyle = this@Builder.itemStyle
                selectedStyle = this@Builder.selectedStyle
                roundTitle = this@Builder.roundTitle
                iconMode = this@Builder.iconMode
                cancelable = this@Builder.cancelable
                cyclic = this@Builder.cyclic
                height = this@Builder.height
                activity = this@Builder.activity
                dataLists = this@Builder.dataLists
                onResult = this@Builder.onResult
                // Also sets DialogFragment's own flag, which governs cancelling alongside the
                // dialog flags applied in createDialog.
                isCancelable = this@Builder.cancelable
            }
        }
    }

}
