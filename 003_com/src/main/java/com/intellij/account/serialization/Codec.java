package com.intellij.account.serialization;

import com.intellij.account.protocol.Channel;

/**
 * Serializes and deserializes channel objects
 */
public interface Codec {
  /**
   * Serialize given object to byte array
   */
  byte[] encode(Channel object, long correlationId) throws EncodeException;

  /**
   * Deserialize data and return Channel object
   */
  Channel decode(byte[] data) throws DecodeException;
}
