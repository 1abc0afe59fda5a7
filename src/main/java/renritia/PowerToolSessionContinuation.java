/*
 * Suspension state for openSession: its fields keep the result and saved locals across a
 * suspension. invokeSuspend sets the label's sign bit before calling openSession again with null
 * and zero arguments, so that method reads its state from this object.
 */
package renritia;

import ai.taldatec.app.data.local.entities.premium.PowerToolSessionTokenEntity;

public final class PowerToolSessionContinuation extends Q7.c {

    public Object result;
    public int label;
    public Object savedValue;
    public PowerToolSessionTokenEntity token;
    public final PowerToolSessionManager owner;

    public PowerToolSessionContinuation(PowerToolSessionManager owner, Q7.c completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.openSession(null, null, null, null, 0L, 0L, this);
    }

}
