package com.sf.keepalive;

public final class R {
    private R() {
        // Prevent instantialization
    }
}
