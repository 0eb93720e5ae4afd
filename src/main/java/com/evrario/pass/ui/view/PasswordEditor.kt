/*
 * Wraps a password field and a button that switches it between masked and plain text. Construction
 * inflates the layout, reads the optional hintText attribute, turns off quick delete, builds the
 * two transformation maps and wires up the toggle. The field is exposed as an EditText, as its
 * Editable and as a QuickDelEditView.
 */
package com.evrario.pass.ui.view

import android.content.Context
import android.text.Editable
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.method.TransformationMethod
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

import kotlinx.android.synthetic.main.lib_pass_custom_password_editor.view.*
import lib.pass.sdk.ui.R

import java.util.HashMap

class PasswordEditor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private fun setupVisibilityToggle() {
        // The field always starts masked.
        editPasswordEt.transformationMethod = PasswordTransformationMethod.getInstance()
        btnSwitchVisible.setOnClickListener {
            // Identity works because getInstance returns shared instances. Any other
            // transformation method set elsewhere falls to the else branch and gets masked.
            if (PasswordTransformationMethod.getInstance() == editPasswordEt.transformationMethod) {
                editPasswordEt.transformationMethod = HideReturnsTransformationMethod.getInstance()
                btnSwitchVisible.setImageResource(R.drawable.lib_pass_icon_input_invisible)
                // Moves the cursor back after the last character. Null text gives position 0.
                editPasswordEt.setSelection(editPasswordEt.text?.length ?: 0)
            } else {
                editPasswordEt.transformationMethod = PasswordTransformationMethod.getInstance()
                btnSwitchVisible.setImageResource(R.drawable.lib_pass_icon_input_visible)
                editPasswordEt.setSelection(editPasswordEt.text?.length ?: 0)
                editPasswordEt.setSelection(editPasswordEt.text?.length ?: 0)
            }
        }
    }

    /**
     * Maps each mode to the other one, so a single lookup yields the opposite mode.
     */
    private lateinit var availTypeMap: HashMap<TransformationMethod, TransformationMethod>
    /**
     * Maps each mode to a drawable resource id.
     */
    private lateinit var btnResMap: HashMap<TransformationMethod, Int>

    private fun initTransformationMaps() {
        availTypeMap = HashMap()
        availTypeMap[HideReturnsTransformationMethod.getInstance()] = PasswordTransformationMethod.getInstance()
        availTypeMap[PasswordTransformationMethod.getInstance()] = HideReturnsTransformationMethod.getInstance()

        btnResMap = HashMap()
        btnResMap[HideReturnsTransformationMethod.getInstance()] = R.drawable.lib_pass_icon_input_visible
        btnResMap[PasswordTransformationMethod.getInstance()] = R.drawable.lib_pass_icon_input_invisible
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        View.inflate(context, R.layout.lib_pass_custom_password_editor, this)
        // Styled attributes must be recycled after reading. The hint falls back to
        // please_input_password when the attribute is absent.
        val customAttrs = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditor)
        editPasswordEt.hint = customAttrs.getText(R.styleable.PasswordEditor_hintText)
                ?: context.getString(R.string.please_input_password)
        customAttrs.recycle()

        editPasswordEt.setQuickDelEnable(false)
        // Inflation must come first because both calls below touch editPasswordEt.
        initTransformationMaps()
        setupVisibilityToggle()
    }

    val editText: EditText get() = editPasswordEt

    /**
     * If editPasswordEt is null, this returns a new empty Editable that is not attached to any
     * field, so edits to it are lost.
     */
    val editableText: Editable get() = editPasswordEt?.editableText ?: Editable.Factory.getInstance().newEditable("")

    val editor: QuickDelEditView get() = editPasswordEt

    init {
        init(context, attrs)
    }
}
