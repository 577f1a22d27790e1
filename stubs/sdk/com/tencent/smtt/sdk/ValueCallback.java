// Stand-in for the TBS X5 ValueCallback (not the real SDK): an android.webkit.ValueCallback.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
