/*
 * Only CODE_LOAD_TIMEOUT gets its own message; any other code, such as 1, gives "Unknown error".
 */
package com.mibera.sdk.utils.error;

public final class ErrorBuilder {
  public static final int CODE_LOAD_TIMEOUT = 210;

  public static AdTimingError build(int code) {
    if (code == CODE_LOAD_TIMEOUT) {
      return new AdTimingError(code, "Offer wall load timeout");
    }
    return new AdTimingError(code, "Unknown error");
  }
}
