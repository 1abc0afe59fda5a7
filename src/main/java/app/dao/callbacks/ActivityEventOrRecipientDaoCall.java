/*
 * Serves two DAOs with one type. When $kind is 0, $owner is cast to ActivityEventDao_Impl and
 * executeGetLatest is called. Any other kind casts it to RecipientDao_Impl and calls
 * getRecipientsByType. Both calls get $value and the u4.a_2 argument.
 */
package app.dao.callbacks;

import ai.taldatec.app.data.local.dao.ActivityEventDao_Impl;
import ai.taldatec.app.data.local.dao.RecipientDao_Impl;

public final class ActivityEventOrRecipientDaoCall implements Y7.b_2 {
    public final int $kind;
    /**
     * Held as Object; the cast in invoke throws ClassCastException if its class does not match the
     * chosen kind.
     */
    public final Object $owner;
    public final int $value;

    /**
     * The first int becomes $value and the second becomes $kind.
     */
    public ActivityEventOrRecipientDaoCall(int i, int i2, Object obj) {
        this.$kind = i2;
        this.$value = i;
        this.$owner = obj;
    }

    @Override // Y7.b_2
    public final Object invoke(Object obj) {
        switch (this.$kind) {
            case 0:
                ActivityEventDao_Impl activityEventDao_Impl = (ActivityEventDao_Impl) this.$owner;
                return ActivityEventDao_Impl.executeGetLatest(this.$value, activityEventDao_Impl, (u4.a_2) obj);
            default:
                RecipientDao_Impl recipientDao_Impl = (RecipientDao_Impl) this.$owner;
                return RecipientDao_Impl.getRecipientsByType(this.$value, recipientDao_Impl, (u4.a_2) obj);
        }
    }
}
