/*
 * Levels that log attaches to each model before handing it on.
 */
package uatu

enum class LogLevel(val label: String) {
    INFO("info"),
    ERROR("error");
}
