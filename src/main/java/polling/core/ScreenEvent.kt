/*
 * Screen on or off state change, received by PollingHelper through EventBus.
 */
package polling.core

class ScreenEvent(val type: ScreenAction) {
    enum class ScreenAction {
        SCREEN_ON, SCREEN_OFF
    }
}
