/*
 * Arranges its children in a grid with numberPerLine columns, separated by horizontal and vertical
 * gaps that come from XML attributes or from setters, and each setter requests a new layout.
 * onMeasure gives every child an exact column width. For a wrap_content height, it sizes the view
 * from the row count and the first child's height. onLayout then places the children by index into
 * equal cells sized from the first child, filling each row left to right. In compact mode the cell
 * width comes from the first child, and the whole block of columns is centred horizontally.
 */
package com.evrario.lib_ui_view_menulayout

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup

@Suppress("DEPRECATION")
class MenuLayout : ViewGroup {
    private var itemWidth: Int = 0// menu item初始宽度
    private var itemHeight: Int = 0// menu item初始高度
    private var numberPerLine = 3// 默认每行3个
    private var horizontalDivider = 0f
    private var verticalDivider = 0f
    private var compact = false

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(
        context,
        attrs,
        defStyle
    ) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.MenuLayout)
        numberPerLine = typedArray.getInt(R.styleable.MenuLayout_numberperline, 3)
        horizontalDivider =
            typedArray.getDimension(R.styleable.MenuLayout_deviderWidthHorizontal, 0f)
        verticalDivider =
            typedArray.getDimension(R.styleable.MenuLayout_deviderWidthVertical, 0f)
        compact = typedArray.getBoolean(R.styleable.MenuLayout_isCompact, false)
        typedArray.recycle()
    }

    /**
     * Padding is passed as 0, so each child's spec comes straight from the exact column width set
     * in onMeasure and from the parent's height spec.
     */
    override fun measureChild(child: View, parentWidthMeasureSpec: Int, parentHeightMeasureSpec: Int) {
        Log.e("menulayout","measurechild")
        val lp = child.getLayoutParams()
        child.measure(
            getChildMeasureSpec(
                parentWidthMeasureSpec,
                0,
                lp.width
            ),
            getChildMeasureSpec(
                parentHeightMeasureSpec,
                0,
                lp.height
            )
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        Log.e("menulayout","onlayout")
        val childcount = childCount
        if (childcount > 0) {
            itemWidth =
                if (compact) getChildAt(0).measuredWidth // 如果是紧凑的钱，就用第1个孩子的宽度
                else ((measuredWidth - paddingLeft - paddingRight - horizontalDivider * (numberPerLine - 1)) / numberPerLine).toInt()
            // Every cell takes the first child's height. The non-compact width repeats the formula
            // used in onMeasure.
            itemHeight = getChildAt(0).measuredHeight
        }
        for (i in 0 until childCount) {
            // The row is i / numberPerLine and the column is i % numberPerLine. With 3 per line,
            // child 4 sits in row 1, column 1, at top = paddingTop + itemHeight + verticalDivider.
            val top = (paddingTop + i / numberPerLine * (itemHeight + verticalDivider)).toInt()
            // Compact rows are centred: the space left over after n items and n - 1 gaps is
            // halved. Padding is not used here.
            val left =
                if (compact) ((measuredWidth - numberPerLine * itemWidth - (numberPerLine - 1) * horizontalDivider) / 2
                        + i % numberPerLine * (itemWidth + horizontalDivider)).toInt()
                else (paddingLeft + i % numberPerLine * (itemWidth + horizontalDivider)).toInt()
            getChildAt(i).layout(
                left,
                top,
                left + itemWidth,
                top + itemHeight
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // Example: width 1000, padding 20 on each side, gap 10 and 3 per line give (960 - 20) / 3
        // = 313.
        val childwidth =
            if (compact && childCount > 0 && getChildAt(0).layoutParams.width >= 0) getChildAt(0).layoutParams.width// 如果紧凑、有孩子、并且设置了孩子宽度，就拿第一个孩子作为标准
            else ((width - paddingLeft - paddingRight - horizontalDivider * (numberPerLine - 1)) / numberPerLine).toInt()
        measureChildren(
            MeasureSpec.makeMeasureSpec(childwidth, MeasureSpec.EXACTLY),
            heightMeasureSpec
        )
        if (layoutParams.height == LayoutParams.WRAP_CONTENT) {
            if (childCount > 0) {
                // Ceiling division: 7 children at 3 per line give 3 rows.
                val rows = (childCount + numberPerLine - 1) / numberPerLine
                val wrapHeight =
                    ((rows- 1) *verticalDivider + rows * getChildAt(0).measuredHeight+paddingTop+paddingBottom).toInt()
                setMeasuredDimension(width, wrapHeight)
            } else {
                setMeasuredDimension(width, paddingTop + paddingBottom)
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Expects a positive count, because measure and layout divide by it.
     */
    fun setNumberPerLine(number: Int) {
        Log.e("menulayout","setNumberPerLine")
        numberPerLine = number
        requestLayout()
    }

    fun setDeviderHorizontal(divider: Float) {
        horizontalDivider = divider
        requestLayout()
    }

    fun setDeviderVertical(divider: Float) {
        verticalDivider = divider
        requestLayout()
    }

    fun setIsCompact(isCompact: Boolean) {
        compact = isCompact
        requestLayout()
    }
}
