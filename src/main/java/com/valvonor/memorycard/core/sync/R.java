package com.valvonor.memorycard.core.sync;

public final class R {
    private R() {}
}
