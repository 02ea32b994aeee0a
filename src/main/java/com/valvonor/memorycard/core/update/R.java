package com.valvonor.memorycard.core.update;

public final class R {
    private R() {}
}
