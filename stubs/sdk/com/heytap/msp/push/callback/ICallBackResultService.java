// Stand-in for OPPO/HeyTap push's result callback (not the real SDK).
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    /** responseCode 0 with a registerID on success; here always a failure code and no id. */
    void onRegister(int responseCode, String registerID);
}
