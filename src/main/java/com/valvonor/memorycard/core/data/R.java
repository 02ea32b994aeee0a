package com.valvonor.memorycard.core.data;

public final class R {
  private R() {
  }
}
