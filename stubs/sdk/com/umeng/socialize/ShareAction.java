// Stand-in for Umeng share's ShareAction (not the real SDK): there is no share target app here, so
// share() hands nothing on; callers check UMShareAPI.isInstall first.
package com.umeng.socialize;

import android.app.Activity;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
    private SHARE_MEDIA platform;
    private Object media;

    public ShareAction(Activity activity) {}

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }

    public ShareAction withMedia(Object media) { this.media = media; return this; }

    /**
     * Empty here; Umeng's share() opens the chosen platform's share screen.
     */
    public void share() {}
}
