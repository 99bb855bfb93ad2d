package com.getcapacitor;

// Stand-in for Capacitor.

import android.app.Activity;
import android.os.Bundle;

import com.getcapacitor.annotation.CapacitorPlugin;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Extends plain Activity, whereas Capacitor's BridgeActivity extends AppCompatActivity.
 */
public class BridgeActivity extends Activity {
  private final Map<String, Plugin> plugins = new HashMap<>();

  public void registerPlugin(Class<? extends Plugin> pluginClass) {
    try {
      plugins.put(pluginClass.getAnnotation(CapacitorPlugin.class).name(), pluginClass.getDeclaredConstructor().newInstance());
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Only loads plugins; Capacitor also builds the WebView bridge here.
    try {
      String file = new String(getAssets().open("capacitor.config.json").readAllBytes(), "UTF-8");
      JSONObject configs = new JSONObject(file).getJSONObject("plugins");
      for (String name : plugins.keySet()) {
        Plugin plugin = plugins.get(name);
        plugin.context = this;
        plugin.config = new JSObject(configs.optString(name, "{}"));
        plugin.load();
      }
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public Plugin getPlugin(String name) {
    return plugins.get(name);
  }
}
