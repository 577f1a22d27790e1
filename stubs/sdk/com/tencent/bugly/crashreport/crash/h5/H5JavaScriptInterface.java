// Stand-in for Bugly's H5 JavaScript interface (not the real SDK).
package com.tencent.bugly.crashreport.crash.h5;

public class H5JavaScriptInterface {
}
