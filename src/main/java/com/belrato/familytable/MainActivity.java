/*
 * Launches the Capacitor bridge activity with the WeChat login plugin registered.
 */
package com.belrato.familytable;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;
import com.belrato.familytable.plugins.WechatLoginPlugin;

public class MainActivity extends BridgeActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Must precede super.onCreate so the bridge loads it.
    registerPlugin(WechatLoginPlugin.class);
    super.onCreate(savedInstanceState);
  }
}
