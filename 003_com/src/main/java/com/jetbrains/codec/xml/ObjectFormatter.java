package com.jetbrains.codec.xml;

/**
 * Chooses the bean properties that {@link ResponseXmlCodec#serializeObject} writes.
 */
public interface ObjectFormatter {
  boolean includes(BeanProperty property);
}
