// Stand-in for the HMS Task under its short name (not the real SDK): an already finished task;
// f(listener) = addOnCompleteListener, q() = getException.
package ki;

public class k_2<TResult> {
    private final Exception exception;

    public k_2(Exception exception) {
        this.exception = exception;
    }

    public k_2<TResult> f(OnComplete<TResult> listener) {
        listener.onComplete(this);
        return this;
    }

    public Exception q() {
        return exception;
    }

    public interface OnComplete<TResult> {
        void onComplete(k_2<TResult> task);
    }
}
