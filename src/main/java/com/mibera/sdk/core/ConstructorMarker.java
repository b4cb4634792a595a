/*
 * With only a private constructor, nothing outside the class can create one.
 */
package com.mibera.sdk.core;

/**
 * Marks the SDK's synthetic constructors; never instantiated.
 */
public final class ConstructorMarker {
  private ConstructorMarker() {
  }
}
