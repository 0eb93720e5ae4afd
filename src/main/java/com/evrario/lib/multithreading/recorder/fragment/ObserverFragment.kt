/*
 * Fragment that runs an optional callback each time its view is destroyed, after the base
 * teardown.
 */
package com.evrario.lib.multithreading.recorder.fragment

import androidx.fragment.app.Fragment

internal class ObserverFragment : Fragment() {
    var destroyCallback: (() -> Unit)? = null

    override fun onDestroyView() {
        super.onDestroyView()
        destroyCallback?.invoke()
    }
}
