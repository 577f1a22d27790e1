// Stand-in for Honor push's task listener (not the real SDK).
package com.hihonor.push.sdk.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
