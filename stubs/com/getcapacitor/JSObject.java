package com.getcapacitor;

// Stand-in for Capacitor.

import org.json.JSONException;
import org.json.JSONObject;

public class JSObject extends JSONObject {
  public JSObject() {}

  public JSObject(String json) throws JSONException {
    super(json);
  }

  public JSObject put(String key, Object value) {
    try {
      super.put(key, value);
    } catch (JSONException e) {
      throw new RuntimeException(e);
    }
    return this;
  }

  public JSObject put(String key, boolean value) {
    return put(key, (Object) value);
  }

  public String getString(String key, String defaultValue) {
    return optString(key, defaultValue);
  }
}
