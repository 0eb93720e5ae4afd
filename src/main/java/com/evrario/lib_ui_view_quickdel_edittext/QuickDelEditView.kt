/*
 * Extends EditText to show a clear icon at its right end while the field has focus and holds text,
 * and empties the field when that icon is tapped. init installs a private text watcher and a focus
 * listener. On every text or focus change they decide whether the icon is shown, then forward the
 * event to the optional external listeners. setQuickDelDrawable is the one place that shows or
 * hides the icon. It is gated by quickDelEnabled, which setEnabled keeps in step with the enabled
 * state.
 */
package com.evrario.lib_ui_view_quickdel_edittext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView

/**
 * 输入框右侧自动添加删除图标，点击快速清除输入框
 */
open class QuickDelEditView : EditText {
    var mOnFocusListener: FocusListener? = null
    var mOnTextWatcher: TextChangeListener? = null
    private var quickDelDrawable: Drawable? = null
    /**
     * Set before init runs, because init loads the icon through it.
     */
    private var context: Context? = null
    var quickDelEnabled = true

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.context = context
        init()
    }

    private fun clearDrawables(clear: Boolean) {
        if (clear)
            this.setCompoundDrawables(null, null, null, null)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Index 2 of compoundDrawables is the right drawable, which is present only while the icon
        // is shown.
        val rightDrawable = compoundDrawables[2]
        if (event.action == MotionEvent.ACTION_UP && rightDrawable != null) {
            // The hit strip lies between the inner edge of the total right padding and the view's
            // own right padding, which is the area that holds the icon and its gap.
            if (event.x > this.width - this.totalPaddingRight && event.x < this.width - this.paddingRight) {
                // Goes through the overridden setText, which also hides the icon.
                setText("")
            }
        }
        return super.onTouchEvent(event)
    }

    fun init() {
        quickDelDrawable =
            context!!.resources.getDrawable(R.drawable.ui_quick_del_edit_selector)
        this.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Re-checked on every edit, so the icon appears with the first character and
                // disappears when the text becomes empty.
                setQuickDelDrawable(hasFocus())
                mOnTextWatcher?.afterTextChanged(s)
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                mOnTextWatcher?.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                mOnTextWatcher?.onTextChanged(s, start, before, count)
            }
        })
        this.onFocusChangeListener =
            OnFocusChangeListener { v, hasFocus ->
                setQuickDelDrawable(hasFocus)
                mOnFocusListener?.onFocusChange(v, hasFocus)
            }

    }

    override fun setEnabled(enabled: Boolean) {
        quickDelEnabled = enabled
        super.setEnabled(enabled)
    }

    fun setOnFocusListener(listener: FocusListener){
        mOnFocusListener = listener
    }
    fun setOnTextWatcher(listener: TextChangeListener){
        mOnTextWatcher = listener
    }

    fun setQuickDelDrawable(show: Boolean) {
        if (quickDelEnabled) {
            if (this.length() > 0 && show) {
                // Values are in pixels. The bounds must be set by hand because
                // setCompoundDrawables uses the drawable's bounds as given.
                this.compoundDrawablePadding = 20
                quickDelDrawable?.run {
                    setBounds(
                        0, 0, 40,
                        40
                    )
                }
                this.setCompoundDrawables(
                    null,
                    null,
                    quickDelDrawable,
                    null
                )
            } else {
                clearDrawables(true)
            }
        } else {
            setCompoundDrawables(null, null, null, null)
        }
    }

    fun setQuickDelEnable(enabled: Boolean) {
        // Only stores the flag; the icon changes at the next text or focus change.
        quickDelEnabled = enabled
    }
    override fun setText(text: CharSequence, type: BufferType) {
        super.setText(text, type)
        // super.setText has already fired the watcher, so this call runs last and leaves the icon
        // hidden after any setText.
        setQuickDelDrawable(false)
    }

    /**
     * Writes the id into TextView's private mCursorDrawableRes field by reflection. If the field
     * is missing or cannot be accessed, the exception is swallowed and nothing changes.
     */
    final override fun setTextCursorDrawable(resid: Int) {
        try {
            val mCursorDrawableResField =
                TextView::class.java.getDeclaredField("mCursorDrawableRes")
            mCursorDrawableResField.isAccessible = true
            mCursorDrawableResField.set(this, resid)
        } catch (ignored: Exception) {
        }

    }

    /**
     * Receives focus changes after the icon has been updated.
     */
    interface FocusListener {
        fun onFocusChange(view: View, hasFocus: Boolean)
    }

    interface TextChangeListener {
        fun afterTextChanged(s: Editable)
        fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int)
        fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int)

    }
}
