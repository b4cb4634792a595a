/*
 * A FrameLayout with only the code constructor, so XML inflation cannot create it.
 */
package com.mibera.sdk.core;

import android.content.Context;
import android.widget.FrameLayout;

public class ContainerView extends FrameLayout {
  public ContainerView(Context context) {
    super(context);
  }
}
