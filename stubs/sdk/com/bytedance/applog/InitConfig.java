// Stand-in for ByteDance AppLog's InitConfig (not the real SDK): the settings are taken and not used,
// as nothing is reported here. The setters keep the short names the app calls them by: their real
// names are not known here.
package com.bytedance.applog;

public final class InitConfig {
    public InitConfig(String appId, String channel) {
    }

    public void a2(int value) {
    }

    public void p1(boolean value) {
    }

    public void o1(boolean value) {
    }

    public void S0(boolean value) {
    }

    public void M0(boolean value) {
    }

    public void G1(boolean value) {
    }

    public void x1(boolean value) {
    }

    public void S1(boolean value) {
    }

    public void H1(boolean value) {
    }

    public void v1(boolean value) {
    }

    public void Y0(boolean value) {
    }
}
