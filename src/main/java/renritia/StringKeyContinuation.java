/*
 * Suspension state for refreshSession: its fields keep the saved id, token, time, manager and key
 * across a suspension. invokeSuspend sets the label's sign bit and re-enters refreshSession with
 * null and zero arguments, so that method reads its state from here.
 */
package renritia;

public final class StringKeyContinuation extends Q7.c {

    public String savedId;
    public String savedToken;
    public long savedTime;
    public Object result;
    public int label;
    public PowerToolSessionManager manager;
    public String savedKey;
    public final PowerToolSessionManager owner;

    public StringKeyContinuation(PowerToolSessionManager owner, Q7.c completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshSession(null, null, null, null, 0L, this);
    }

}
