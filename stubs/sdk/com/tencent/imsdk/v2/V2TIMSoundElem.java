// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): in-memory, no network (not the real SDK).
package com.tencent.imsdk.v2;

import java.io.File;

/** Nothing is uploaded: the sound stays at its local path. */
public class V2TIMSoundElem {
    private final String path;
    private final int duration;

    V2TIMSoundElem(String path, int duration) { this.path = path; this.duration = duration; }

    public String getPath() { return path; }

    /** Length in seconds. */
    public int getDuration() { return duration; }

    public int getDataSize() { return path == null ? 0 : (int) new File(path).length(); }
}
