/*
 * Immutable; HttpConnection returns error statuses here too, with an empty body when none came.
 */
package com.mibera.sdk.core;

/**
 * An HTTP response: its status code and body.
 */
public class AdReponse {
  public final int code;
  public final String body;

  public AdReponse(int code, String body) {
    this.code = code;
    this.body = body;
  }
}
