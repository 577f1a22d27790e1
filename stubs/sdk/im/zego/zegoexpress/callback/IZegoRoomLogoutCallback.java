// Stand-in for ZEGO Express callback (not the real SDK).
package im.zego.zegoexpress.callback;

public interface IZegoRoomLogoutCallback {
    void onRoomLogoutResult(int errorCode, org.json.JSONObject extendedData);
}
