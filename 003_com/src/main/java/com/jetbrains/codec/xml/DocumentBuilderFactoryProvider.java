package com.jetbrains.codec.xml;

import javax.xml.parsers.DocumentBuilder;

/**
 * Makes the XML parsers that {@link ResponseXmlCodec} leases.
 */
public final class DocumentBuilderFactoryProvider implements LazyValue.Factory<DocumentBuilder> {
  @Override
  public DocumentBuilder create(short keyHigh, int keyMid, int keyLow) {
    return ResponseXmlCodec.createDocumentBuilder(keyHigh, keyMid, keyLow);
  }
}
