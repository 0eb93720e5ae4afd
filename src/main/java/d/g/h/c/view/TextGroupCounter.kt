/*
 * Tracks which EditTexts in a group hold text and, after every edit, tells a GroupListener whether
 * all of them or only some are filled. bindEditText tags each field, attaches a watcher and
 * records the field. On each change, the watcher updates the shared tag set, then re-scans every
 * bound field before comparing the set's size with the field count.
 */
package d.g.h.c.view

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class TextGroupCounter(private val groupListener: GroupListener) {
    /**
     * Holds the tags of non-empty fields. Because it is a set, two fields bound with the same tag
     * count once, and the size then never reaches editTextCount.
     */
    private val tags = HashSet<String>()
    private val editTexts = ArrayList<EditText>()
    val editTextCount: Int
        get() = editTexts.size

    fun bindEditText(editText: EditText, tag: String) {
        editText.tag = tag
        // A field that already holds text when bound is counted at once, without notifying the
        // listener.
        editText.addTextChangedListener(GroupEditWatcher(this, tag, tags, tag))
        editText.editableText
            .takeIf {
                it.isNotEmpty()
            }?.let {
                tags.add(tag)
            }
        editTexts.add(editText)
    }

    /**
     * Only adds tags; afterTextChanged removes a tag when its field becomes empty.
     */
    fun collectFilledTags() {
        for (editText in editTexts) {
            editText.editableText.takeIf {
                it.isNotEmpty()
            }?.let {
                tags.add(editText.tag as String)
            }
        }
    }

    open class GroupTextWatcher(private val countSet: MutableSet<String>, private val editorTag: String) : TextWatcher {

        open fun onCountChanged() {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        /**
         * Runs after every edit, so the set matches the field's current state before
         * onCountChanged is called.
         */
        override fun afterTextChanged(s: Editable) {
            if (s.isEmpty()) {
                countSet.remove(editorTag)
            } else {
                countSet.add(editorTag)
            }
            onCountChanged()
        }
    }

    private class GroupEditWatcher(
        private val counter: TextGroupCounter, private val tag: String,
        countSet: MutableSet<String>, editorTag: String
    ) : GroupTextWatcher(countSet, editorTag) {

        override fun onCountChanged() {
            with(counter) {
                collectFilledTags()
                // With three fields, two filled gives size 2 and onPartialInput; filling the third
                // gives 3 and onAllFilled; clearing one goes back to onPartialInput.
                // onPartialInput is also called when every field is empty.
                if (tags.size >= editTextCount) {
                    groupListener.onAllFilled()
                } else if (tags.size >= 0) {
                    groupListener.onPartialInput()
                }
            }
        }
    }


    interface GroupListener {
        fun onAllFilled()

        fun onPartialInput()
    }
}
