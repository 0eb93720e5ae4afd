/*
 * Lets a refresh header start and clear its loading animation.
 */
package ui.refresh.header

interface HeaderAnimator {
	fun clear()
	fun start()
}
