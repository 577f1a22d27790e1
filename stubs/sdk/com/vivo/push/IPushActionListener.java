// Stand-in for vivo push's action listener (not the real SDK): state 0 is success.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
