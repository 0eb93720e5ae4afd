/*
 * Emulates letter spacing by inserting a non-breaking space between each pair of characters and
 * scaling each space with a ScaleXSpan. setText and setLetterSpacing both rebuild the spanned
 * string, while getText returns the stored text without the spaces.
 */
package com.solrodor.ferryman.mission.car

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ScaleXSpan
import android.util.AttributeSet
import android.widget.TextView

class LetterSpacingTextView constructor(
    context: Context, attrs: AttributeSet
) : TextView(context, attrs) {
    /**
     * 原始文本
     */
    private lateinit var textArray: CharSequence

    /**
     * textView 字符间距默认为0
     */
    private var letterSpacing = SpacingDefaults.defaultSpacing

    override fun getLetterSpacing(): Float = letterSpacing

    override fun setLetterSpacing(spacing: Float) {
        letterSpacing = spacing
        // 在字符之间添加非中断的空格
        processNonBreakingSpaces()
    }

    /**
     * Returns an empty string until setText has stored text.
     */
    override fun getText(): CharSequence = if (::textArray.isInitialized) textArray else ""

    /**
     * The given BufferType is ignored; the rebuilt text is always set as SPANNABLE.
     */
    override fun setText(text: CharSequence, type: BufferType) {
        textArray = text
        // 在字符之间添加非中断的空格
        processNonBreakingSpaces()
    }

    /**
     * 在每两个字符之间添加非中断的空格，并按字符间距缩放这些空格
     */
    private fun processNonBreakingSpaces() {
        // Returns early when spacing is set before any text has been stored.
        if (!::textArray.isInitialized) {
            return
        }
        // Empty text is passed to super.setText as it is, so the displayed text is cleared.
        if (textArray.isEmpty()) {
            super.setText(textArray, BufferType.NORMAL)
            return
        }
        // 添加非中断的空格的 text
        val sb = StringBuilder()
        for (i in textArray.indices) {
            sb.append(textArray[i])
            if (i + 1 < textArray.length) {
                sb.append("\u00A0") //非中断的空格
            }
        }
        // 通过 SpannableString， 在每个空格处创建一个 ScaleXSpan
        // 以调整字符间距
        val spannableString = SpannableString(sb.toString())
        // The spaces sit at odd indices: "ABC" becomes A, space, B, space, C. Its length is 5, so
        // spans go on indices 1 and 3.
        if (sb.toString().length > 1) {
            var i = 1
            while (i < sb.toString().length) {
                // The scale is (letterSpacing + 1) / 10. The default 0 shrinks each space to a
                // tenth of its width, and a spacing of 9 keeps full width.
                spannableString.setSpan(
                    ScaleXSpan((letterSpacing + 1) / 10),
                    i,
                    i + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                i += 2
            }
        }
        super.setText(spannableString, BufferType.SPANNABLE)
    }

    object SpacingDefaults {
        val defaultSpacing: Float
            get() = 0.0f
    }
}
