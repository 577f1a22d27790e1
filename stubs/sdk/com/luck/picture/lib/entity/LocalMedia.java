// Stand-in for PictureSelector's LocalMedia: one selected file (not the real SDK).
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * LocalMedia is Serializable in this stub, whereas the library's LocalMedia is Parcelable.
 */
public class LocalMedia implements Serializable {
    private String path;
    private String realPath;
    private String compressPath;
    private String fileName;
    private String mimeType;
    private boolean compressed;

    public LocalMedia() {}

    public LocalMedia(String path, String mimeType) {
        this.path = path;
        this.realPath = path;
        this.mimeType = mimeType;
        this.fileName = path == null ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getRealPath() { return realPath; }
    public void setRealPath(String realPath) { this.realPath = realPath; }
    public String getCompressPath() { return compressPath; }
    public void setCompressPath(String compressPath) { this.compressPath = compressPath; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public boolean isCompressed() { return compressed; }
    public void setCompressed(boolean compressed) { this.compressed = compressed; }

    @Override
    public String toString() { return "LocalMedia(path=" + path + ", compressPath=" + compressPath + ")"; }
}
