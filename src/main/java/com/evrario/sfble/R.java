package com.evrario.sfble;

public final class R{

    private R() {
    }

}
