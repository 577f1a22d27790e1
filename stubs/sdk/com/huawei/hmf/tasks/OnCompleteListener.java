// Stand-in for the HMS Task's listener (not the real SDK).
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
