/*
 * Holds the shared server addresses and network timeouts read through the companion; the timeouts,
 * in milliseconds, are settable only inside this class.
 */
package app.network

internal class NetConfig{
    companion object {
        var apiBaseUrl = "http://203.0.113.47:80"
        var backupBaseUrl = "http://203.0.113.47:80"
        var casUrl ="https://cas.example/cas"
        private var psmUrl ="https://psm.example"
        var readTimeoutMs = 10000
            private set
        var connectTimeoutMs = 15000
            private set
    }
}
