package com.getcapacitor;

// Stand-in for Capacitor.

import android.content.Context;

public class Plugin {
  Context context;
  JSObject config;

  public void load() {}

  public Context getContext() {
    return context;
  }

  /**
   * Returns a JSObject in this stub, unlike Capacitor, where getConfig returns a PluginConfig.
   */
  public JSObject getConfig() {
    return config;
  }
}
