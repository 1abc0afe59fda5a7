package app.failure;

/**
 * A failure code made of a numeric id, a constant name and a string resource id for its
 * description.
 */
public final class Failure {

    public final int id;

    public final String name;
    public final Integer descriptionResId;

    public Failure(int id, Integer descriptionResId, String name) {
        this.id = id;
        this.name = name;
        this.descriptionResId = descriptionResId;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Failure) {
            Failure failure = (Failure) obj;
            // Two failures are equal only when the id, the name and the description id all match.
            if (this.id == failure.id && this.name.equals(failure.name) && this.descriptionResId.equals(failure.descriptionResId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.descriptionResId.hashCode() + (Integer.hashCode(this.id) * 31 + this.name.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        return "Failure(id=" + this.id + ", name=" + this.name + ", descriptionResId=" + this.descriptionResId + ")";
    }
}
