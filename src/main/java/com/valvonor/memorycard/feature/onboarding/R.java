package com.valvonor.memorycard.feature.onboarding;

public final class R {
    private R() {
    }
}
