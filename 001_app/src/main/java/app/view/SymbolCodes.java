/*
 * Holds three integer code constants in a class that cannot be instantiated.
 */
package app.view;

class SymbolCodes {

  private SymbolCodes() {
  }

  static final int CODE_FIRST = 0x51;
  static final int CODE_SECOND = 0x2E;
  static final int CODE_THIRD = 0x7C;
}
