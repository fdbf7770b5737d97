/*
 * A modal consent dialog built on DialogWrapper. The constructor picks one of two titles from a
 * first-time flag, then hands off to a reflective call on the new dialog. init() and show() then
 * lay out the dialog and display it. Most calls reach other members through MemberResolver by a
 * numeric id plus a long key, and several strings come from decode(). OK and Cancel both run a
 * confirm-save-close path that can store an AccessMode before closing. The OK button's text is
 * updated by a callback and can change while the dialog is open.
 */
package com.intellij.ide.remote;

import com.intellij.ide.remote.consent.view.SettingsPanel;
import com.intellij.ide.remote.model.AccessMode;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.ui.components.JBBox;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.reflect.MemberResolver;

public class CodeWithMeConsentDialog extends DialogWrapper {
  /**
   * Session passed in by the caller. A value of the same type is read back through resolveField
   * when the separator panel in createSouthPanel is built.
   */
  private final SessionInfo owner;
  /**
   * Provider handed to the constructor. The first constructor gives the same object to a
   * RemoteValueProxy, so both the dialog and that proxy see one provider.
   */
  private final TipsProvider model;
  /**
   * Handler chosen by the constructor chain. The package-private three-argument constructor
   * supplies a RemoteValueProxy here.
   */
  private final ActionHandler presenter;
  /**
   * Chunks produced by the static initializer, indexed by the slot that decode() computes.
   */
  private static final String[] encodedStrings;
  /**
   * Lazy cache parallel to encodedStrings, with the same 13 entries. A null entry means that slot
   * has not been decoded yet.
   */
  private static final String[] decodedStrings;

  // fills the table of encoded strings that decode() works on
  static {
    // Holds 13 entries, matching decodedStrings. The count of chunks in the source must not exceed
    // 13, or the store into table overflows.
    String[] table = new String[13];
    int count = 0;
    String source = "";
    int sourceLength = ""
        .length();
    // The char '!' has the value 33 and serves as the length of the first chunk in the first pass.
    // Each later chunk length is read from the char just before that chunk.
    char chunkLength = '!';
    int position = -1;
    chunks: while (true) {
      // Seed for the first pass. It is reset to 53 on every continue chunks, so every chunk of
      // that pass is XORed with the same seed.
      int seed = 53;
      position++;
      // The leading position++ skips the length char read at the end of the previous chunk. The
      // chunk then runs chunkLength chars from there.
      String chunk = source.substring(position, position + chunkLength);
      int pass = -1;
      while (true) {
        int currentPass = pass;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int mask = seed;
        int decoding;
        // With at most one char, decoding starts at 0, so the XOR step runs before the end check.
        // With two or more, the end check runs first and finds index still below limit.
        if (charCount <= 1) {
          decoding = 0;
        } else {
          decoding = 1;
        }
        while (true) {
          if (decoding != 0) {
            if (limit <= index) {
              String decoded = new String(buffer).intern();
              // The value -1 marks the first pass, and 0 marks the second. The first pass refills
              // source and restarts. The second pass publishes the table and leaves the outer
              // loop.
              switch (currentPass) {
                case 0:
                  table[count++] = decoded;
                  // Moves past the chunk just decoded. If text remains, the char there becomes the
                  // next chunk length. Otherwise the pass ends.
                  if ((position += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(position);
                    break;
                  }
                  // The filled table is published only when the second pass runs out of source, so
                  // decode() must not run before class initialization finishes.
                  encodedStrings = table;
                  decodedStrings = new String[13];
                  break chunks;
                default:
                  table[count++] = decoded;
                  if ((position += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(position);
                    continue chunks;
                  }
                  // Starts the second pass over a new source. Position -1 plus the increment below
                  // lands on 0.
                  source = "";
                  sourceLength = ""
                      .length();
                  // The value 16 is the fixed length of the first chunk of the second pass.
                  chunkLength = '\u0010';
                  position = -1;
                  break;
              }
              // Second-pass seed. After a first-pass finish or a second-pass chunk change, control
              // falls through here. The next chunk is set up and the middle loop restarts with
              // pass 0.
              seed = 111;
              position++;
              chunk = source.substring(position, position + chunkLength);
              pass = 0;
              break;
            }
            // Clears the flag so the next iteration XORs one char and then sets the flag again.
            decoding = 0;
            continue;
          }
          int xorMask = mask;
          char[] target = buffer;
          int targetIndex = index;
          while (true) {
            char current = target[targetIndex];
            int salt;
            // The salt cycles with period 7 over the char index within the chunk. Indexes 0 and 7
            // share 61, and indexes 1 and 8 share 18.
            switch (index % 7) {
              case 0:
                salt = 61;
                break;
              case 1:
                salt = 18;
                break;
              case 2:
                salt = 64;
                break;
              case 3:
                salt = 60;
                break;
              case 4:
                salt = 58;
                break;
              case 5:
                salt = 28;
                break;
              default:
                salt = 4;
                break;
            }
            // Each char is XORed with seed ^ salt. At index 0 of the first pass that is 53 ^ 61 =
            // 8. At index 1 it is 53 ^ 18 = 39. In the second pass, index 0 uses 111 ^ 61 = 82.
            target[targetIndex] = (char) (current ^ (xorMask ^ salt));
            index++;
            // Both seeds are non-zero, so exactly one char is processed per visit before control
            // returns to the end check.
            if (mask != 0) {
              decoding = 1;
              break;
            }
            xorMask = mask;
            target = buffer;
            targetIndex = mask;
          }
        }
      }
    }
  }

  /**
   * Derives two separate keys from the one passed in: one for the main constructor and one for the
   * RemoteValueProxy that wraps the same provider as the handler.
   */
  CodeWithMeConsentDialog(SessionInfo owner, long key, TipsProvider model) {
    this(owner, model, key ^ 0x3074210568f1L, new RemoteValueProxy(model, key ^ 0x6d75ac23d516L));
  }

  CodeWithMeConsentDialog(SessionInfo owner, TipsProvider model, long key, ActionHandler presenter) {
    // The true argument is DialogWrapper's canBeParent flag, so other dialogs may use this one as
    // their parent.
    super(true);
    long stateKey = key ^ 0x526c4e741984L;
    long bundleKey = key ^ 0x2d61443c6b44L;
    try {
      // members are looked up by key through ReflectionHelper
      Object[] stateArgs = MemberResolver.args(stateKey);
      Method stateMethod = MemberResolver.resolveMethod(-7161796311611972369L, key);
      Object state;
      try {
        // A null receiver means the resolved method is static. An InvocationTargetException is
        // unwrapped, so callers see the exception the target actually threw.
        state = stateMethod.invoke(null, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] flagArgs = MemberResolver.emptyArgs();
      Method flagMethod = MemberResolver.resolveMethod(-6950445479924336463L, key);
      boolean firstTime;
      try {
        // The cast unboxes the result. A null result would throw NullPointerException, and a
        // non-Boolean would throw ClassCastException.
        firstTime = (Boolean) flagMethod.invoke(state, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String title;
      if (firstTime) {
        // The first arguments of the two title calls differ by one, and 363525943 is odd, so with
        // the same key their slots differ only in the lowest bit. The trailing empty array fills
        // the resolved method's varargs parameter.
        Object[] titleArgs = MemberResolver.args(decode(363588180 - (char) -3299,
            -363457110 + -(char) -18730, (int) key), bundleKey, new Object[0]);
        Method titleMethod = MemberResolver.resolveMethod(-7165960642989565698L, key);
        try {
          title = (String) titleMethod.invoke(null, titleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        Object[] titleArgs = MemberResolver.args(decode(363588180 - (char) -3298,
            -363457110 + -(char) -14552, (int) key), bundleKey, new Object[0]);
        Method titleMethod = MemberResolver.resolveMethod(-7165960642989565698L, key);
        try {
          title = (String) titleMethod.invoke(null, titleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      setTitle(title);
      // The fields are assigned before the final reflective call on this, so any member it reaches
      // that reads them sees them set.
      this.owner = owner;
      this.model = model;
      this.presenter = presenter;
      // Cancel is disabled here, before init, and init later hides its button too. The dialog is
      // therefore meant to be left through OK or doCancelAction's own path.
      getCancelAction().setEnabled(false);
      Object[] initArgs = MemberResolver.emptyArgs();
      Method initMethod = MemberResolver.resolveMethod(-6950329025349904511L, key);
      try {
        initMethod.invoke(this, initArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // sneakyThrow rethrows any Throwable unchanged, checked ones included, without wrapping it
      // in another exception.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected void init() {
    try {
      long key = 133155159219534L;
      long packedKey = key ^ 0x6e2c6de9a26eL;
      // Splits a 48-bit value into 16, 32 and 16 bits. Both the key and the XOR constant here are
      // below 2^48, so keyHigh is 0.
      int keyHigh = (int) (packedKey >>> 48);
      int keyMiddle = (int) (packedKey << 16 >>> 32);
      int keyLow = (int) (packedKey << 48 >>> 48);
      // super.init() builds the content and calls createCenterPanel and createSouthPanel. It must
      // run first, because getButton below returns the cancel button only once the south panel
      // exists.
      super.init();
      Object target = MemberResolver.resolveField(2247084469810436070L, key).get(this);
      Object[] args = MemberResolver.args((short) keyHigh,
          MemberResolver.resolveField(2245975538006663851L, key).get(null), (Consumer<Boolean>) this::updateOkButton,
          keyMiddle, keyLow);
      Method method = MemberResolver.resolveMethod(2245414100454754046L, key);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The Cancel button stays in the layout but is hidden, after it was already disabled in the
      // constructor.
      getButton(getCancelAction()).setVisible(false);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void show() {
    try {
      long key = 47695448851486L;
      // The static call receives an instance field and a derived key. It runs before super.show(),
      // which for a modal dialog does not return until the dialog closes.
      Object[] args = MemberResolver.args(MemberResolver.resolveField(5079276565882545627L, key).get(this),
          key ^ 0x258edccc02c3L);
      Method method = MemberResolver.resolveMethod(5078794546092983004L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      super.show();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public boolean isReady(long key) {
    try {
      // The caller's key is combined with a constant, so the same dialog can give different
      // results for different keys.
      long argKey = key ^ 0x419fce6be17bL;
      Object target = MemberResolver.resolveField(-1841880074677784903L, key).get(this);
      Object[] args = MemberResolver.args(argKey,
          MemberResolver.resolveField(-1840808526277616652L, key).get(null));
      Method method = MemberResolver.resolveMethod(-1840373014797395313L, key);
      Object result;
      try {
        result = method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The unboxing cast throws NullPointerException if the resolved method returns null.
      return (Boolean) result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Nullable
  @Override
  protected Border createContentPaneBorder() {
    // Returning null leaves the content pane without a border. The south panel applies its own
    // default border at the end of createSouthPanel.
    return null;
  }

  @Override
  public void doCancelAction() {
    try {
      long key = 62116296902496L;
      // The 1 matches DialogWrapper.CANCEL_EXIT_CODE. super.doCancelAction() is not called, so
      // closing depends on the reflective target.
      Object[] args = MemberResolver.args(key ^ 0x34f342f172d3L, 1);
      Method method = MemberResolver.resolveMethod(-4249212471137067195L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected void doOKAction() {
    try {
      long key = 98798163904835L;
      // The 0 matches DialogWrapper.OK_EXIT_CODE. super.doOKAction() is not called, so closing
      // depends on the reflective target.
      Object[] args = MemberResolver.args(key ^ 0x5556ec487cf0L, 0);
      Method method = MemberResolver.resolveMethod(-3808740847419256474L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected @NotNull JPanel createSouthPanel(@NotNull List<? extends JButton> leftButtons, @NotNull List<? extends JButton> rightButtons, boolean hasHelpButton) {
    try {
      long key = 122167616427493L;
      long innerKey = key ^ 0x525730fb958eL;
      long separatorKey = key ^ 0x69f9a94b1798L;
      // Read once here and checked inside the loop. A non-null value ends the method early with
      // the layout built by the superclass.
      String[] flags = FlowFlags.get();
      // The standard south panel is built first, so the buttons in rightButtons already exist
      // before they are moved into the horizontal box.
      JPanel root = super.createSouthPanel(leftButtons, rightButtons, hasHelpButton);
      JBBox panel = JBBox.createHorizontalBox();
      Object[] componentArgs = MemberResolver.args(innerKey);
      Method componentMethod = MemberResolver.resolveMethod(6306348012568864533L, key);
      JComponent component;
      try {
        component = (JComponent) componentMethod.invoke(this, componentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      panel.add(component);
      // Leaves a fixed gap of 20 pixels between the inner component and the buttons.
      panel.add(Box.createHorizontalStrut(20));
      Object[] iteratorArgs = MemberResolver.emptyArgs();
      Method iteratorMethod = MemberResolver.resolveMethod(6103436038368413151L, key);
      Iterator it;
      try {
        // The list is walked through a reflectively resolved iterator, hasNext and next, not
        // through a for-each loop.
        it = (Iterator) iteratorMethod.invoke(rightButtons, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] hasNextArgs = MemberResolver.emptyArgs();
        Method hasNextMethod = MemberResolver.resolveMethod(6102576166295109866L, key);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(it, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!hasNext) {
          break;
        }
        Object[] nextArgs = MemberResolver.emptyArgs();
        Method nextMethod = MemberResolver.resolveMethod(6103361768462634520L, key);
        Object next;
        try {
          next = nextMethod.invoke(it, nextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        JButton button = (JButton) next;
        // Adding a JButton to another container removes it from its current parent in Swing, so
        // each button moves out of root into panel.
        panel.add(button);
        // with flags set the default layout of the south panel is kept
        if (flags != null) {
          return root;
        }
      }

      // Reached when the list is empty or the flags are null. With an empty list, root is rebuilt
      // even when the flags are set.
      root.removeAll();
      // The two layout constraints come from slots whose first arguments, 1566654265 and
      // 1566654264, differ only in the lowest bit. The separator goes under one constraint and the
      // box of inner component and buttons under the other.
      root.add(new ConsentSeparatorPanel((SessionInfo) MemberResolver.resolveField(6306210929437531981L, key)
          .get(this), separatorKey), decode(1566679710 - 25445, -1566679710 - -15095, (int) key));
      root.add(panel, decode(1566679710 - 25446, 1566679710 - 13930, (int) key));
      root.setBorder(createDefaultBorder());
      return root;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  @Override
  protected @Nullable JComponent createCenterPanel() {
    try {
      long key = 95185493243980L;
      // All three instance fields are read after the constructor set them, since super.init()
      // calls this method only from init.
      Object[] args = MemberResolver.args(MemberResolver.resolveField(4192025399375246052L, key).get(this),
          MemberResolver.resolveField(4192652047376406921L, key).get(this),
          MemberResolver.resolveField(4191448107594002445L, key).get(this), key ^ 0x348c7045b465L);
      Method method = MemberResolver.resolveMethod(4191716320772393948L, key);
      try {
        // The static factory's result is cast to JPanel. Any other JComponent type would throw
        // ClassCastException.
        return (JPanel) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private JComponent createInnerPanel(long key) {
    try {
      long settingsKey = key ^ 0x6971e4aac501L;
      long callbackKey = key ^ 0x20355f622013L;
      long panelKey = key ^ 0x60065d9cb71cL;
      long packedKey = key ^ 0x5e98e1586f11L;
      int keyHigh = (int) (packedKey >>> 48);
      int keyMiddle = (int) (packedKey << 16 >>> 32);
      int keyLow = (int) (packedKey << 48 >>> 48);
      // The holder field is read from this, and the settings model comes from a method on it. The
      // model must exist before the callback and the panel can be attached.
      Object holder = MemberResolver.resolveField(-4464620589277721917L, key).get(this);
      Object[] settingsArgs = MemberResolver.args(settingsKey,
          MemberResolver.resolveField(-4463351394817932848L, key).get(null));
      Method settingsMethod = MemberResolver.resolveMethod(-4463200751391834379L, key);
      Object settingsValue;
      try {
        settingsValue = settingsMethod.invoke(holder, settingsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      SettingsModel settings = (SettingsModel) settingsValue;
      // Passes the createDoneCallback reference as a Supplier<Runnable>, so the settings model
      // obtains a fresh Runnable each time it asks.
      Object[] callbackArgs = MemberResolver.args(MemberResolver.resolveField(-4463909591876483831L, key)
          .get(null), (Supplier<Runnable>) this::createDoneCallback, callbackKey);
      Method callbackMethod = MemberResolver.resolveMethod(-4463779071789593680L, key);
      try {
        callbackMethod.invoke(settings, callbackArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The panel is created from settings only after the callback is registered, so the panel
      // sees a model that already has it.
      Object[] panelArgs = MemberResolver.args(panelKey, settings);
      Method panelMethod = MemberResolver.resolveMethod(-4463729646657481914L, key);
      SettingsPanel panel;
      try {
        panel = (SettingsPanel) panelMethod.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Hands startSession to the panel as a Runnable. Running it starts a session through the
      // service looked up in startSession.
      Object[] startArgs = MemberResolver.args((short) keyHigh, keyMiddle, (Runnable) this::startSession, keyLow);
      Method startMethod = MemberResolver.resolveMethod(-4463633752064897138L, key);
      try {
        startMethod.invoke(panel, startArgs);
        return panel;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void confirmAndClose(long key, int exitCode) {
    try {
      long optionKey = key ^ 0x58b7580eb0d9L;
      long checkKey = key ^ 0xf009271a687L;
      int checkHigh = (int) (checkKey >>> 48);
      int checkMiddle = (int) (checkKey << 16 >>> 32);
      int checkLow = (int) (checkKey << 48 >>> 48);
      long modelKey = key ^ 0x7bde58ada2e5L;
      int modelHigh = (int) (modelKey >>> 48);
      int modelMiddle = (int) (modelKey << 16 >>> 32);
      int modelLow = (int) (modelKey << 48 >>> 48);
      long saveKey = key ^ 0x493aa1bc2c04L;
      long applyKey = key ^ 0x326de2c73613L;
      long finishKey = key ^ 0x5c73a5360e2bL;
      String[] flags = FlowFlags.get();
      // Non-null flags skip both the option lookup and the confirmation, and go straight to
      // saving.
      boolean skipConfirmation = flags != null;
      if (!skipConfirmation) {
        Object options = MemberResolver.resolveField(-5201012172467945701L, key).get(this);
        Object[] optionArgs = MemberResolver.args(optionKey,
            MemberResolver.resolveField(-5199903516011591082L, key).get(null));
        Method optionMethod = MemberResolver.resolveMethod(-5199485660743070931L, key);
        Object option;
        try {
          option = optionMethod.invoke(options, optionArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // Otherwise a stored option decides whether confirmation is needed. A true option saves
        // without asking.
        skipConfirmation = (Boolean) option;
      }
      if (skipConfirmation) {
        Object provider = MemberResolver.resolveField(-5201639096856685450L, key).get(this);
        Object scope = MemberResolver.resolveField(-5196717617790921718L, key).get(null);
        Object options = MemberResolver.resolveField(-5201012172467945701L, key).get(this);
        Object[] modeArgs = MemberResolver.args(optionKey,
            MemberResolver.resolveField(-5199874473626052880L, key).get(null));
        Method modeMethod = MemberResolver.resolveMethod(-5199485660743070931L, key);
        Object mode;
        try {
          mode = modeMethod.invoke(options, modeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The mode comes from the options via a different static field than the skip option. It
        // must be an AccessMode, or the cast throws ClassCastException.
        Object[] saveArgs = MemberResolver.args(saveKey, provider, scope, (AccessMode) mode);
        Method saveMethod = MemberResolver.resolveMethod(-5199674808605477592L, key);
        try {
          saveMethod.invoke(null, saveArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // In the skip path, finish runs without checking the sign of key.
        finish(key, finishKey);
      } else {
        Object[] confirmArgs = MemberResolver.args((short) checkHigh, checkMiddle, checkLow,
            MemberResolver.resolveField(-5201639096856685450L, key).get(this), getRootPane());
        Method confirmMethod = MemberResolver.resolveMethod(-5199449174921237447L, key);
        boolean accepted;
        try {
          // Shows a confirmation with the root pane as parent component. A false answer returns at
          // once without calling close, so the dialog stays open.
          accepted = (Boolean) confirmMethod.invoke(null, confirmArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (!accepted) {
          return;
        }
        TipsProvider provider = (TipsProvider) MemberResolver.resolveField(-5201639096856685450L, key).get(this);
        // A negative key applies with a null scope and skips both the stored check and finish.
        if (key < 0L) {
          apply(key, applyKey, provider, null);
        } else {
          Object[] storedArgs = MemberResolver.args((short) modelHigh, modelMiddle, modelLow);
          Method storedMethod = MemberResolver.resolveMethod(-5201104612934957397L, key);
          boolean stored;
          try {
            stored = (Boolean) storedMethod.invoke(provider, storedArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // A true stored flag saves the current mode again. A false flag applies with the static
          // scope instead.
          if (stored) {
            Object current = MemberResolver.resolveField(-5201639096856685450L, key).get(this);
            Object scope = MemberResolver.resolveField(-5196717617790921718L, key).get(null);
            Object options = MemberResolver.resolveField(-5201012172467945701L, key).get(this);
            Object[] modeArgs = MemberResolver.args(optionKey,
                MemberResolver.resolveField(-5199874473626052880L, key).get(null));
            Method modeMethod = MemberResolver.resolveMethod(-5199485660743070931L, key);
            Object mode;
            try {
              mode = modeMethod.invoke(options, modeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] saveArgs = MemberResolver.args(saveKey, current, scope, (AccessMode) mode);
            Method saveMethod = MemberResolver.resolveMethod(-5199674808605477592L, key);
            try {
              saveMethod.invoke(null, saveArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } else {
            provider = (TipsProvider) MemberResolver.resolveField(-5201639096856685450L, key).get(this);
            Object scope = MemberResolver.resolveField(-5196717617790921718L, key).get(null);
            apply(key, applyKey, provider, scope);
          }
          // Only a positive key runs finish here. A key of exactly 0 goes through the stored check
          // but skips finish.
          if (key > 0L) {
            finish(key, finishKey);
          }
        }
      }
      // Every path that reaches this line closes with the exit code the caller passed in. The only
      // exit that skips it is the declined confirmation above.
      close(exitCode);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Static helper shared by the two apply branches of confirmAndClose. Scope may be null when key
   * is negative.
   */
  private static void apply(long key, long applyKey, TipsProvider provider, Object scope) throws Throwable {
    Object[] applyArgs = MemberResolver.args(provider, scope, applyKey);
    Method applyMethod = MemberResolver.resolveMethod(-5199599305572633140L, key);
    try {
      applyMethod.invoke(null, applyArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * Resolves the provider field afresh on each call rather than taking it as a parameter.
   */
  private void finish(long key, long finishKey) throws Throwable {
    Object[] finishArgs = MemberResolver.args(finishKey,
        MemberResolver.resolveField(-5201639096856685450L, key).get(this));
    Method finishMethod = MemberResolver.resolveMethod(-5201425474462402120L, key);
    try {
      finishMethod.invoke(null, finishArgs);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  private void startSession() {
    try {
      long key = 117232154878467L;
      long serviceKey = key ^ 0x359eaa2b9022L;
      long optionsKey = key ^ 0x43cbf984e032L;
      long packedKey = key ^ 0x5c1fff9a773dL;
      int keyHigh = (int) (packedKey >>> 48);
      int keyMiddle = (int) (packedKey << 16 >>> 32);
      int keyLow = (int) (packedKey << 48 >>> 48);
      Object[] serviceArgs = MemberResolver.args(serviceKey);
      // The service is looked up statically before the options are built. Both must exist before
      // the start call on the service.
      Method serviceMethod = MemberResolver.resolveMethod(-6654758682540982636L, key);
      Object service;
      try {
        service = serviceMethod.invoke(null, serviceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object constant = MemberResolver.resolveField(-6894471380750646342L, key).get(null);
      Object[] optionsArgs = MemberResolver.args(MemberResolver.resolveField(-6889895075613202261L, key)
          .get(this), optionsKey);
      Method optionsMethod = MemberResolver.resolveMethod(-6890447326333607734L, key);
      Object options;
      try {
        options = optionsMethod.invoke(null, optionsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Argument order matters here: the constant, the high 16 bits as a short, the middle 32
      // bits, the options, then the low 16 bits.
      Object[] startArgs = MemberResolver.args(constant, (short) keyHigh, keyMiddle, options, keyLow);
      Method startMethod = MemberResolver.resolveMethod(-6890282048505533782L, key);
      try {
        startMethod.invoke(service, startArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns a new method reference on each call. Each returned Runnable runs onCancelRequested on
   * this dialog.
   */
  private Runnable createDoneCallback() {
    return this::onCancelRequested;
  }

  private void onCancelRequested() {
    try {
      long key = 66617550705975L;
      // Passes 0, the same second argument doOKAction passes, so this path uses DialogWrapper's OK
      // exit code.
      Object[] args = MemberResolver.args(key ^ 0x301b4a4ca084L, 0);
      Method method = MemberResolver.resolveMethod(1680061658607308050L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private void updateOkButton(Boolean isActive) {
    try {
      long key = 51883438411195L;
      long packedKey = key ^ 0x586384799aedL;
      int keyHigh = (int) (packedKey >>> 48);
      int keyMiddle = (int) (packedKey << 16 >>> 32);
      int keyLow = (int) (packedKey << 48 >>> 48);
      long messageKey = key ^ 0x215c5c7c7b16L;
      long nameKey = key ^ 0x50d2ed884f6cL;
      String[] flags = FlowFlags.get();
      // Unboxing throws NullPointerException if the consumer receives null.
      boolean focused = isActive;
      // With no flags and an inactive state, the provider may still report the active state, and
      // then the message text is used.
      if (flags == null && !focused) {
        TipsProvider provider = (TipsProvider) MemberResolver.resolveField(-8081652971516531586L, key).get(this);
        Object[] stateArgs = MemberResolver.args((short) keyHigh, keyMiddle, keyLow);
        Method stateMethod = MemberResolver.resolveMethod(-8081193496925831517L, key);
        try {
          focused = (Boolean) stateMethod.invoke(provider, stateArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String okName;
      if (focused) {
        // A decoded key picks a message through a static lookup. The empty array fills that
        // lookup's varargs parameter.
        Object[] messageArgs = MemberResolver.args(decode(233435670 + (char) -2741,
            233435670 + (char) -901, (int) key), messageKey, new Object[0]);
        Method messageMethod = MemberResolver.resolveMethod(-8295796548455020372L, key);
        try {
          okName = (String) messageMethod.invoke(null, messageArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        TipsProvider provider = (TipsProvider) MemberResolver.resolveField(-8081652971516531586L, key).get(this);
        // Otherwise the button name is derived from the provider through a static call.
        Object[] nameArgs = MemberResolver.args(nameKey, provider);
        Method nameMethod = MemberResolver.resolveMethod(-8081250324135752139L, key);
        try {
          okName = (String) nameMethod.invoke(null, nameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      setOKButtonText(okName);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // decodes the string in the given slot once and caches it
  private static String decode(int first, int second, int third) {
    // Only the low 16 bits are used, and the result must fall in 0..12 or the array access throws
    // ArrayIndexOutOfBoundsException. Calls whose first arguments differ only in bit 0 map to
    // slots that differ only in bit 0.
    int slot = (first ^ third ^ 0x6ade) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int key;
      // The low byte of the first char selects an 8-bit key from a fixed 256-entry permutation.
      // The first char is also XORed below, so it is both selector and output.
      switch (chars[0] & 0xff) {
        case 0: key = 232; break;
        case 1: key = 253; break;
        case 2: key = 167; break;
        case 3: key = 202; break;
        case 4: key = 219; break;
        case 5: key = 30; break;
        case 6: key = 193; break;
        case 7: key = 226; break;
        case 8: key = 213; break;
        case 9: key = 4; break;
        case 10: key = 72; break;
        case 11: key = 189; break;
        case 12: key = 3; break;
        case 13: key = 220; break;
        case 14: key = 149; break;
        case 15: key = 242; break;
        case 16: key = 178; break;
        case 17: key = 22; break;
        case 18: key = 186; break;
        case 19: key = 173; break;
        case 20: key = 42; break;
        case 21: key = 252; break;
        case 22: key = 15; break;
        case 23: key = 234; break;
        case 24: key = 140; break;
        case 25: key = 71; break;
        case 26: key = 16; break;
        case 27: key = 150; break;
        case 28: key = 113; break;
        case 29: key = 158; break;
        case 30: key = 224; break;
        case 31: key = 31; break;
        case 32: key = 107; break;
        case 33: key = 21; break;
        case 34: key = 196; break;
        case 35: key = 214; break;
        case 36: key = 227; break;
        case 37: key = 99; break;
        case 38: key = 1; break;
        case 39: key = 169; break;
        case 40: key = 85; break;
        case 41: key = 233; break;
        case 42: key = 218; break;
        case 43: key = 175; break;
        case 44: key = 87; break;
        case 45: key = 142; break;
        case 46: key = 184; break;
        case 47: key = 163; break;
        case 48: key = 78; break;
        case 49: key = 156; break;
        case 50: key = 179; break;
        case 51: key = 164; break;
        case 52: key = 98; break;
        case 53: key = 192; break;
        case 54: key = 191; break;
        case 55: key = 244; break;
        case 56: key = 249; break;
        case 57: key = 70; break;
        case 58: key = 57; break;
        case 59: key = 40; break;
        case 60: key = 154; break;
        case 61: key = 239; break;
        case 62: key = 237; break;
        case 63: key = 54; break;
        case 64: key = 25; break;
        case 65: key = 229; break;
        case 66: key = 46; break;
        case 67: key = 128; break;
        case 68: key = 82; break;
        case 69: key = 145; break;
        case 70: key = 141; break;
        case 71: key = 76; break;
        case 72: key = 157; break;
        case 73: key = 126; break;
        case 74: key = 182; break;
        case 75: key = 160; break;
        case 76: key = 88; break;
        case 77: key = 84; break;
        case 78: key = 147; break;
        case 79: key = 118; break;
        case 80: key = 36; break;
        case 81: key = 19; break;
        case 82: key = 115; break;
        case 83: key = 2; break;
        case 84: key = 67; break;
        case 85: key = 35; break;
        case 86: key = 105; break;
        case 87: key = 130; break;
        case 88: key = 194; break;
        case 89: key = 210; break;
        case 90: key = 216; break;
        case 91: key = 155; break;
        case 92: key = 247; break;
        case 93: key = 96; break;
        case 94: key = 32; break;
        case 95: key = 195; break;
        case 96: key = 89; break;
        case 97: key = 180; break;
        case 98: key = 174; break;
        case 99: key = 176; break;
        case 100: key = 55; break;
        case 101: key = 24; break;
        case 102: key = 52; break;
        case 103: key = 103; break;
        case 104: key = 166; break;
        case 105: key = 125; break;
        case 106: key = 45; break;
        case 107: key = 83; break;
        case 108: key = 181; break;
        case 109: key = 69; break;
        case 110: key = 73; break;
        case 111: key = 37; break;
        case 112: key = 29; break;
        case 113: key = 38; break;
        case 114: key = 197; break;
        case 115: key = 205; break;
        case 116: key = 102; break;
        case 117: key = 183; break;
        case 118: key = 217; break;
        case 119: key = 74; break;
        case 120: key = 146; break;
        case 121: key = 129; break;
        case 122: key = 211; break;
        case 123: key = 60; break;
        case 124: key = 5; break;
        case 125: key = 14; break;
        case 126: key = 254; break;
        case 127: key = 165; break;
        case 128: key = 34; break;
        case 129: key = 139; break;
        case 130: key = 240; break;
        case 131: key = 50; break;
        case 132: key = 79; break;
        case 133: key = 168; break;
        case 134: key = 28; break;
        case 135: key = 10; break;
        case 136: key = 114; break;
        case 137: key = 238; break;
        case 138: key = 199; break;
        case 139: key = 221; break;
        case 140: key = 152; break;
        case 141: key = 124; break;
        case 142: key = 133; break;
        case 143: key = 8; break;
        case 144: key = 104; break;
        case 145: key = 6; break;
        case 146: key = 236; break;
        case 147: key = 51; break;
        case 148: key = 119; break;
        case 149: key = 100; break;
        case 150: key = 208; break;
        case 151: key = 172; break;
        case 152: key = 255; break;
        case 153: key = 246; break;
        case 154: key = 68; break;
        case 155: key = 7; break;
        case 156: key = 162; break;
        case 157: key = 56; break;
        case 158: key = 116; break;
        case 159: key = 122; break;
        case 160: key = 131; break;
        case 161: key = 97; break;
        case 162: key = 121; break;
        case 163: key = 190; break;
        case 164: key = 222; break;
        case 165: key = 44; break;
        case 166: key = 243; break;
        case 167: key = 134; break;
        case 168: key = 203; break;
        case 169: key = 80; break;
        case 170: key = 63; break;
        case 171: key = 132; break;
        case 172: key = 215; break;
        case 173: key = 201; break;
        case 174: key = 123; break;
        case 175: key = 171; break;
        case 176: key = 81; break;
        case 177: key = 106; break;
        case 178: key = 18; break;
        case 179: key = 207; break;
        case 180: key = 248; break;
        case 181: key = 47; break;
        case 182: key = 86; break;
        case 183: key = 212; break;
        case 184: key = 144; break;
        case 185: key = 228; break;
        case 186: key = 9; break;
        case 187: key = 188; break;
        case 188: key = 49; break;
        case 189: key = 161; break;
        case 190: key = 112; break;
        case 191: key = 108; break;
        case 192: key = 136; break;
        case 193: key = 0; break;
        case 194: key = 41; break;
        case 195: key = 20; break;
        case 196: key = 153; break;
        case 197: key = 225; break;
        case 198: key = 43; break;
        case 199: key = 198; break;
        case 200: key = 12; break;
        case 201: key = 94; break;
        case 202: key = 58; break;
        case 203: key = 101; break;
        case 204: key = 223; break;
        case 205: key = 75; break;
        case 206: key = 204; break;
        case 207: key = 138; break;
        case 208: key = 143; break;
        case 209: key = 245; break;
        case 210: key = 241; break;
        case 211: key = 65; break;
        case 212: key = 64; break;
        case 213: key = 209; break;
        case 214: key = 159; break;
        case 215: key = 62; break;
        case 216: key = 11; break;
        case 217: key = 53; break;
        case 218: key = 185; break;
        case 219: key = 177; break;
        case 220: key = 200; break;
        case 221: key = 39; break;
        case 222: key = 111; break;
        case 223: key = 23; break;
        case 224: key = 251; break;
        case 225: key = 127; break;
        case 226: key = 61; break;
        case 227: key = 77; break;
        case 228: key = 117; break;
        case 229: key = 206; break;
        case 230: key = 120; break;
        case 231: key = 135; break;
        case 232: key = 235; break;
        case 233: key = 151; break;
        case 234: key = 170; break;
        case 235: key = 27; break;
        case 236: key = 13; break;
        case 237: key = 137; break;
        case 238: key = 92; break;
        case 239: key = 17; break;
        case 240: key = 110; break;
        case 241: key = 59; break;
        case 242: key = 93; break;
        case 243: key = 187; break;
        case 244: key = 91; break;
        case 245: key = 148; break;
        case 246: key = 66; break;
        case 247: key = 90; break;
        case 248: key = 33; break;
        case 249: key = 48; break;
        case 250: key = 230; break;
        case 251: key = 95; break;
        case 252: key = 109; break;
        case 253: key = 250; break;
        case 254: key = 26; break;
        default: key = 231; break;
      }
      int mixed = second ^ third;
      // Subtracts the table key from the low byte of second ^ third modulo 256. For example, a low
      // byte of 10 with key 30 gives -20 + 256 = 236.
      int evenKey = (mixed & 0xff) - key;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // Does the same for bits 8 to 15, so even and odd positions start from independent keys.
      int oddKey = ((mixed & 0xffff) >>> 8) - key;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int index = 0; index < chars.length; index++) {
        char current = chars[index];
        if (index % 2 == 0) {
          chars[index] = (char) (current ^ evenKey);
          // After each char is decoded, its key is rotated right by 3 within 8 bits and XORed with
          // the decoded char. A key of 0x10 becomes 0x02 ^ char, so each key depends on all
          // earlier output at positions of the same parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[index] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      // The cache is written without locking. Concurrent first calls can each decode, and both
      // store the same interned text.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to the type variable is erased at runtime, so any Throwable passes through
    // unchanged. The RuntimeException return type lets callers write throw sneakyThrow(x),
    // although the method never returns.
    throw (T) thrown;
  }

}
