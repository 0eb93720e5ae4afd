package com.sf.trtms.lib.database;

public final class R {
    private R(){}
}
