/*
 * Outcome reported to the callback passed to startFlow: success or cancel.
 */
package app.res.strings

sealed class PassResult {
    object SuccessResult : PassResult()
    object CancelResult : PassResult()
}
