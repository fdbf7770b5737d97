// Stand-in for the IDE platform's component manager (host code, not part of the plug-in):
// a service registry that hands out one instance of the class registered for an interface, and user data.
package com.intellij.openapi.components;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ComponentManager extends com.intellij.openapi.util.UserDataHolderBase {
  private final Map<String, String> registered = new ConcurrentHashMap<>();
  private final Map<Class<?>, Object> instances = new ConcurrentHashMap<>();
  private final com.intellij.util.messages.MessageBus messageBus = new com.intellij.util.messages.MessageBus();

  public com.intellij.util.messages.MessageBus getMessageBus() {
    return messageBus;
  }

  public void registerService(String serviceInterface, String implementation) {
    registered.put(serviceInterface, implementation);
  }

  public <T> T getService(Class<T> serviceClass) {
    Object instance = instances.get(serviceClass);
    if (instance == null) {
      String implementation = registered.get(serviceClass.getName());
      if (implementation == null) return null;
      synchronized (this) {
        instance = instances.get(serviceClass);
        if (instance == null) {
          instance = instantiate(implementation);
          instances.put(serviceClass, instance);
        }
      }
    }
    return serviceClass.cast(instance);
  }

  /** Creates a class the way the host does: a Kotlin object's instance, a constructor taking this manager or a scope of its own, or a no-argument one. */
  public Object instantiate(String className) {
    try {
      Class<?> type = Class.forName(className, true, getClass().getClassLoader());
      try {
        return type.getField("INSTANCE").get(null);
      }
      catch (NoSuchFieldException ignored) {
      }
      for (Constructor<?> constructor : type.getDeclaredConstructors()) {
        Class<?>[] parameters = constructor.getParameterTypes();
        if (parameters.length == 1 && parameters[0].isInstance(this)) {
          constructor.setAccessible(true);
          return constructor.newInstance(this);
        }
        if (parameters.length == 1 && parameters[0] == kotlinx.coroutines.CoroutineScope.class) {  // a service's own scope
          constructor.setAccessible(true);
          return constructor.newInstance(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.SupervisorKt.SupervisorJob(null)));
        }
      }
      Constructor<?> constructor = type.getDeclaredConstructor();
      constructor.setAccessible(true);
      return constructor.newInstance();
    }
    catch (ReflectiveOperationException e) {
      throw new RuntimeException("cannot create " + className, e);
    }
  }
}
