package com.sf.trtms.lib.logger;

public final class R {

    private R() {
    }
}
