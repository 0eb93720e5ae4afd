/*
 * Event with no data; its type alone is the signal subscribers react to.
 */
package com.sf.tbp.lib.slbase.events;

public class SecurityBlockingEvent {

    public SecurityBlockingEvent() {
    }
}
