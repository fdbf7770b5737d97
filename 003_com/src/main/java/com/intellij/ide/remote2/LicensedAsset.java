package com.intellij.ide.remote2;

import app.reflect.MemberResolver;
import com.jetbrains.ls.responses.EncodedAsset;
import com.jetbrains.ls.responses.License;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class LicensedAsset extends com.intellij.licensing.model.LicenseDescriptor {
  protected final String title;
  protected final String subtitle;
  @NotNull
  private final EncodedAsset myAsset;
  @NotNull
  private final License myLicense;
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  // Unpacks the encoded string table; decodedStrings is filled lazily by decode().
  static {
    String[] unpacked = new String[12];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char partLength = '>';
    int position = -1;
    outer:
    while (true) {
      int key = 34;
      position++;
      String part = packed.substring(position, position + partLength);
      int stage = -1;
      while (true) {
        char[] chars = part.toCharArray();
        int length = chars.length;
        int index = 0;
        do {
          int mask;
          switch (index % 7) {
            case 0:
              mask = 103;
              break;
            case 1:
              mask = 94;
              break;
            case 2:
              mask = 74;
              break;
            case 3:
              mask = 89;
              break;
            case 4:
              mask = 127;
              break;
            case 5:
              mask = 119;
              break;
            default:
              mask = 62;
              break;
          }
          chars[index] = (char) (chars[index] ^ (key ^ mask));
          index++;
        } while (index < length);
        String value = new String(chars).intern();
        switch (stage) {
          case 0:
            unpacked[count++] = value;
            if ((position += partLength) < packedLength) {
              partLength = packed.charAt(position);
              break;
            }
            encodedStrings = unpacked;
            decodedStrings = new String[12];
            break outer;
          default:
            unpacked[count++] = value;
            if ((position += partLength) < packedLength) {
              partLength = packed.charAt(position);
              continue outer;
            }
            packed = "";
            packedLength = "".length();
            partLength = '\t';
            position = -1;
            break;
        }
        key = 40;
        position++;
        part = packed.substring(position, position + partLength);
        stage = 0;
      }
    }
  }

  public LicensedAsset(@NotNull long key, @NotNull String title, @NotNull String subtitle, @NotNull EncodedAsset asset, @NotNull License license) {
    super();
    if (title == null) {
      reportNull(0);
    }
    if (asset == null) {
      reportNull(1);
    }
    if (license == null) {
      reportNull(2);
    }
    this.myAsset = asset;
    this.myLicense = license;
    this.title = title;
    this.subtitle = subtitle;
  }

  @NotNull
  public String resolveText(long key) {
    try {
      long mixed = key ^ 0x764bd429b4baL;
      try {
        Object[] args = MemberResolver.boxLong(mixed);
        Method method = MemberResolver.resolveMethod(-2458315051464029949L, key);
        Object target;
        try {
          target = method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] noArgs = MemberResolver.emptyArgs();
        Method textMethod = MemberResolver.resolveMethod(-2382539176444673767L, key);
        String text;
        try {
          text = (String) textMethod.invoke(target, noArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (key > 0L && text == null) {
          Object[] reportArgs = MemberResolver.boxInt(3);
          Method reportMethod = MemberResolver.resolveMethod(-2840964040434276871L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return text;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  public EncodedAsset getAsset(long key) {
    try {
      try {
        EncodedAsset encodedAsset = (EncodedAsset) MemberResolver.resolveField(-230833970915755787L, key).get(this);
        if (key >= 0L && encodedAsset == null) {
          Object[] reportArgs = MemberResolver.boxInt(4);
          Method reportMethod = MemberResolver.resolveMethod(-230886348356157024L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return encodedAsset;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  protected License getLicense(long key) {
    try {
      try {
        License license = (License) MemberResolver.resolveField(7806720277707968879L, key).get(this);
        if (key > 0L && license == null) {
          Object[] reportArgs = MemberResolver.boxInt(5);
          Method reportMethod = MemberResolver.resolveMethod(7793663916242374979L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return license;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Nullable
  public String getSubtitle(short keyHigh, int keyMiddle, int keyLow) {
    try {
      return (String) MemberResolver.resolveField(5535946608553212233L,
          (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48).get(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  public String getTitle(long key) {
    try {
      try {
        String str = (String) MemberResolver.resolveField(-7726186013544322751L, key).get(this);
        if (key >= 0L && str == null) {
          Object[] reportArgs = MemberResolver.boxInt(6);
          Method reportMethod = MemberResolver.resolveMethod(-7730185704740099629L, key);
          try {
            reportMethod.invoke(null, reportArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return str;
      } catch (IllegalArgumentException e) {
        throw passThrough(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public Date getDate(short keyHigh, int keyMiddle, int keyLow) {
    return new Date();
  }

  public char getDefaultMarker(short keyHigh, int keyMiddle, int keyLow) {
    return '\0';
  }

  public boolean isVisible(long key) {
    try {
      long mixed = key ^ 0xd1cce0a0b14L;
      int high = (int) (mixed >>> 48);
      int middle = (int) (mixed << 16 >>> 32);
      int low = (int) (mixed << 48 >>> 48);
      int[] flags = FlagsHelper.getFlags();
      try {
        Object[] args = MemberResolver.boxShortInts((short) high, middle, low);
        Method method = MemberResolver.resolveMethod(-7192049889319518858L, key);
        char marker;
        try {
          marker = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags == null) {
          marker = marker == 'C' ? '\u0001' : '\0';
        }
        return (marker & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw passThrough(e);
        } catch (IllegalArgumentException rethrown) {
          throw passThrough(rethrown);
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean hasMarkerP(short keyHigh, int keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long mixed = key ^ 0x4404b59558a0L;
      int high = (int) (mixed >>> 48);
      int middle = (int) (mixed << 16 >>> 32);
      int low = (int) (mixed << 48 >>> 48);
      int[] flags = FlagsHelper.getFlags();
      try {
        Object[] args = MemberResolver.boxShortInts((short) high, middle, low);
        Method method = MemberResolver.resolveMethod(-3493388532537905470L, key);
        char marker;
        try {
          marker = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags == null) {
          marker = marker == 'P' ? '\u0001' : '\0';
        }
        return (marker & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw passThrough(e);
        } catch (IllegalArgumentException rethrown) {
          throw passThrough(rethrown);
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean hasMarkerE(long key) {
    try {
      long mixed = key ^ 0x49187a51cd22L;
      int high = (int) (mixed >>> 48);
      int middle = (int) (mixed << 16 >>> 32);
      int low = (int) (mixed << 48 >>> 48);
      int[] flags = FlagsHelper.getFlags();
      try {
        Object[] args = MemberResolver.boxShortInts((short) high, middle, low);
        Method method = MemberResolver.resolveMethod(6487137019094055744L, key);
        char marker;
        try {
          marker = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags == null) {
          marker = marker == 'E' ? '\u0001' : '\0';
        }
        return (marker & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw passThrough(e);
        } catch (IllegalArgumentException rethrown) {
          throw passThrough(rethrown);
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean hasMarkerO(long key) {
    try {
      long mixed = key ^ 0x3e419c11a9c0L;
      int high = (int) (mixed >>> 48);
      int middle = (int) (mixed << 16 >>> 32);
      int low = (int) (mixed << 48 >>> 48);
      int[] flags = FlagsHelper.getFlags();
      try {
        Object[] args = MemberResolver.boxShortInts((short) high, middle, low);
        Method method = MemberResolver.resolveMethod(4531896548130512802L, key);
        char marker;
        try {
          marker = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags == null) {
          marker = marker == 'O' ? '\u0001' : '\0';
        }
        return (marker & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw passThrough(e);
        } catch (IllegalArgumentException rethrown) {
          throw passThrough(rethrown);
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean hasMarkerL(long key) {
    try {
      long mixed = key ^ 0xa6abb287313L;
      int high = (int) (mixed >>> 48);
      int middle = (int) (mixed << 16 >>> 32);
      int low = (int) (mixed << 48 >>> 48);
      int[] flags = FlagsHelper.getFlags();
      try {
        Object[] args = MemberResolver.boxShortInts((short) high, middle, low);
        Method method = MemberResolver.resolveMethod(-2001933814664100495L, key);
        char marker;
        try {
          marker = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags == null) {
          marker = marker == 'L' ? '\u0001' : '\0';
        }
        return (marker & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw passThrough(e);
        } catch (IllegalArgumentException rethrown) {
          throw passThrough(rethrown);
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean hasMarkerF(short keyHigh, int keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long mixed = key ^ 0xa5b405b13cL;
      int high = (int) (mixed >>> 48);
      int middle = (int) (mixed << 16 >>> 32);
      int low = (int) (mixed << 48 >>> 48);
      int[] flags = FlagsHelper.getFlags();
      try {
        Object[] args = MemberResolver.boxShortInts((short) high, middle, low);
        Method method = MemberResolver.resolveMethod(2745147392972506974L, key);
        char marker;
        try {
          marker = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags == null) {
          marker = marker == 'F' ? '\u0001' : '\0';
        }
        return (marker & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw passThrough(e);
        } catch (IllegalArgumentException rethrown) {
          throw passThrough(rethrown);
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public char getMarker(long key) {
    return '\0';
  }

  public boolean isEnabled(long key) {
    try {
      long mixed = key ^ 0x6c3e8d4900b7L;
      int[] flags = FlagsHelper.getFlags();
      try {
        Object[] args = MemberResolver.boxLong(mixed);
        Method method = MemberResolver.resolveMethod(-4546814203162841901L, key);
        char marker;
        try {
          marker = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags == null) {
          marker = marker == 'A' ? '\u0001' : '\0';
        }
        return (marker & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw passThrough(e);
        } catch (IllegalArgumentException rethrown) {
          throw passThrough(rethrown);
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public boolean isEditable(short keyHigh, int keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long mixed = key ^ 0x46c107c2ffc4L;
      int[] flags = FlagsHelper.getFlags();
      try {
        Object[] args = MemberResolver.boxLong(mixed);
        Method method = MemberResolver.resolveMethod(4581658824197067680L, key);
        char marker;
        try {
          marker = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags == null) {
          marker = marker == 'D' ? '\u0001' : '\0';
        }
        return (marker & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw passThrough(e);
        } catch (IllegalArgumentException rethrown) {
          throw passThrough(rethrown);
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public boolean isSelectable(short keyHigh, int keyMiddle, int keyLow) {
    try {
      long key = (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48;
      long mixed = key ^ 0x3a172215d0fdL;
      int[] flags = FlagsHelper.getFlags();
      try {
        Object[] args = MemberResolver.boxLong(mixed);
        Method method = MemberResolver.resolveMethod(1201386582093593753L, key);
        char marker;
        try {
          marker = (Character) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (flags == null) {
          marker = marker == 'S' ? '\u0001' : '\0';
        }
        return (marker & 1) != 0;
      } catch (IllegalArgumentException e) {
        try {
          throw passThrough(e);
        } catch (IllegalArgumentException rethrown) {
          throw passThrough(rethrown);
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public final String getLabel(long key) {
    return "";
  }

  // Builds and throws the error for a null argument (0-2) or a null return value (3-6).
  private static void reportNull(int index) {
    long key = 79051007640294L;
    int[] flags = FlagsHelper.getFlags();
    String format;
    switch (index) {
      case 3:
      case 4:
      case 5:
      case 6:
        format = decode(-2134606020 - -(char) -18382, -2134606020 - -(char) -16046, (int) key);
        break;
      default:
        format = decode(-2134606020 - -(char) -18381, -2134606020 - -(char) -17131, (int) key);
        break;
    }
    int size = index;
    if (flags == null) {
      switch (index) {
        case 3:
        case 4:
        case 5:
        case 6:
          size = 2;
          break;
        default:
          size = 3;
          break;
      }
    }
    Object[] args = new Object[size];
    if (flags == null) {
      switch (index) {
        case 1:
          args[0] = decode(-2134606020 - -(char) -18384, -2134606020 - -(char) -28077, (int) key);
          break;
        case 2:
          args[0] = decode(-2134606020 - -(char) -18385, -2134606020 - -(char) -10645, (int) key);
          break;
        case 3:
        case 4:
        case 5:
        case 6:
          args[0] = decode(-2134606020 - -(char) -18386, -2134606020 - -(char) -17585, (int) key);
          break;
        default:
          args[0] = decode(-2134606020 - -(char) -18383, -2134606020 - -(char) -3319, (int) key);
          break;
      }
    }
    switch (index) {
      default:
        args[1] = decode(-2134606020 - -(char) -18387, 2134606020 - (char) -23196, (int) key);
        if (flags == null) {
          break;
        }
      case 3:
        args[1] = decode(-2134606020 - -(char) -18388, 2134606020 - (char) -27461, (int) key);
        if (flags == null) {
          break;
        }
      case 4:
        args[1] = decode(-2134606020 - -(char) -18389, 2134606020 - (char) -10409, (int) key);
        if (flags == null) {
          break;
        }
      case 5:
        args[1] = decode(-2134606020 - -(char) -18390, 2134606020 - (char) -24915, (int) key);
        if (flags == null) {
          break;
        }
      case 6:
        args[1] = decode(-2134606020 - -(char) -18391, -2134606020 - -(char) -14396, (int) key);
        break;
    }
    switch (index) {
      case 3:
      case 4:
      case 5:
      case 6:
        break;
      default:
        args[2] = decode(-2134606020 - -(char) -18392, -2134606020 - -(char) -8059, (int) key);
        break;
    }
    String message = String.format(format, args);
    switch (index) {
      case 3:
      case 4:
      case 5:
      case 6:
        throw new IllegalStateException(message);
      default:
        throw new IllegalArgumentException(message);
    }
  }

  private static IllegalArgumentException passThrough(IllegalArgumentException e) {
    return e;
  }

  // Decodes one entry of the string table and caches it.
  private static String decode(int slotBits, int keyBits, int salt) {
    int slot = (slotBits ^ salt ^ 0xfffff589) & 0xffff;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      switch (chars[0] & 0xff) {
        case 0:
          shift = 89;
          break;
        case 1:
          shift = 195;
          break;
        case 2:
          shift = 38;
          break;
        case 3:
          shift = 94;
          break;
        case 4:
          shift = 243;
          break;
        case 5:
          shift = 170;
          break;
        case 6:
          shift = 223;
          break;
        case 7:
          shift = 51;
          break;
        case 8:
          shift = 102;
          break;
        case 9:
          shift = 164;
          break;
        case 10:
          shift = 160;
          break;
        case 11:
          shift = 93;
          break;
        case 12:
          shift = 23;
          break;
        case 13:
          shift = 175;
          break;
        case 14:
          shift = 225;
          break;
        case 15:
          shift = 241;
          break;
        case 16:
          shift = 42;
          break;
        case 17:
          shift = 158;
          break;
        case 18:
          shift = 12;
          break;
        case 19:
          shift = 119;
          break;
        case 20:
          shift = 0;
          break;
        case 21:
          shift = 154;
          break;
        case 22:
          shift = 11;
          break;
        case 23:
          shift = 8;
          break;
        case 24:
          shift = 24;
          break;
        case 25:
          shift = 19;
          break;
        case 26:
          shift = 180;
          break;
        case 27:
          shift = 10;
          break;
        case 28:
          shift = 242;
          break;
        case 29:
          shift = 100;
          break;
        case 30:
          shift = 82;
          break;
        case 31:
          shift = 46;
          break;
        case 32:
          shift = 156;
          break;
        case 33:
          shift = 211;
          break;
        case 34:
          shift = 78;
          break;
        case 35:
          shift = 231;
          break;
        case 36:
          shift = 96;
          break;
        case 37:
          shift = 16;
          break;
        case 38:
          shift = 80;
          break;
        case 39:
          shift = 167;
          break;
        case 40:
          shift = 105;
          break;
        case 41:
          shift = 99;
          break;
        case 42:
          shift = 153;
          break;
        case 43:
          shift = 50;
          break;
        case 44:
          shift = 159;
          break;
        case 45:
          shift = 62;
          break;
        case 46:
          shift = 30;
          break;
        case 47:
          shift = 88;
          break;
        case 48:
          shift = 163;
          break;
        case 49:
          shift = 187;
          break;
        case 50:
          shift = 155;
          break;
        case 51:
          shift = 229;
          break;
        case 52:
          shift = 66;
          break;
        case 53:
          shift = 133;
          break;
        case 54:
          shift = 183;
          break;
        case 55:
          shift = 39;
          break;
        case 56:
          shift = 129;
          break;
        case 57:
          shift = 116;
          break;
        case 58:
          shift = 169;
          break;
        case 59:
          shift = 2;
          break;
        case 60:
          shift = 17;
          break;
        case 61:
          shift = 75;
          break;
        case 62:
          shift = 113;
          break;
        case 63:
          shift = 245;
          break;
        case 64:
          shift = 3;
          break;
        case 65:
          shift = 174;
          break;
        case 66:
          shift = 65;
          break;
        case 67:
          shift = 95;
          break;
        case 68:
          shift = 114;
          break;
        case 69:
          shift = 228;
          break;
        case 70:
          shift = 178;
          break;
        case 71:
          shift = 198;
          break;
        case 72:
          shift = 69;
          break;
        case 73:
          shift = 58;
          break;
        case 74:
          shift = 221;
          break;
        case 75:
          shift = 125;
          break;
        case 76:
          shift = 220;
          break;
        case 77:
          shift = 37;
          break;
        case 78:
          shift = 111;
          break;
        case 79:
          shift = 71;
          break;
        case 80:
          shift = 234;
          break;
        case 81:
          shift = 120;
          break;
        case 82:
          shift = 41;
          break;
        case 83:
          shift = 101;
          break;
        case 84:
          shift = 191;
          break;
        case 85:
          shift = 188;
          break;
        case 86:
          shift = 173;
          break;
        case 87:
          shift = 97;
          break;
        case 88:
          shift = 92;
          break;
        case 89:
          shift = 118;
          break;
        case 90:
          shift = 52;
          break;
        case 91:
          shift = 130;
          break;
        case 92:
          shift = 226;
          break;
        case 93:
          shift = 214;
          break;
        case 94:
          shift = 171;
          break;
        case 95:
          shift = 152;
          break;
        case 96:
          shift = 79;
          break;
        case 97:
          shift = 202;
          break;
        case 98:
          shift = 47;
          break;
        case 99:
          shift = 115;
          break;
        case 100:
          shift = 224;
          break;
        case 101:
          shift = 232;
          break;
        case 102:
          shift = 151;
          break;
        case 103:
          shift = 112;
          break;
        case 104:
          shift = 213;
          break;
        case 105:
          shift = 215;
          break;
        case 106:
          shift = 25;
          break;
        case 107:
          shift = 141;
          break;
        case 108:
          shift = 206;
          break;
        case 109:
          shift = 60;
          break;
        case 110:
          shift = 106;
          break;
        case 111:
          shift = 252;
          break;
        case 112:
          shift = 29;
          break;
        case 113:
          shift = 177;
          break;
        case 114:
          shift = 83;
          break;
        case 115:
          shift = 131;
          break;
        case 116:
          shift = 44;
          break;
        case 117:
          shift = 67;
          break;
        case 118:
          shift = 236;
          break;
        case 119:
          shift = 185;
          break;
        case 120:
          shift = 162;
          break;
        case 121:
          shift = 150;
          break;
        case 122:
          shift = 35;
          break;
        case 123:
          shift = 45;
          break;
        case 124:
          shift = 250;
          break;
        case 125:
          shift = 210;
          break;
        case 126:
          shift = 64;
          break;
        case 127:
          shift = 72;
          break;
        case 128:
          shift = 104;
          break;
        case 129:
          shift = 132;
          break;
        case 130:
          shift = 140;
          break;
        case 131:
          shift = 13;
          break;
        case 132:
          shift = 121;
          break;
        case 133:
          shift = 182;
          break;
        case 134:
          shift = 201;
          break;
        case 135:
          shift = 230;
          break;
        case 136:
          shift = 15;
          break;
        case 137:
          shift = 238;
          break;
        case 138:
          shift = 86;
          break;
        case 139:
          shift = 7;
          break;
        case 140:
          shift = 143;
          break;
        case 141:
          shift = 168;
          break;
        case 142:
          shift = 244;
          break;
        case 143:
          shift = 186;
          break;
        case 144:
          shift = 98;
          break;
        case 145:
          shift = 144;
          break;
        case 146:
          shift = 237;
          break;
        case 147:
          shift = 216;
          break;
        case 148:
          shift = 70;
          break;
        case 149:
          shift = 9;
          break;
        case 150:
          shift = 142;
          break;
        case 151:
          shift = 22;
          break;
        case 152:
          shift = 1;
          break;
        case 153:
          shift = 122;
          break;
        case 154:
          shift = 85;
          break;
        case 155:
          shift = 149;
          break;
        case 156:
          shift = 199;
          break;
        case 157:
          shift = 249;
          break;
        case 158:
          shift = 146;
          break;
        case 159:
          shift = 28;
          break;
        case 160:
          shift = 55;
          break;
        case 161:
          shift = 73;
          break;
        case 162:
          shift = 218;
          break;
        case 163:
          shift = 205;
          break;
        case 164:
          shift = 145;
          break;
        case 165:
          shift = 165;
          break;
        case 166:
          shift = 247;
          break;
        case 167:
          shift = 21;
          break;
        case 168:
          shift = 6;
          break;
        case 169:
          shift = 74;
          break;
        case 170:
          shift = 87;
          break;
        case 171:
          shift = 128;
          break;
        case 172:
          shift = 192;
          break;
        case 173:
          shift = 235;
          break;
        case 174:
          shift = 240;
          break;
        case 175:
          shift = 61;
          break;
        case 176:
          shift = 124;
          break;
        case 177:
          shift = 108;
          break;
        case 178:
          shift = 14;
          break;
        case 179:
          shift = 56;
          break;
        case 180:
          shift = 200;
          break;
        case 181:
          shift = 110;
          break;
        case 182:
          shift = 217;
          break;
        case 183:
          shift = 148;
          break;
        case 184:
          shift = 109;
          break;
        case 185:
          shift = 54;
          break;
        case 186:
          shift = 248;
          break;
        case 187:
          shift = 126;
          break;
        case 188:
          shift = 4;
          break;
        case 189:
          shift = 203;
          break;
        case 190:
          shift = 33;
          break;
        case 191:
          shift = 139;
          break;
        case 192:
          shift = 209;
          break;
        case 193:
          shift = 59;
          break;
        case 194:
          shift = 161;
          break;
        case 195:
          shift = 138;
          break;
        case 196:
          shift = 76;
          break;
        case 197:
          shift = 212;
          break;
        case 198:
          shift = 172;
          break;
        case 199:
          shift = 253;
          break;
        case 200:
          shift = 190;
          break;
        case 201:
          shift = 189;
          break;
        case 202:
          shift = 40;
          break;
        case 203:
          shift = 32;
          break;
        case 204:
          shift = 31;
          break;
        case 205:
          shift = 57;
          break;
        case 206:
          shift = 233;
          break;
        case 207:
          shift = 255;
          break;
        case 208:
          shift = 222;
          break;
        case 209:
          shift = 53;
          break;
        case 210:
          shift = 134;
          break;
        case 211:
          shift = 204;
          break;
        case 212:
          shift = 196;
          break;
        case 213:
          shift = 36;
          break;
        case 214:
          shift = 157;
          break;
        case 215:
          shift = 20;
          break;
        case 216:
          shift = 246;
          break;
        case 217:
          shift = 147;
          break;
        case 218:
          shift = 254;
          break;
        case 219:
          shift = 84;
          break;
        case 220:
          shift = 107;
          break;
        case 221:
          shift = 197;
          break;
        case 222:
          shift = 5;
          break;
        case 223:
          shift = 227;
          break;
        case 224:
          shift = 208;
          break;
        case 225:
          shift = 176;
          break;
        case 226:
          shift = 18;
          break;
        case 227:
          shift = 43;
          break;
        case 228:
          shift = 137;
          break;
        case 229:
          shift = 194;
          break;
        case 230:
          shift = 81;
          break;
        case 231:
          shift = 239;
          break;
        case 232:
          shift = 179;
          break;
        case 233:
          shift = 103;
          break;
        case 234:
          shift = 34;
          break;
        case 235:
          shift = 184;
          break;
        case 236:
          shift = 219;
          break;
        case 237:
          shift = 166;
          break;
        case 238:
          shift = 135;
          break;
        case 239:
          shift = 123;
          break;
        case 240:
          shift = 63;
          break;
        case 241:
          shift = 77;
          break;
        case 242:
          shift = 127;
          break;
        case 243:
          shift = 49;
          break;
        case 244:
          shift = 193;
          break;
        case 245:
          shift = 181;
          break;
        case 246:
          shift = 91;
          break;
        case 247:
          shift = 26;
          break;
        case 248:
          shift = 136;
          break;
        case 249:
          shift = 251;
          break;
        case 250:
          shift = 27;
          break;
        case 251:
          shift = 207;
          break;
        case 252:
          shift = 90;
          break;
        case 253:
          shift = 68;
          break;
        case 254:
          shift = 48;
          break;
        default:
          shift = 117;
          break;
      }
      int mixedKey = keyBits ^ salt;
      int evenKey = (mixedKey & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixedKey & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int index = 0; index < chars.length; index++) {
        char current = chars[index];
        if (index % 2 == 0) {
          chars[index] = (char) (current ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[index] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Throws the given throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
