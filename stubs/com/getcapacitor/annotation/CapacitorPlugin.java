package com.getcapacitor.annotation;

// Stand-in for Capacitor.

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface CapacitorPlugin {
  /**
   * No default here, unlike Capacitor, where name defaults to an empty string.
   */
  String name();
}
