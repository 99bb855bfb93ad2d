package com.getcapacitor;

// Stand-in for Capacitor.

public @interface PluginMethod {}
