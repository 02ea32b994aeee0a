package com.valvonor.memorycard.core.entitlement;

public final class R {
    private R() {}
}
