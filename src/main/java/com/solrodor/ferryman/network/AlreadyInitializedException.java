/*
 * Checked Throwable that DeviceInfo.initialize throws and catches itself, only to log a repeat
 * initialization.
 */
package com.solrodor.ferryman.network;

public class AlreadyInitializedException extends Throwable {

    public AlreadyInitializedException() {
        super("It's already initialized and no need to re-initiated!");
    }

}
