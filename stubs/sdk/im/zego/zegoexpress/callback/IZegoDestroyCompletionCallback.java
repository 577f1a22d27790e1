// Stand-in for ZEGO Express callback (not the real SDK).
package im.zego.zegoexpress.callback;

public interface IZegoDestroyCompletionCallback {
    void onDestroyCompletion();
}
