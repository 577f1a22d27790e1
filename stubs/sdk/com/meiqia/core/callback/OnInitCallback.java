// Stand-in for Meiqia customer service's init callback (not the real SDK).
package com.meiqia.core.callback;

public interface OnInitCallback {
    void onSuccess(String clientId);

    void onFailure(int code, String message);
}
