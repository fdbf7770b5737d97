/*
 * Forwards plugin load and unload events by taking each descriptor's plugin id, passing it to a
 * static method and handing the result, with a derived long key, to a method invoked on this
 * listener. Every field read and call goes through MemberResolver, keyed by a constant id and a
 * per-call long key, and any InvocationTargetException is unwrapped so the original error
 * propagates. The shared state is two AtomicBoolean flags, the owner and a plugin id set.
 * refreshPlugins copies and clears that set under its own monitor and then passes the copy on.
 */
package com.intellij.ide.t.q;

import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;
import app.reflect.MemberResolver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

/**
 * Passes the ids of dynamically loaded and unloaded plugins on; every call is resolved by key through {@link k}.
 */
public class tO implements DynamicPluginListener {
  /**
   * Starts false, set in the constructor.
   */
  private final AtomicBoolean loadingFlag;
  private final AtomicBoolean unloadingFlag;
  /**
   * Holds whatever the static call in the constructor returns for a fresh, empty HashSet.
   */
  private final Set<PluginId> pluginIds;
  /**
   * The owner passed to the constructor, kept unchanged.
   */
  final vx helper;

  protected tO(short keyHigh, vx owner, int keyMiddle, int keyLow) {
    try {
      // Packs three parts into one long: keyHigh fills bits 48 to 63, all 32 bits of keyMiddle
      // fill bits 16 to 47, and the low 16 bits of keyLow fill bits 0 to 15. For example, 1, 2 and
      // 3 give 0x0001000000020003.
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      this.helper = owner;
      this.loadingFlag = new AtomicBoolean(false);
      this.unloadingFlag = new AtomicBoolean(false);
      // A new empty HashSet is the only argument, so the constructed listener never shares a set
      // passed in by the caller.
      Object[] args = MemberResolver.args(new HashSet());
      Method method = MemberResolver.resolveMethod(-5647212411122957427L, key);
      Set set;
      try {
        set = (Set) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Rethrows the exception the invoked method raised, so callers see it directly rather than
        // wrapped.
        throw e.getTargetException();
      }
      this.pluginIds = set;
    } catch (Throwable thrown) {
      // Rethrows any Throwable unchanged through sneakyThrow, so checked exceptions escape without
      // being declared.
      throw sneakyThrow(thrown);
    }
  }

  public void pluginLoaded(@NotNull IdeaPluginDescriptor descriptor) {
    try {
      long key = 101019100085826L;
      // Derived by XOR from the call key and sent as the last argument of the second call.
      long queueKey = key ^ 0x39379a6a6941L;
      Object[] args = MemberResolver.args(descriptor.getPluginId());
      Method method = MemberResolver.resolveMethod(8953171890791700629L, key);
      Object ids;
      try {
        ids = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] queueArgs = MemberResolver.args(ids, queueKey);
      Method queueMethod = MemberResolver.resolveMethod(8972804820725719315L, key);
      try {
        // Invoked on this listener, with the first call's result and queueKey as arguments.
        queueMethod.invoke(this, queueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public void pluginUnloaded(@NotNull IdeaPluginDescriptor descriptor, boolean isUpdate) {
    try {
      long key = 47782252372144L;
      long queueKey = key ^ 0x49a2e1d4f7b3L;
      // Only the plugin id is taken from the descriptor, as in pluginLoaded.
      Object[] args = MemberResolver.args(descriptor.getPluginId());
      Method method = MemberResolver.resolveMethod(-2111485691394767257L, key);
      Object ids;
      try {
        ids = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] queueArgs = MemberResolver.args(ids, queueKey);
      Method queueMethod = MemberResolver.resolveMethod(-2128022409461465119L, key);
      try {
        // Same two-step shape as pluginLoaded, with different resolution ids and XOR constant.
        queueMethod.invoke(this, queueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  void notifyIdsChanged(Set set, long key) {
    try {
      long nextKey = key ^ 0x56a5d420e625L;
      // The call target is read from a field of this listener, not passed in.
      Object target = MemberResolver.resolveField(1568541123965043854L, key).get(this);
      Object[] args = MemberResolver.args(set);
      Method method = MemberResolver.resolveMethod(1570311035907016258L, key);
      long delay;
      try {
        // The result is unboxed to long, so a null return fails here with a NullPointerException
        // before the next call.
        delay = (Long) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Passes the same set on with the delay just obtained and a key derived by XOR.
      Object[] nextArgs = MemberResolver.args(set, delay, nextKey);
      Method nextMethod = MemberResolver.resolveMethod(1513734984005267213L, key);
      try {
        nextMethod.invoke(this, nextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  void unloadPlugins(Set set, long delay, long key) {
    try {
      long scheduleKey = key ^ 0x404a5838e8d2L;
      // When this array is null, the first result decides whether to continue; when it is not
      // null, the first result goes straight to the scheduling test below.
      int[] flowGuard = vx.v_20();
      boolean result;
      Object target = MemberResolver.resolveField(-873525593656625953L, key).get(this);
      Object[] args = MemberResolver.args(set);
      Method method = MemberResolver.resolveMethod(-873478790112323651L, key);
      try {
        // With flowGuard null, a false result here ends the method, so nothing is scheduled.
        result = (Boolean) method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flowGuard == null) {
        if (!result) {
          return;
        }
        Object flag = MemberResolver.resolveField(-873375824707385126L, key).get(this);
        Object[] flagArgs = MemberResolver.args(true);
        Method flagMethod = MemberResolver.resolveMethod(-1131283685021136956L, key);
        try {
          // Replaces the first result, so scheduling depends only on what this call returns with
          // true.
          result = (Boolean) flagMethod.invoke(flag, flagArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Schedules refreshPlugins only when the second call reported false.
      if (!result) {
        // Binds refreshPlugins to this listener as a Runnable and passes it with the delay to a
        // static call.
        Object[] scheduleArgs = MemberResolver.args(delay, (Runnable) this::refreshPlugins, scheduleKey);
        Method scheduleMethod = MemberResolver.resolveMethod(-935815182637405823L, key);
        try {
          scheduleMethod.invoke(null, scheduleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void updatePluginSet(long key, Set set) {
    try {
      long checkKey = key ^ 0x5bd806dad0ddL;
      int checkKeyHigh = (int) (checkKey >>> 48);
      int checkKeyMiddle = (int) (checkKey << 16 >>> 32);
      int checkKeyLow = (int) (checkKey << 48 >>> 48);
      long applyKey = key ^ 0x3b5cb5592cacL;
      long requeueKey = key ^ 0x69f5fc5baadL;
      int[] flowGuard = vx.v_20();
      boolean empty;
      Object[] args = MemberResolver.emptyArgs();
      Method method = MemberResolver.resolveMethod(-5994254009232964715L, key);
      // A no-arg method on the set; the result is treated as an emptiness test.
      try {
        empty = (Boolean) method.invoke(set, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With flowGuard null, an empty set returns at once and nothing is requeued.
      if (flowGuard == null && empty) {
        return;
      }
      // Starts as the emptiness result, so with flowGuard null it is false whenever work
      // continues.
      boolean requeue = empty;
      try {
        Object flag = MemberResolver.resolveField(-5807844872786220039L, key).get(this);
        Object[] flagArgs = MemberResolver.args(true);
        Method flagMethod = MemberResolver.resolveMethod(-5997511290153886900L, key);
        boolean busy;
        try {
          // Calls a method with true on a field object; true here marks the step as busy, and the
          // set is then requeued.
          busy = (Boolean) flagMethod.invoke(flag, flagArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flowGuard != null) {
          requeue = busy;
        } else if (busy) {
          requeue = true;
        } else {
          boolean resetFlag = true;
          try {
            // Splits checkKey back into the same three parts the constructor packs: top 16 bits as
            // a short, bits 16 to 47 as an int, and bits 0 to 15 as an int.
            Object[] checkArgs = MemberResolver.args((short) checkKeyHigh, checkKeyMiddle, checkKeyLow);
            Method checkMethod = MemberResolver.resolveMethod(-5807077159343751566L, key);
            boolean ready;
            try {
              ready = (Boolean) checkMethod.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!ready) {
              requeue = true;
            } else {
              vx owner = (vx) MemberResolver.resolveField(-5806946107472544221L, key).get(this);
              // A negative key skips the session check and the reset. Requeueing is also barred,
              // since it needs key >= 0.
              if (key < 0L) {
                resetFlag = false;
              } else {
                Object session = MemberResolver.resolveField(-6024237869877425251L, key).get(owner);
                Object[] stateArgs = MemberResolver.emptyArgs();
                Method stateMethod = MemberResolver.resolveMethod(-5998098794132759785L, key);
                Object state;
                try {
                  state = stateMethod.invoke(session, stateArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // Compares by reference identity against a static field value; any other state
                // requeues the set instead of applying it.
                if (state != (vE) MemberResolver.resolveField(-6024177017283006109L, key).get(null)) {
                  requeue = true;
                } else {
                  owner = (vx) MemberResolver.resolveField(-5806946107472544221L, key).get(this);
                  Object[] applyArgs = MemberResolver.args(applyKey, set);
                  Method applyMethod = MemberResolver.resolveMethod(-5807933165125137542L, key);
                  try {
                    // Worked case: key positive, not busy, ready, state matching. The set is
                    // applied here, resetFlag stays true, the flag call gets false below, and
                    // requeue stays false.
                    applyMethod.invoke(owner, applyArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  // Reachable only with key >= 0, so this clears resetFlag only when key is
                  // exactly zero.
                  if (key <= 0L) {
                    resetFlag = false;
                  }
                }
              }
            }
          } catch (Throwable error) {
            // On any failure after the busy call, the flag call gets false before the error
            // propagates, so a failed attempt does not leave it set.
            Object resetTarget = MemberResolver.resolveField(-5807844872786220039L, key).get(this);
            Object[] resetArgs = MemberResolver.args(false);
            Method resetMethod = MemberResolver.resolveMethod(-6040218522343056160L, key);
            try {
              resetMethod.invoke(resetTarget, resetArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            throw error;
          }
          if (resetFlag) {
            Object resetTarget = MemberResolver.resolveField(-5807844872786220039L, key).get(this);
            Object[] resetArgs = MemberResolver.args(false);
            Method resetMethod = MemberResolver.resolveMethod(-6040218522343056160L, key);
            try {
              resetMethod.invoke(resetTarget, resetArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
      } catch (Throwable error) {
        // Even when failing, a set already marked for requeue is handed back before the error is
        // rethrown.
        if (key >= 0L && requeue) {
          Object[] requeueArgs = MemberResolver.args(set, requeueKey);
          Method requeueMethod = MemberResolver.resolveMethod(-5806844329940274433L, key);
          try {
            requeueMethod.invoke(this, requeueArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        throw error;
      }
      // Hands the set back to this listener when it was not applied.
      if (key >= 0L && requeue) {
        Object[] requeueArgs = MemberResolver.args(set, requeueKey);
        Method requeueMethod = MemberResolver.resolveMethod(-5806844329940274433L, key);
        try {
          requeueMethod.invoke(this, requeueArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void refreshPlugins() {
    try {
      long key = 26054587262099L;
      long nextKey = key ^ 0x73fadc57893dL;
      // The flag call gets false before the snapshot is taken, so a later trigger can run while
      // this batch is still being processed.
      Object flag = MemberResolver.resolveField(2761839690307198319L, key).get(this);
      Object[] args = MemberResolver.args(false);
      Method method = MemberResolver.resolveMethod(2671099378216097245L, key);
      try {
        method.invoke(flag, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      HashSet pending;
      // Copy and clear happen under the set's own monitor, so code synchronizing on that set
      // cannot see it copied but not yet cleared.
      synchronized ((Set) MemberResolver.resolveField(2762323788100051306L, key).get(this)) {
        pending = new HashSet<>((Set) MemberResolver.resolveField(2762323788100051306L, key).get(this));
        Object ids = MemberResolver.resolveField(2762323788100051306L, key).get(this);
        Object[] clearArgs = MemberResolver.emptyArgs();
        Method clearMethod = MemberResolver.resolveMethod(2763961974654962265L, key);
        try {
          clearMethod.invoke(ids, clearArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The copy is passed on outside the lock, so processing it does not hold the monitor.
      Object[] nextArgs = MemberResolver.args(nextKey, pending);
      Method nextMethod = MemberResolver.resolveMethod(2764029617681093676L, key);
      try {
        nextMethod.invoke(this, nextArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * At each call site T is inferred as an unchecked type, so the checked-exception rule is
   * bypassed. The method never returns normally, and its return type lets callers write throw.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable exception) throws T {
    throw (T) exception;
  }
}
