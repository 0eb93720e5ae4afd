/*
 * Base class for the camera and album screens inside the image picker. showFragment stacks a new
 * screen in the rootcontainerFl container with a back-stack entry, and navigateBack pops it. When
 * nothing is left on the stack, navigateBack closes the parent NXImageUploaderFragment instead.
 */
package com.evrario.uploadimg

import androidx.fragment.app.Fragment

abstract class AbsFunctionFragment : Fragment() {

    /**
     * The first screen is added without a back-stack entry, so a count of 0 means this is the
     * bottom screen and the whole picker closes. Otherwise the top entry is popped and this
     * fragment is also removed explicitly.
     */
    open fun navigateBack() {
        if (fragmentManager!!.backStackEntryCount == 0) {
            (parentFragment as? NXImageUploaderFragment)?.let {
                it.close()
            }
        } else {
            fragmentManager!!.popBackStack()
            fragmentManager!!.beginTransaction()
                    .remove(this)
                    .commit()
        }
    }

    fun showFragment(fragment: AbsFunctionFragment) {
        val transaction = fragmentManager!!.beginTransaction()
        transaction.setCustomAnimations(
                R.anim.bottom_translate_in,
                R.anim.bottom_translate_out,
                R.anim.bottom_translate_in,
                R.anim.bottom_translate_out
        )
        // The class name serves as both tag and back-stack name, so an entry is recorded that
        // navigateBack can later pop.
        transaction.add(R.id.rootcontainerFl, fragment, fragment.javaClass.name).addToBackStack(fragment.javaClass.name).commit()
    }


    var cachedViews: HashMap<*, *>? = null

    open fun clearViewCache() {
        cachedViews?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()

    }
}
