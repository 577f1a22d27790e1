// Stand-in for Umeng share (not the real SDK): no share target app is installed here.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.umeng.socialize.bean.SHARE_MEDIA;

public final class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        // Always false here; Umeng returns whether that platform's app is installed.
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
