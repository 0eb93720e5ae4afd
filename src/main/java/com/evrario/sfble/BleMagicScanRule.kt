/*
 * Holds immutable filter settings for a BLE scan: names, MAC, beacon-only, auto-connect, fuzzy
 * matching and timeout. Each setting is only assigned by Builder.build. The four nested builders
 * preset different combinations in their init blocks, and build copies those values into a fresh
 * rule.
 */
package com.evrario.sfble

import java.util.UUID

class BleMagicScanRule {

    var isAutoConnect: kotlin.Boolean = false
      private set
    var isOnlyShowBeacon: kotlin.Boolean = false
      private set
    var isFuzzy: kotlin.Boolean = false
      private set
    var serviceUuids: Array<UUID>? = null
      private set
    var deviceNames: kotlin.Array<String>? = null
      private set
    var deviceMac: String? = null
      private set
    var scanTimeOut = 10000L
      private set

    /**
     * The private constructor means a rule can only be made through the four nested builders.
     */
    abstract class Builder private constructor() {
        var mAutoConnect: kotlin.Boolean = false
        var isOnlyShowBeacon: kotlin.Boolean = false
        var mFuzzy: kotlin.Boolean = false
        var mDeviceNames: kotlin.Array<String>? = null
        var mDeviceMac: String? = null
        var mTimeOut = 10000L

        /**
         * Each call builds a new rule, so one builder can produce several rules that share no
         * state.
         */
        fun build(): BleMagicScanRule {
            val rule = BleMagicScanRule()
            applyConfig(rule)
            return rule
        }

        private fun applyConfig(rule: BleMagicScanRule) {
            // No builder exposes service UUIDs, so every built rule has serviceUuids set to null.
            rule.serviceUuids = null
            rule.deviceNames = mDeviceNames
            rule.deviceMac = mDeviceMac
            rule.isOnlyShowBeacon = isOnlyShowBeacon
            rule.isAutoConnect = mAutoConnect
            rule.isFuzzy = mFuzzy
            rule.scanTimeOut = mTimeOut
        }

        /**
         * Targets one device by MAC and turns auto-connect on, leaving fuzzy matching off.
         */
        class AutoConnectBuilder(
                mDeviceMac: String,
                timeOut: Long = 10000
        ) : Builder() {
            init {
                this.mDeviceMac = mDeviceMac
                this.mTimeOut = timeOut
                this.mAutoConnect = true
            }
        }

        /**
         * Matches devices by name with fuzzy matching on and auto-connect off.
         */
        class FindDeviceBuilder(
                mDeviceNames: kotlin.Array<String>,
                timeOut: Long = 10000
        ) : Builder() {
            init {
                this.mDeviceNames = mDeviceNames
                this.mTimeOut = timeOut
                this.mFuzzy = true
            }
        }

        /**
         * Applies no name or MAC filter and only turns beacon-only mode on.
         */
        class BeaconBuilder(
                timeOut: Long = 10000
        ) : Builder() {
            init {
                this.mTimeOut = timeOut
                this.isOnlyShowBeacon = true
            }
        }

        /**
         * With all defaults left in place, this gives a rule with no name, MAC, beacon,
         * auto-connect or fuzzy setting and a 10000 timeout.
         */
        class CustomBuilder(
                deviceNames: kotlin.Array<String>? = null,
                deviceMac: String? = null,
                onlyShowBeacon: Boolean = false, autoConnect: Boolean = false,
                fuzzy: Boolean = false, timeOut: Long = 10000
        ) : Builder() {
            init {
                this.mDeviceNames = deviceNames
                this.mDeviceMac = deviceMac
                this.isOnlyShowBeacon = onlyShowBeacon
                this.mAutoConnect = autoConnect
                this.mFuzzy = fuzzy
                this.mTimeOut = timeOut
            }
        }
    }
}
