package com.getcapacitor;

// Stand-in for Capacitor.

public class PluginCall {
  public JSObject data;
  public String error;

  public void resolve(JSObject data) {
    this.data = data;
  }

  /**
   * Only records the message, unlike Capacitor, which sends the rejection back to JavaScript.
   */
  public void reject(String message) {
    error = message;
  }
}
