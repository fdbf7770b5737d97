package com.jetbrains.codec.xml;

import java.lang.reflect.Method;

/**
 * A bean property as {@link ReflectionBridge#getProperties} lists it: name, type, getter and setter.
 */
public final class BeanProperty {
  private final String name;
  private final Class<?> type;
  private final Method getter;
  private final Method setter;

  public BeanProperty(String name, Class<?> type, Method getter, long key, Method setter) {
    this.name = name;
    this.type = type;
    this.getter = getter;
    this.setter = setter;
  }

  // read by key, as the codec and the bridge do
  public String getName(short keyHigh, int keyMid, int keyLow) {
    return name;
  }

  public Class<?> getType(short keyHigh, int keyMid, int keyLow) {
    return type;
  }

  public Method getGetter(short keyHigh, int keyMid, int keyLow) {
    return getter;
  }

  public Method getSetter(long key) {
    return setter;
  }
}
