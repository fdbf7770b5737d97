package com.jetbrains.codec.xml;

import app.reflect.MemberResolver;
import com.jetbrains.ls.DateFormats;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class ResponseXmlCodec {

  private static final LazyValue<DocumentBuilder> documentBuilderHolder;
  private static final Map<String, Class<?>> simpleTypesByName;
  private static final String[] strings;
  private static final String[] decodedStrings;

  // Decrypts the two embedded blobs into the table read by decodeString.
  static {
    long holderKey = 0x2ba62f9b6bb8L ^ 0x7c42adaf9529L;
    String[] encrypted = new String[13];
    int count = 0;
    String blob = "";
    int blobLength = blob.length();
    int chunkLength = 26;
    int position = -1;
    int xorKey = 99;
    boolean lastBlob = false;
    while (true) {
      position++;
      char[] chars = blob.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 42;
            break;
          case 1:
            mask = 35;
            break;
          case 2:
            mask = 126;
            break;
          case 3:
            mask = 28;
            break;
          case 4:
            mask = 78;
            break;
          case 5:
            mask = 16;
            break;
          default:
            mask = 49;
            break;
        }
        chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
        index++;
      } while (index < chars.length);
      encrypted[count++] = new String(chars).intern();
      // the char following a chunk holds the length of the next chunk
      if ((position += chunkLength) < blobLength) {
        chunkLength = blob.charAt(position);
        continue;
      }
      if (lastBlob) {
        break;
      }
      blob = "";
      blobLength = blob.length();
      chunkLength = 52;
      position = -1;
      xorKey = 10;
      lastBlob = true;
    }
    strings = encrypted;
    decodedStrings = new String[13];
    documentBuilderHolder = new LazyValue<>(holderKey, 1, new DocumentBuilderFactoryProvider());
    simpleTypesByName = Stream.<Class<?>>of(String.class, long.class, Long.class, int.class, Integer.class, short.class, Short.class,
                                            float.class, Float.class, double.class, Double.class, byte.class, Byte.class, boolean.class,
                                            Boolean.class, Date.class)
      .collect(Collectors.toMap(Class::getSimpleName, Function.identity()));
  }

  public static Object invokeStatic(long keyOffset, String className) {
    try {
      long callKey = keyOffset ^ 0x2c8569f0dae4L;
      return invoke(-5839747767180676987L, keyOffset, null,
                    MemberResolver.args(className, (short) (int) (callKey >>> 48), (int) (callKey << 16 >>> 32),
                                              (int) (callKey << 48 >>> 48),
                                              decodeString(1399303320 + (char) -5537, 1399434390 - (char) -8934, (int) keyOffset)));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static Object parseXmlAndInvoke(String xml, short keyHigh, int keyMid, int keyLow, String methodName) {
    try {
      long key = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
      long leaseKey = key ^ 0x3b5c48afa44cL;
      long builderKey = key ^ 0x6979b9280e87L;
      int builderKeyHigh = (int) (builderKey >>> 48);
      int builderKeyMid = (int) (builderKey << 16 >>> 32);
      int builderKeyLow = (int) (builderKey << 48 >>> 48);
      long releaseKey = key ^ 0x773beb843cc6L;
      long readKey = key ^ 0x13ce9a4e0349L;
      try {
        Object holder = MemberResolver.resolveField(8363563999351183471L, key).get(null);
        Lease lease = (Lease) invoke(8363607545870509849L, key, holder, MemberResolver.args(leaseKey));
        Document document;
        try {
          DocumentBuilder builder = (DocumentBuilder) invoke(8363721747339705844L, key, lease,
                                                             MemberResolver.args((short) builderKeyHigh, builderKeyMid,
                                                                                       builderKeyLow));
          document = builder.parse(new InputSource(new StringReader(xml)));
        }
        finally {
          invoke(8363797725864373445L, key, lease, MemberResolver.args(releaseKey));
        }

        return invoke(8364544529257415346L, key, null,
                      MemberResolver.args(document.getDocumentElement(), methodName, readKey));
      }
      catch (Exception e) {
        throw new RuntimeException(e);
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static Object readElement(Element element, String methodName, long decryptOffset)
    throws ClassNotFoundException,
           InstantiationException,
           IllegalAccessException, InvocationTargetException {
    try {
      long simpleTypeKey = decryptOffset ^ 0x1b8720a4718aL;
      int simpleTypeKeyHigh = (int) (simpleTypeKey >>> 48);
      int simpleTypeKeyMid = (int) (simpleTypeKey << 16 >>> 32);
      int simpleTypeKeyLow = (int) (simpleTypeKey << 48 >>> 48);
      long textKey = decryptOffset ^ 0x795d2d2a6237L;
      long parseKey = decryptOffset ^ 0x4af76af19364L;
      int parseKeyHigh = (int) (parseKey >>> 48);
      int parseKeyMid = (int) (parseKey << 16 >>> 32);
      int parseKeyLow = (int) (parseKey << 48 >>> 48);
      long propertiesKey = decryptOffset ^ 0x3fdaee188ea7L;
      long nameKey = decryptOffset ^ 0x6a75e1449c74L;
      int nameKeyHigh = (int) (nameKey >>> 48);
      int nameKeyMid = (int) (nameKey << 16 >>> 32);
      int nameKeyLow = (int) (nameKey << 48 >>> 48);
      long collectionKey = decryptOffset ^ 0x701549663fe7L;
      long childKey = decryptOffset;
      long typeKey = decryptOffset ^ 0x2872316dc081L;
      int typeKeyHigh = (int) (typeKey >>> 48);
      int typeKeyMid = (int) (typeKey << 16 >>> 32);
      int typeKeyLow = (int) (typeKey << 48 >>> 48);
      long setterKey = decryptOffset ^ 0x11d1e1abb8fbL;

      String elementName = element.getNodeName();
      Map<?, ?> simpleTypes = (Map<?, ?>) MemberResolver.resolveField(8600761934684744628L, decryptOffset).get(null);
      Class<?> responseClass;
      if (simpleTypes.containsKey(elementName)) {
        responseClass = (Class<?>) simpleTypes.get(elementName);
      }
      else {
        String className = (String) invoke(8600885025000320302L, decryptOffset, null,
                                           MemberResolver.args(elementName, methodName));
        responseClass = Class.forName(className);
      }

      boolean isSimple = (Boolean) invoke(8600901995115983273L, decryptOffset, null,
                                          MemberResolver.args((short) simpleTypeKeyHigh, simpleTypeKeyMid, simpleTypeKeyLow,
                                                                    responseClass));
      if (isSimple) {
        Object value = invoke(8600972776093661362L, decryptOffset, null,
                              MemberResolver.args(element.getTextContent(), textKey));
        return invoke(8601654607612358876L, decryptOffset, null,
                      MemberResolver.args(value, (short) parseKeyHigh, parseKeyMid, responseClass, parseKeyLow));
      }
      Object response = responseClass.newInstance();
      @SuppressWarnings("unchecked")
      List<BeanProperty> beanProperties = (List<BeanProperty>) invoke(8199376901278554212L, decryptOffset, null,
                                                                      MemberResolver.args(responseClass, propertiesKey));
      for (BeanProperty beanProperty : beanProperties) {
        Node fieldElement = null;
        for (Node nodeName = element.getFirstChild(); nodeName != null; nodeName = nodeName.getNextSibling()) {
          boolean equals = nodeName.getNodeName().equals((String) invoke(8199462793107225760L, decryptOffset, beanProperty,
                                                                         MemberResolver.args((short) nameKeyHigh, nameKeyMid,
                                                                                                   nameKeyLow)));
          if (equals) {
            fieldElement = nodeName;
            break;
          }
        }
        // properties without a matching child element are left untouched
        if (fieldElement == null) {
          continue;
        }
        boolean isListType = (Boolean) invoke(8601723028682772352L, decryptOffset, null,
                                              MemberResolver.args(collectionKey, beanProperty));

        Object value;
        if (isListType) {
          List list = new ArrayList();
          for (Node node = fieldElement.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
              list.add(invoke(8601249803669422587L, decryptOffset, null,
                              MemberResolver.args((Element) node, methodName, childKey)));
            }
          }
          value = list;
        }
        else {
          Object fieldType = invoke(8601772447058708893L, decryptOffset, beanProperty,
                                    MemberResolver.args((short) typeKeyHigh, typeKeyMid, typeKeyLow));
          boolean isPrimitiveType = (Boolean) invoke(8600901995115983273L, decryptOffset, null,
                                                     MemberResolver.args((short) simpleTypeKeyHigh, simpleTypeKeyMid,
                                                                               simpleTypeKeyLow, fieldType));
          if (isPrimitiveType) {

            String s = (String) invoke(8600972776093661362L, decryptOffset, null,
                                       MemberResolver.args(fieldElement.getTextContent(), textKey));
            Object type = invoke(8601772447058708893L, decryptOffset, beanProperty,
                                 MemberResolver.args((short) typeKeyHigh, typeKeyMid, typeKeyLow));
            value = invoke(8601654607612358876L, decryptOffset, null,
                           MemberResolver.args(s, (short) parseKeyHigh, parseKeyMid, type, parseKeyLow));
          } else {
            if (fieldElement.getChildNodes().item(0) == null) {
              throw new RuntimeException(decodeString(-1596563670 - 4047, 1596563670 + 6123, (int) decryptOffset) + fieldElement);
            }
            value = invoke(8601249803669422587L, decryptOffset, null,
                           MemberResolver.args((Element) fieldElement.getChildNodes().item(0), methodName, childKey));
          }
        }
        Object setter = invoke(8601858691048518592L, decryptOffset, beanProperty, MemberResolver.args(setterKey));
        invoke(8149373510288217349L, decryptOffset, setter, MemberResolver.args(response, new Object[]{value}));
      }
      return response;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static String formatValue(short keyHigh, int keyMid, Object object, int keyLow) {
    try {
      long key = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
      return (String) invoke(-2354583738032107053L, key, null,
                             MemberResolver.args(object, key ^ 0x7d36bb9f2754L,
                                                       MemberResolver.resolveField(-2354808964494811190L, key).get(null)));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static String serializeObject(Object o, long decryptOffset, ObjectFormatter formatter) {
    try {
      return (String) invoke(-575582242181322254L, decryptOffset, null,
                             MemberResolver.args(o, formatter, decryptOffset ^ 0x72671814cb97L));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * @return xml representation of an object tree
   * @param o - bean
   * @param formatter - object formatter
   */
  private static String serializeObjectTree(Object o, ObjectFormatter formatter, long decryptOffset) {
    try {
      long simpleTypeKey = decryptOffset ^ 0x4584dc033540L;
      int simpleTypeKeyHigh = (int) (simpleTypeKey >>> 48);
      int simpleTypeKeyMid = (int) (simpleTypeKey << 16 >>> 32);
      int simpleTypeKeyLow = (int) (simpleTypeKey << 48 >>> 48);
      long stringifyKey = decryptOffset ^ 0x3b49fc7bc7b0L;
      int stringifyKeyHigh = (int) (stringifyKey >>> 48);
      int stringifyKeyMid = (int) (stringifyKey << 16 >>> 32);
      int stringifyKeyLow = (int) (stringifyKey << 48 >>> 48);
      long escapeKey = decryptOffset ^ 0x7d7258dd296cL;
      long propertiesKey = decryptOffset ^ 0x61d912bfca6dL;
      long getterKey = decryptOffset ^ 0x4d7b0d795c5aL;
      int getterKeyHigh = (int) (getterKey >>> 48);
      int getterKeyMid = (int) (getterKey << 16 >>> 32);
      int getterKeyLow = (int) (getterKey << 48 >>> 48);
      long nameKey = decryptOffset ^ 0x34761de3d8beL;
      int nameKeyHigh = (int) (nameKey >>> 48);
      int nameKeyMid = (int) (nameKey << 16 >>> 32);
      int nameKeyLow = (int) (nameKey << 48 >>> 48);
      long collectionKey = decryptOffset ^ 0x2e16b5c17b2dL;
      long childKey = decryptOffset;
      long typeKey = decryptOffset ^ 0x7671cdca844bL;
      int typeKeyHigh = (int) (typeKey >>> 48);
      int typeKeyMid = (int) (typeKey << 16 >>> 32);
      int typeKeyLow = (int) (typeKey << 48 >>> 48);
      try {
        StringBuilder sb = new StringBuilder();
        Class<?> objectClass = o.getClass();
        String name = (String) invoke(3716636338202907062L, decryptOffset, null, MemberResolver.args(objectClass.getName()));

        sb.append("").append(name).append("");
        boolean isSimple = (Boolean) invoke(3717392499953726819L, decryptOffset, null,
                                            MemberResolver.args((short) simpleTypeKeyHigh, simpleTypeKeyMid, simpleTypeKeyLow,
                                                                      o.getClass()));
        if (isSimple) {
          Object text = invoke(3716869517996531240L, decryptOffset, null,
                               MemberResolver.args(o, (short) stringifyKeyHigh, stringifyKeyMid, stringifyKeyLow));
          sb.append((String) invoke(3716768654155201124L, decryptOffset, null, MemberResolver.args(escapeKey, text)));
        }
        else {
          @SuppressWarnings("unchecked")
          List<BeanProperty> beanProperties = (List<BeanProperty>) invoke(3819149079987297454L, decryptOffset, null,
                                                                          MemberResolver.args(objectClass, propertiesKey));

          for (BeanProperty beanProperty : beanProperties) {
            boolean included = (Boolean) invoke(3716422437064991968L, decryptOffset, formatter,
                                                MemberResolver.args(beanProperty));
            if (!included) {
              continue;
            }

            Object getter = invoke(3819277635194192897L, decryptOffset, beanProperty,
                                   MemberResolver.args((short) getterKeyHigh, getterKeyMid, getterKeyLow));
            Object field = invoke(3878226018947977679L, decryptOffset, getter, MemberResolver.args(o, new Object[0]));

            if (field == null || field instanceof Class<?>) {
              continue;
            }

            sb.append("").append((String) invoke(3819063428670519402L, decryptOffset, beanProperty,
                                                 MemberResolver.args((short) nameKeyHigh, nameKeyMid, nameKeyLow)))
              .append("");

            boolean isListType = (Boolean) invoke(3716924924947352394L, decryptOffset, null,
                                                  MemberResolver.args(collectionKey, beanProperty));
            if (isListType) {

              for (Object item : (Collection<?>) field) {
                sb.append((String) invoke(3716715881835176549L, decryptOffset, null,
                                          MemberResolver.args(item, formatter, childKey)));
              }
            }
            else {
              Object valueClass = invoke(3717154645111082327L, decryptOffset, beanProperty,
                                         MemberResolver.args((short) typeKeyHigh, typeKeyMid, typeKeyLow));
              boolean isPrimitive = (Boolean) invoke(3717392499953726819L, decryptOffset, null,
                                                     MemberResolver.args((short) simpleTypeKeyHigh, simpleTypeKeyMid,
                                                                               simpleTypeKeyLow, valueClass));
              if (isPrimitive) {
                Object text = invoke(3716869517996531240L, decryptOffset, null,
                                     MemberResolver.args(field, (short) stringifyKeyHigh, stringifyKeyMid, stringifyKeyLow));
                sb.append((String) invoke(3716768654155201124L, decryptOffset, null, MemberResolver.args(escapeKey, text)));
              }
              else {
                sb.append((String) invoke(3716715881835176549L, decryptOffset, null,
                                          MemberResolver.args(field, formatter, childKey)));
              }
            }
            sb.append(decodeString(1550951310 - (char) -26628, 1550951310 - 10167, (int) decryptOffset))
              .append((String) invoke(3819063428670519402L, decryptOffset, beanProperty,
                                      MemberResolver.args((short) nameKeyHigh, nameKeyMid, nameKeyLow)))
              .append("");
          }
        }

        sb.append(decodeString(1550951310 - (char) -26629, -1550951310 - -14254, (int) decryptOffset)).append(name).append("");
        return sb.toString();
      }
      catch (Exception e) {
        throw new RuntimeException(e);
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static boolean isCollectionField(long decryptOffset, BeanProperty field) {
    try {
      long typeKey = decryptOffset ^ 0x5867780bff66L;
      int typeKeyHigh = (int) (typeKey >>> 48);
      int typeKeyMid = (int) (typeKey << 16 >>> 32);
      int typeKeyLow = (int) (typeKey << 48 >>> 48);
      Class<?> type = (Class<?>) invoke(5240169485344405114L, decryptOffset, field,
                                        MemberResolver.args((short) typeKeyHigh, typeKeyMid, typeKeyLow));
      return Collection.class.isAssignableFrom(type);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static String stripPackage(String name) {
    return name.substring(name.lastIndexOf("") + 1);
  }

  private static String prependPrefix(String element, String prefix) {
    return prefix + "" + element;
  }

  private static boolean isSimpleType(short keyPayloadStartOffsetAdjustment,
                                      int contentPayloadOffsetIncrement,
                                      int nonce,
                                      Class valueClass) {
    try {
      long secretKey = (long)keyPayloadStartOffsetAdjustment << 48 | (long)contentPayloadOffsetIncrement << 32 >>> 16 |
                       (long)nonce << 48 >>> 48;
      return valueClass.isEnum()
             || ((Map<?, ?>) MemberResolver.resolveField(492599823802931774L, secretKey).get(null)).containsValue(valueClass);
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static String stringify(@NotNull Object value, short encryptedKeyOffsetAdjustment, int keyPayloadStartOffsetAdjustment, int payloadCodecClassOffsetAdjustment
  ) {
    long secretKey = (long)encryptedKeyOffsetAdjustment << 48 |
                     (long)keyPayloadStartOffsetAdjustment << 32 >>> 16 | (long)payloadCodecClassOffsetAdjustment << 48 >>> 48;
    String stringValue = (value instanceof Date) ? DateFormats.get().format(value) : value.toString();
    return stringValue;
  }

  public static Object parseAs(String value, short keyHigh, int keyMid, Class fieldClass, int keyLow) {
    long decryptOffset = (long)keyHigh << 48 | (long)keyMid << 32 >>> 16 | (long)keyLow << 48 >>> 48;
    Object result;

    boolean stringField = String.class.equals(fieldClass);
    if (stringField) {
      return value;
    }

    boolean enumField = fieldClass.isEnum();

    if (enumField) {
      result = Enum.valueOf(fieldClass, value);
      return result;
    }

    boolean longField = long.class.equals(fieldClass);

    if (longField) {
      return Long.parseLong(value);
    }
    longField = Long.class.equals(fieldClass);

    if (longField) {
      return Long.parseLong(value);
    }
    longField = int.class.equals(fieldClass);

    if (longField) {
      return Integer.parseInt(value);
    }
    longField = Integer.class.equals(fieldClass);

    if (longField) {
      return Integer.parseInt(value);
    }
    longField = short.class.equals(fieldClass);

    if (longField) {
      return Short.parseShort(value);
    }
    longField = Short.class.equals(fieldClass);

    if (longField) {
      return Short.parseShort(value);
    }
    longField = float.class.equals(fieldClass);

    if (longField) {
      return Float.parseFloat(value);
    }
    longField = Float.class.equals(fieldClass);

    if (longField) {
      return Float.parseFloat(value);
    }
    longField = double.class.equals(fieldClass);

    if (longField) {
      return Double.parseDouble(value);
    }
    longField = Double.class.equals(fieldClass);

    if (longField) {
      return Double.parseDouble(value);
    }
    longField = byte.class.equals(fieldClass);

    if (longField) {
      return Byte.parseByte(value);
    }
    longField = Byte.class.equals(fieldClass);

    if (longField) {
      return Byte.parseByte(value);
    }
    longField = boolean.class.equals(fieldClass);

    if (longField) {
      return Boolean.parseBoolean(value);
    }
    longField = Boolean.class.equals(fieldClass);

    if (longField) {
      return Boolean.parseBoolean(value);
    }
    longField = Date.class.equals(fieldClass);

    if (longField) {
      try {
        return DateFormats.get().parse(value);
      } catch (ParseException e) {
        throw new RuntimeException(decodeString(-903334440 - 22942, 903334440 + 31534, (int) decryptOffset) + value + "");
      }
    }

    throw new RuntimeException(decodeString(-903334440 - 22941, -903334440 - 30067, (int) decryptOffset) + fieldClass.getName()
                               + decodeString(-903334440 - 22944, -903334440 - 21862, (int) decryptOffset) + value);
  }

  private static String invokeOnNonNull(long decryptOffset, String text) {
    try {
      long callKey = decryptOffset ^ 0x503016c90a0bL;
      int callKeyHigh = (int) (callKey >>> 48);
      int callKeyMid = (int) (callKey << 16 >>> 32);
      int callKeyLow = (int) (callKey << 48 >>> 48);
      if (text == null) {
        return null;
      }
      Object target = MemberResolver.resolveField(1945384150525615988L, decryptOffset).get(null);
      return (String) invoke(1945454964009933757L, decryptOffset, target,
                             MemberResolver.args((short) callKeyHigh, text, callKeyMid, callKeyLow));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static String transformString(String text, long decryptOffset) {
    try {
      long callKey = decryptOffset ^ 0x783ac66238b5L;
      if (text == null) {
        return null;
      }
      Object target = MemberResolver.resolveField(1544240713948008677L, decryptOffset).get(null);
      return (String) invoke(1544314186320269240L, decryptOffset, target, MemberResolver.args(callKey, text));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * @return the value found between the tags, or null when no single String field of the response names them
   */
  public static String resolveFieldName(long decryptOffset, String methodName) {
    try {
      long extractKey = decryptOffset ^ 0x67ab7c8a95daL;
      final String resolvedName = (String) invoke(1103774170471071215L, decryptOffset, null,
                                                  MemberResolver.args(extractKey, methodName,
                                                                            decodeString(-1499571870 - 8721, 1499571870 + 11979,
                                                                                         (int) decryptOffset)));
      if (resolvedName != null) {
        return resolvedName;
      }
      String fieldName = null;
      for (Field field : AbstractResponse.class.getDeclaredFields()) {
        Class<?> type = (Class<?>) invoke(625305692727001029L, decryptOffset, field, MemberResolver.emptyArgs());
        if (String.class.equals(type)) {
          // more than one String field makes the choice ambiguous
          if (fieldName != null) {
            return null;
          }
          fieldName = (String) invoke(1103696803362442046L, decryptOffset, field, MemberResolver.emptyArgs());
        }
      }
      return fieldName != null
             ? (String) invoke(1103774170471071215L, decryptOffset, null, MemberResolver.args(extractKey, methodName, fieldName))
             : null;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public static ResponseCode findResponseCode(String methodName, long decryptOffset) {
    long extractKey = decryptOffset ^ 0x38f4b074540bL;
    try {
      for (Field declaredField : AbstractResponse.class.getDeclaredFields()) {
        Class<?> type = (Class<?>) invoke(-3928027928331583980L, decryptOffset, declaredField, MemberResolver.emptyArgs());
        if (ResponseCode.class.equals(type)) {
          Object fieldName = invoke(-3566779183539827985L, decryptOffset, declaredField, MemberResolver.emptyArgs());
          final String s = (String) invoke(-3566785358243611586L, decryptOffset, null,
                                           MemberResolver.args(extractKey, methodName, fieldName));
          if (s == null) {
            return null;
          }
          return (ResponseCode) invoke(-3566620378292969262L, decryptOffset, null, MemberResolver.args(s));
        }
      }
    } catch (Throwable ignore) {
      return null;
    }
    return null;
  }

  static  DocumentBuilder createDocumentBuilder(short encryptedKeyOffsetAdjustment, int keyPayloadStartOffsetAdjustment, int payloadCodecClassOffsetAdjustment) {
    long secretKey = (long)encryptedKeyOffsetAdjustment << 48 | (long)keyPayloadStartOffsetAdjustment << 32 >>> 16 |
                    (long)payloadCodecClassOffsetAdjustment << 48 >>> 48;

    DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
    factory.setIgnoringComments(true);
    factory.setIgnoringElementContentWhitespace(true);
    try {
      factory.setFeature(decodeString(-433710630 - -(char) -21137, -433710630 - -30750, (int) secretKey), true);
      factory.setFeature(decodeString(-433710630 - -(char) -21138, 433710630 - (char) -19507, (int) secretKey), false);
      factory.setFeature(decodeString(-433710630 - -(char) -21135, 433710630 - (char) -28443, (int) secretKey), false);
      factory.setFeature(decodeString(-433710630 - -(char) -21136, -433710630 - -(char) -16373, (int) secretKey), true);
      factory.setFeature(decodeString(-433710630 - -(char) -21133, -433710630 - -(char) -23373, (int) secretKey), false);

      factory.setXIncludeAware(false);
      factory.setExpandEntityReferences(false);

      return factory.newDocumentBuilder();
    }
    catch (ParserConfigurationException cause) {
      throw new IllegalStateException(cause);
    }
  }

  private static String extractBetween(long secretCode, String text, String tagName) {
    String startTag = "" + tagName + "";
    int startNdx = text.indexOf(startTag);
    if (startNdx >= 0) {
      int endNdx = text.indexOf(decodeString(-636213780 - -31907, 636213780 - (char) -25384, (int) secretCode) + tagName + "",
                                startNdx + startTag.length());
      if (endNdx > startNdx) {
        return text.substring(startNdx + startTag.length(), endNdx);
      }
    }
    return null;
  }

  // Resolves a method by its id and invokes it, rethrowing what the invoked method threw.
  private static Object invoke(long methodId, long key, Object target, Object[] args) throws Throwable {
    Method method = MemberResolver.resolveMethod(methodId, key);
    try {
      return method.invoke(target, args);
    }
    catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  // Decodes an entry of the string table once and caches the result.
  private static String decodeString(int key1, int key3, int key4) {
    int index = (key1 ^ key4 ^ 0x3c4f) & 65535;
    if (decodedStrings[index] == null) {
      char[] value = strings[index].toCharArray();
      int keyShift0;
      switch (value[0] & 255) {
        case 0:
          keyShift0 = 204;
          break;
        case 1:
          keyShift0 = 222;
          break;
        case 2:
          keyShift0 = 115;
          break;
        case 3:
          keyShift0 = 144;
          break;
        case 4:
          keyShift0 = 247;
          break;
        case 5:
          keyShift0 = 83;
          break;
        case 6:
          keyShift0 = 135;
          break;
        case 7:
          keyShift0 = 75;
          break;
        case 8:
          keyShift0 = 218;
          break;
        case 9:
          keyShift0 = 154;
          break;
        case 10:
          keyShift0 = 93;
          break;
        case 11:
          keyShift0 = 38;
          break;
        case 12:
          keyShift0 = 80;
          break;
        case 13:
          keyShift0 = 65;
          break;
        case 14:
          keyShift0 = 44;
          break;
        case 15:
          keyShift0 = 209;
          break;
        case 16:
          keyShift0 = 110;
          break;
        case 17:
          keyShift0 = 53;
          break;
        case 18:
          keyShift0 = 5;
          break;
        case 19:
          keyShift0 = 153;
          break;
        case 20:
          keyShift0 = 227;
          break;
        case 21:
          keyShift0 = 251;
          break;
        case 22:
          keyShift0 = 141;
          break;
        case 23:
          keyShift0 = 54;
          break;
        case 24:
          keyShift0 = 136;
          break;
        case 25:
          keyShift0 = 100;
          break;
        case 26:
          keyShift0 = 109;
          break;
        case 27:
          keyShift0 = 17;
          break;
        case 28:
          keyShift0 = 22;
          break;
        case 29:
          keyShift0 = 9;
          break;
        case 30:
          keyShift0 = 55;
          break;
        case 31:
          keyShift0 = 145;
          break;
        case 32:
          keyShift0 = 0;
          break;
        case 33:
          keyShift0 = 230;
          break;
        case 34:
          keyShift0 = 76;
          break;
        case 35:
          keyShift0 = 107;
          break;
        case 36:
          keyShift0 = 29;
          break;
        case 37:
          keyShift0 = 121;
          break;
        case 38:
          keyShift0 = 179;
          break;
        case 39:
          keyShift0 = 137;
          break;
        case 40:
          keyShift0 = 27;
          break;
        case 41:
          keyShift0 = 91;
          break;
        case 42:
          keyShift0 = 46;
          break;
        case 43:
          keyShift0 = 180;
          break;
        case 44:
          keyShift0 = 205;
          break;
        case 45:
          keyShift0 = 21;
          break;
        case 46:
          keyShift0 = 4;
          break;
        case 47:
          keyShift0 = 105;
          break;
        case 48:
          keyShift0 = 68;
          break;
        case 49:
          keyShift0 = 142;
          break;
        case 50:
          keyShift0 = 60;
          break;
        case 51:
          keyShift0 = 158;
          break;
        case 52:
          keyShift0 = 248;
          break;
        case 53:
          keyShift0 = 63;
          break;
        case 54:
          keyShift0 = 245;
          break;
        case 55:
          keyShift0 = 41;
          break;
        case 56:
          keyShift0 = 12;
          break;
        case 57:
          keyShift0 = 118;
          break;
        case 58:
          keyShift0 = 66;
          break;
        case 59:
          keyShift0 = 113;
          break;
        case 60:
          keyShift0 = 151;
          break;
        case 61:
          keyShift0 = 223;
          break;
        case 62:
          keyShift0 = 19;
          break;
        case 63:
          keyShift0 = 246;
          break;
        case 64:
          keyShift0 = 152;
          break;
        case 65:
          keyShift0 = 241;
          break;
        case 66:
          keyShift0 = 25;
          break;
        case 67:
          keyShift0 = 14;
          break;
        case 68:
          keyShift0 = 182;
          break;
        case 69:
          keyShift0 = 86;
          break;
        case 70:
          keyShift0 = 229;
          break;
        case 71:
          keyShift0 = 201;
          break;
        case 72:
          keyShift0 = 103;
          break;
        case 73:
          keyShift0 = 212;
          break;
        case 74:
          keyShift0 = 84;
          break;
        case 75:
          keyShift0 = 69;
          break;
        case 76:
          keyShift0 = 199;
          break;
        case 77:
          keyShift0 = 148;
          break;
        case 78:
          keyShift0 = 73;
          break;
        case 79:
          keyShift0 = 45;
          break;
        case 80:
          keyShift0 = 104;
          break;
        case 81:
          keyShift0 = 215;
          break;
        case 82:
          keyShift0 = 255;
          break;
        case 83:
          keyShift0 = 169;
          break;
        case 84:
          keyShift0 = 1;
          break;
        case 85:
          keyShift0 = 226;
          break;
        case 86:
          keyShift0 = 217;
          break;
        case 87:
          keyShift0 = 219;
          break;
        case 88:
          keyShift0 = 188;
          break;
        case 89:
          keyShift0 = 85;
          break;
        case 90:
          keyShift0 = 236;
          break;
        case 91:
          keyShift0 = 156;
          break;
        case 92:
          keyShift0 = 252;
          break;
        case 93:
          keyShift0 = 163;
          break;
        case 94:
          keyShift0 = 16;
          break;
        case 95:
          keyShift0 = 74;
          break;
        case 96:
          keyShift0 = 250;
          break;
        case 97:
          keyShift0 = 228;
          break;
        case 98:
          keyShift0 = 157;
          break;
        case 99:
          keyShift0 = 249;
          break;
        case 100:
          keyShift0 = 164;
          break;
        case 101:
          keyShift0 = 92;
          break;
        case 102:
          keyShift0 = 235;
          break;
        case 103:
          keyShift0 = 51;
          break;
        case 104:
          keyShift0 = 82;
          break;
        case 105:
          keyShift0 = 140;
          break;
        case 106:
          keyShift0 = 170;
          break;
        case 107:
          keyShift0 = 7;
          break;
        case 108:
          keyShift0 = 34;
          break;
        case 109:
          keyShift0 = 150;
          break;
        case 110:
          keyShift0 = 47;
          break;
        case 111:
          keyShift0 = 184;
          break;
        case 112:
          keyShift0 = 62;
          break;
        case 113:
          keyShift0 = 127;
          break;
        case 114:
          keyShift0 = 244;
          break;
        case 115:
          keyShift0 = 208;
          break;
        case 116:
          keyShift0 = 213;
          break;
        case 117:
          keyShift0 = 58;
          break;
        case 118:
          keyShift0 = 23;
          break;
        case 119:
          keyShift0 = 49;
          break;
        case 120:
          keyShift0 = 57;
          break;
        case 121:
          keyShift0 = 194;
          break;
        case 122:
          keyShift0 = 225;
          break;
        case 123:
          keyShift0 = 155;
          break;
        case 124:
          keyShift0 = 102;
          break;
        case 125:
          keyShift0 = 131;
          break;
        case 126:
          keyShift0 = 143;
          break;
        case 127:
          keyShift0 = 253;
          break;
        case 128:
          keyShift0 = 172;
          break;
        case 129:
          keyShift0 = 36;
          break;
        case 130:
          keyShift0 = 101;
          break;
        case 131:
          keyShift0 = 11;
          break;
        case 132:
          keyShift0 = 50;
          break;
        case 133:
          keyShift0 = 139;
          break;
        case 134:
          keyShift0 = 56;
          break;
        case 135:
          keyShift0 = 146;
          break;
        case 136:
          keyShift0 = 234;
          break;
        case 137:
          keyShift0 = 243;
          break;
        case 138:
          keyShift0 = 10;
          break;
        case 139:
          keyShift0 = 174;
          break;
        case 140:
          keyShift0 = 18;
          break;
        case 141:
          keyShift0 = 15;
          break;
        case 142:
          keyShift0 = 211;
          break;
        case 143:
          keyShift0 = 48;
          break;
        case 144:
          keyShift0 = 117;
          break;
        case 145:
          keyShift0 = 191;
          break;
        case 146:
          keyShift0 = 197;
          break;
        case 147:
          keyShift0 = 183;
          break;
        case 148:
          keyShift0 = 167;
          break;
        case 149:
          keyShift0 = 119;
          break;
        case 150:
          keyShift0 = 97;
          break;
        case 151:
          keyShift0 = 20;
          break;
        case 152:
          keyShift0 = 71;
          break;
        case 153:
          keyShift0 = 254;
          break;
        case 154:
          keyShift0 = 149;
          break;
        case 155:
          keyShift0 = 233;
          break;
        case 156:
          keyShift0 = 42;
          break;
        case 157:
          keyShift0 = 207;
          break;
        case 158:
          keyShift0 = 13;
          break;
        case 159:
          keyShift0 = 129;
          break;
        case 160:
          keyShift0 = 162;
          break;
        case 161:
          keyShift0 = 3;
          break;
        case 162:
          keyShift0 = 108;
          break;
        case 163:
          keyShift0 = 28;
          break;
        case 164:
          keyShift0 = 166;
          break;
        case 165:
          keyShift0 = 202;
          break;
        case 166:
          keyShift0 = 171;
          break;
        case 167:
          keyShift0 = 192;
          break;
        case 168:
          keyShift0 = 242;
          break;
        case 169:
          keyShift0 = 6;
          break;
        case 170:
          keyShift0 = 200;
          break;
        case 171:
          keyShift0 = 134;
          break;
        case 172:
          keyShift0 = 94;
          break;
        case 173:
          keyShift0 = 214;
          break;
        case 174:
          keyShift0 = 90;
          break;
        case 175:
          keyShift0 = 32;
          break;
        case 176:
          keyShift0 = 126;
          break;
        case 177:
          keyShift0 = 240;
          break;
        case 178:
          keyShift0 = 181;
          break;
        case 179:
          keyShift0 = 112;
          break;
        case 180:
          keyShift0 = 190;
          break;
        case 181:
          keyShift0 = 176;
          break;
        case 182:
          keyShift0 = 147;
          break;
        case 183:
          keyShift0 = 195;
          break;
        case 184:
          keyShift0 = 237;
          break;
        case 185:
          keyShift0 = 96;
          break;
        case 186:
          keyShift0 = 24;
          break;
        case 187:
          keyShift0 = 78;
          break;
        case 188:
          keyShift0 = 122;
          break;
        case 189:
          keyShift0 = 160;
          break;
        case 190:
          keyShift0 = 52;
          break;
        case 191:
          keyShift0 = 231;
          break;
        case 192:
          keyShift0 = 175;
          break;
        case 193:
          keyShift0 = 198;
          break;
        case 194:
          keyShift0 = 89;
          break;
        case 195:
          keyShift0 = 111;
          break;
        case 196:
          keyShift0 = 128;
          break;
        case 197:
          keyShift0 = 159;
          break;
        case 198:
          keyShift0 = 178;
          break;
        case 199:
          keyShift0 = 37;
          break;
        case 200:
          keyShift0 = 130;
          break;
        case 201:
          keyShift0 = 210;
          break;
        case 202:
          keyShift0 = 232;
          break;
        case 203:
          keyShift0 = 79;
          break;
        case 204:
          keyShift0 = 8;
          break;
        case 205:
          keyShift0 = 30;
          break;
        case 206:
          keyShift0 = 33;
          break;
        case 207:
          keyShift0 = 116;
          break;
        case 208:
          keyShift0 = 31;
          break;
        case 209:
          keyShift0 = 64;
          break;
        case 210:
          keyShift0 = 114;
          break;
        case 211:
          keyShift0 = 133;
          break;
        case 212:
          keyShift0 = 88;
          break;
        case 213:
          keyShift0 = 193;
          break;
        case 214:
          keyShift0 = 221;
          break;
        case 215:
          keyShift0 = 77;
          break;
        case 216:
          keyShift0 = 177;
          break;
        case 217:
          keyShift0 = 43;
          break;
        case 218:
          keyShift0 = 203;
          break;
        case 219:
          keyShift0 = 173;
          break;
        case 220:
          keyShift0 = 125;
          break;
        case 221:
          keyShift0 = 185;
          break;
        case 222:
          keyShift0 = 98;
          break;
        case 223:
          keyShift0 = 81;
          break;
        case 224:
          keyShift0 = 132;
          break;
        case 225:
          keyShift0 = 124;
          break;
        case 226:
          keyShift0 = 95;
          break;
        case 227:
          keyShift0 = 165;
          break;
        case 228:
          keyShift0 = 26;
          break;
        case 229:
          keyShift0 = 187;
          break;
        case 230:
          keyShift0 = 123;
          break;
        case 231:
          keyShift0 = 196;
          break;
        case 232:
          keyShift0 = 238;
          break;
        case 233:
          keyShift0 = 39;
          break;
        case 234:
          keyShift0 = 72;
          break;
        case 235:
          keyShift0 = 161;
          break;
        case 236:
          keyShift0 = 87;
          break;
        case 237:
          keyShift0 = 40;
          break;
        case 238:
          keyShift0 = 206;
          break;
        case 239:
          keyShift0 = 186;
          break;
        case 240:
          keyShift0 = 59;
          break;
        case 241:
          keyShift0 = 61;
          break;
        case 242:
          keyShift0 = 120;
          break;
        case 243:
          keyShift0 = 70;
          break;
        case 244:
          keyShift0 = 189;
          break;
        case 245:
          keyShift0 = 216;
          break;
        case 246:
          keyShift0 = 35;
          break;
        case 247:
          keyShift0 = 67;
          break;
        case 248:
          keyShift0 = 224;
          break;
        case 249:
          keyShift0 = 239;
          break;
        case 250:
          keyShift0 = 138;
          break;
        case 251:
          keyShift0 = 2;
          break;
        case 252:
          keyShift0 = 106;
          break;
        case 253:
          keyShift0 = 99;
          break;
        case 254:
          keyShift0 = 168;
          break;
        default:
          keyShift0 = 220;
          break;
      }
      int decryptKey = ((key3 ^ key4) & 255) - keyShift0;
      if (decryptKey < 0) {
        decryptKey += 256;
      }
      int keyShift = (((key3 ^ key4) & 65535) >>> 8) - keyShift0;
      if (keyShift < 0) {
        keyShift += 256;
      }
      for (int i = 0; i < value.length; i++) {
        value[i] = (char) (value[i] ^ ((i % 2 == 0) ? decryptKey : keyShift));
        if (i % 2 == 0) {
          decryptKey = (((decryptKey >>> 3) | (decryptKey << 5)) ^ value[i]) & 255;
        } else {
          keyShift = (((keyShift >>> 3) | (keyShift << 5)) ^ value[i]) & 255;
        }
      }
      decodedStrings[index] = new String(value).intern();
    }
    return decodedStrings[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
