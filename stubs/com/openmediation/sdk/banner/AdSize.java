// Stand-in for the OpenMediation ad SDK: a banner's size.
package com.openmediation.sdk.banner;

public class AdSize {
    public static final AdSize SMART = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
