/*
 * An unchecked exception, so callers do not have to declare or catch it.
 */
package com.sf.smartlocksdk.ble;

public class BleException extends RuntimeException {
    public BleException(String message) {
        super(message);
    }
}
