/*
 * Pairs a display label with an unlock listener as an immutable value, with equality, hash and
 * string form all built from both fields.
 */
package app.premium;

public final class RewardedPromotionOption {
    public final String label;
    public final RewardedUnlockAction listener;

    public RewardedPromotionOption(String label, RewardedUnlockAction listener) {
        this.label = label;
        this.listener = listener;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RewardedPromotionOption)) {
            return false;
        }
        RewardedPromotionOption other = (RewardedPromotionOption) obj;
        // Both fields are compared with equals, so two options match only when label and listener
        // are both equal; a null label here throws.
        if (!this.label.equals(other.label) || !this.listener.equals(other.listener)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the hashes as label times 31 plus listener, which stays consistent with equals.
        return (this.label.hashCode() * 31) + this.listener.hashCode();
    }

    @Override
    public final String toString() {
        return "RewardedPromotionOption(label=" + this.label + ", listener=" + this.listener + ")";
    }
}
