package com.getcapacitor;

// Stand-in for Capacitor.

import android.app.Activity;
import android.os.Bundle;

import com.getcapacitor.annotation.CapacitorPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BridgeActivity extends Activity {
  private final List<Class<? extends Plugin>> pluginClasses = new ArrayList<>();
  private final Map<String, Plugin> plugins = new HashMap<>();

  public void registerPlugin(Class<? extends Plugin> pluginClass) {
    pluginClasses.add(pluginClass);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      byte[] file = getAssets().open("capacitor.config.json").readAllBytes();
      JSONObject configs = new JSONObject(new String(file, "UTF-8")).getJSONObject("plugins");
      for (Class<? extends Plugin> pluginClass : pluginClasses) {
        String name = pluginClass.getAnnotation(CapacitorPlugin.class).name();
        Plugin plugin = pluginClass.getDeclaredConstructor().newInstance();
        plugin.context = this;
        plugin.config = new JSObject(configs.optString(name, "{}"));
        plugin.load();
        plugins.put(name, plugin);
      }
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  public Plugin getPlugin(String name) {
    return plugins.get(name);
  }
}
