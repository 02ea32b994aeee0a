package com.valvonor.memorycard.core.diagnostics;

public final class R {
    private R() {}
}
