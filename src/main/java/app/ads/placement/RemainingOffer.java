/*
 * Immutable pair holding a remaining count for the day and a flag for whether a rewarded offer may
 * be made. Equality and hashing use both fields, so two instances with the same values compare
 * equal and can stand in for each other as map keys.
 */
package app.ads.placement;

public final class RemainingOffer {


    public final int remainingToday;
    public final boolean canOfferRewarded;

    public RemainingOffer(int remainingToday, boolean canOfferRewarded) {
        this.remainingToday = remainingToday;
        this.canOfferRewarded = canOfferRewarded;
    }



    public String toString() {
        return "RewardedAvailability(remainingToday=" + this.remainingToday + ", canOfferRewarded=" + this.canOfferRewarded + ")";
    }

    public int hashCode() {
        int result = Integer.hashCode(this.remainingToday);
        // Example: remainingToday 2 and canOfferRewarded true give 2 * 31 + 1231 = 1293, since
        // Boolean.hashCode(true) is 1231.
        result = result * 31 + Boolean.hashCode(this.canOfferRewarded);
        return result;
    }

    public boolean equals(Object other) {
        // The same reference is equal at once. Otherwise both fields must match, and null or any
        // other type gives false.
        if (this != other) {
            if (other instanceof RemainingOffer) {
                RemainingOffer that = (RemainingOffer)other;
                if (this.remainingToday == that.remainingToday && this.canOfferRewarded == that.canOfferRewarded) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }
}
