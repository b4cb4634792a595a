/*
 * An immutable pair of a code and a message; toString of ErrorBuilder.build(210) reads
 * AdTimingError{code=210, message=Offer wall load timeout}.
 */
package com.mibera.sdk.utils.error;

public class AdTimingError {
  private final int code;
  private final String message;

  public AdTimingError(int code, String message) {
    this.code = code;
    this.message = message;
  }

  public int getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  @Override
  public String toString() {
    return "AdTimingError{code=" + code + ", message=" + message + "}";
  }
}
