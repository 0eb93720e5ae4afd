/*
 * Sealed set of three singleton status codes, each holding a fixed integer value: 0, 1 or 2.
 */
package app.notice.status

sealed class StatusCode {
    abstract val value: Int

    object StatusZero : StatusCode() {
        override val value: Int = 0
    }

    object StatusOne : StatusCode() {
        override val value: Int = 1
    }

    object StatusTwo : StatusCode() {
        override val value: Int = 2
    }
}
