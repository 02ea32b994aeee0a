package com.valvonor.memorycard.core.auth;

public final class R {
    private R() {}
}
