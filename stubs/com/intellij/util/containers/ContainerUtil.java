// Stand-in for the IDE platform's ContainerUtil (host code, not part of the plug-in).
package com.intellij.util.containers;

import java.util.Collections;
import java.util.List;

public final class ContainerUtil {
  public static <T> ConcurrentList<T> createConcurrentList() {
    return new CopyOnWriteList<>();
  }

  private static final class CopyOnWriteList<T> extends java.util.concurrent.CopyOnWriteArrayList<T> implements ConcurrentList<T> {
  }

  public static <T> List<T> filter(T[] items, com.intellij.openapi.util.Condition<? super T> condition) {
    List<T> result = new java.util.ArrayList<>();
    for (T item : items) {
      if (condition.value(item)) result.add(item);
    }
    return result;
  }

  public static <T> List<T> createMaybeSingletonList(T element) {
    return element == null ? Collections.emptyList() : Collections.singletonList(element);
  }

  public static <T, V> List<V> map(java.util.Collection<? extends T> items, java.util.function.Function<? super T, ? extends V> mapping) {
    List<V> result = new java.util.ArrayList<>(items.size());
    for (T item : items) {
      result.add(mapping.apply(item));
    }
    return result;
  }

  public static <T> T find(Iterable<? extends T> items, com.intellij.openapi.util.Condition<? super T> condition) {
    for (T item : items) {
      if (condition.value(item)) return item;
    }
    return null;
  }

  public static <T> boolean exists(Iterable<? extends T> items, com.intellij.openapi.util.Condition<? super T> condition) {
    return find(items, condition) != null;
  }
}
