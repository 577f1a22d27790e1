// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): in-memory, no network (not the real SDK).
package com.tencent.imsdk.v2;

/** Offline push payload carried with a message; nothing is pushed here. */
public class V2TIMOfflinePushInfo {
    private String desc;
    private byte[] ext;
    private boolean disablePush;
    private String androidOPPOChannelID, androidVIVOCategory, androidHuaWeiCategory;

    public String getDesc() { return desc; }

    public void setDesc(String desc) { this.desc = desc; }

    public byte[] getExt() { return ext; }

    public void setExt(byte[] ext) { this.ext = ext; }

    public boolean isDisablePush() { return disablePush; }

    public void disablePush(boolean disable) { this.disablePush = disable; }

    public String getAndroidOPPOChannelID() { return androidOPPOChannelID; }

    public void setAndroidOPPOChannelID(String id) { this.androidOPPOChannelID = id; }

    public String getAndroidVIVOCategory() { return androidVIVOCategory; }

    public void setAndroidVIVOCategory(String category) { this.androidVIVOCategory = category; }

    public String getAndroidHuaWeiCategory() { return androidHuaWeiCategory; }

    public void setAndroidHuaWeiCategory(String category) { this.androidHuaWeiCategory = category; }
}
