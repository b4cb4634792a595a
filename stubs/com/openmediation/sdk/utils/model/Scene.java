// Stand-in for the OpenMediation ad SDK: the scene an ad is shown in.
package com.openmediation.sdk.utils.model;

public class Scene {
    private final String n;

    public Scene(String n) {
        this.n = n;
    }

    public String getN() {
        return n;
    }
}
