// Stand-in for Umeng share's image media (not the real SDK): holds the image address or bytes.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final Object image;

    public UMImage(Context context, String url) { image = url; }

    public UMImage(Context context, byte[] bytes) { image = bytes; }
}
