// Stand-in for the WeChat OpenSDK's request base (not the real SDK).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
