// Stand-in for the OpenMediation ad SDK: the answer to OmAds.init.
package com.openmediation.sdk;

import com.openmediation.sdk.utils.error.Error;

public interface InitCallback {
    void onSuccess();

    void onError(Error error);
}
