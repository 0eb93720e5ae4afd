/*
 * Blocking unit of work that CallbackTask runs on a background thread.
 */
package app.task

interface Executable {
    fun execute()

}
