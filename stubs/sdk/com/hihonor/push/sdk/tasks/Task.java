// Stand-in for Honor push's Task (not the real SDK): an already failed task (no push service).
package com.hihonor.push.sdk.tasks;

public class Task<TResult> {
    public boolean isSuccessful() {
        return false;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
