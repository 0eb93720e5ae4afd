/*
 * Which pass flow to run; the callback variant also receives a success flag.
 */
package app.res.strings

sealed class PassFlow {
    object RegisterFlow: PassFlow()
    object LoginFlow: PassFlow()
    class CallbackFlow(val callback: ((Boolean) -> Unit)? = null): PassFlow()
}
