/*
 * Declares two enum constants, SHUNLU_INFO and SHUNLU_WALLET, with no fields or methods.
 */
package app.common.shunlu

enum class ShunluTab {
    SHUNLU_INFO,
    SHUNLU_WALLET,
}
