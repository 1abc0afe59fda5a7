/*
 * Runnable that hands a stored call outcome to a callback when run. Kind 0 passes the stored
 * object as a Response to the wrapper's static b. Any other kind passes it as a Throwable to
 * static a.
 */
package retrofit2;

public final class a_2 implements Runnable {
    /** 0 delivers a response, any other value delivers a failure. */
    public final int b;

    public final DefaultCallAdapterFactory$ExecutorCallbackCall$1 q;

    public final Callback H;

    public final Object L;

    public a_2(DefaultCallAdapterFactory$ExecutorCallbackCall$1 defaultCallAdapterFactory$ExecutorCallbackCall$1, Callback callback, Object obj, int kind) {
        this.b = kind;
        this.q = defaultCallAdapterFactory$ExecutorCallbackCall$1;
        this.H = callback;
        this.L = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                // L must fit the kind, a Response for 0 and a Throwable otherwise, or the cast
                // throws ClassCastException.
                DefaultCallAdapterFactory$ExecutorCallbackCall$1.b(this.q, this.H, (Response) this.L);
                break;
            default:
                DefaultCallAdapterFactory$ExecutorCallbackCall$1.a(this.q, this.H, (Throwable) this.L);
                break;
        }
    }
}
