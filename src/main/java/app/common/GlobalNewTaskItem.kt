/*
 * Holds one node's code, address and index as immutable strings.
 */
package app.common

data class GlobalNewTaskItem(
        val nodeCode: String,
        val nodeAddress: String,
        val nodeIndex: String)
