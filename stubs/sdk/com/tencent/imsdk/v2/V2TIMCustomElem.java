// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): in-memory, no network (not the real SDK).
package com.tencent.imsdk.v2;

public class V2TIMCustomElem {
    private final byte[] data;
    private final String description, extension;

    V2TIMCustomElem(byte[] data, String description, String extension) {
        this.data = data;
        this.description = description;
        this.extension = extension;
    }

    public byte[] getData() { return data; }

    public String getDescription() { return description; }

    public String getExtension() { return extension; }
}
