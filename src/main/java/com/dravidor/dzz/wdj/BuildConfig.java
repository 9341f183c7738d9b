package com.dravidor.dzz.wdj;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
