/*
 * Adapts a Kotlin predicate to java.io.FileFilter so that listFiles can take lambdas or function
 * references.
 */
package app.log

import java.io.File
import java.io.FileFilter

class FunctionFileFilter(private val function: (File) -> Boolean) : FileFilter {
    override fun accept(pathname: File): Boolean {
        return function(pathname)
    }
}
