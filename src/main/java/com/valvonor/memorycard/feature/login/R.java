package com.valvonor.memorycard.feature.login;

public final class R {
  private R() {}
}
