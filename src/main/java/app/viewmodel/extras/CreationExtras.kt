package app.viewmodel.extras

/**
 * Extended information held in a map-like structure.
 *
 * @see MutableCreationExtras
 */
abstract class CreationExtras {
    /**
     * Key-value map storing various information. It serves as an internal
     * storage mechanism.
     */
    internal val values: MutableMap<BindingInitializer<*>, Any?> = mutableMapOf()

    /**
     * Returns null when the key has no entry.
     */
    abstract operator fun <T> get(key: BindingInitializer<T>): T?

    override fun equals(other: Any?): Boolean {
        // Equality depends only on stored values, so an empty MutableCreationExtras equals
        // EmptyCreationExtras.
        return other is CreationExtras && values == other.values
    }

    override fun hashCode(): Int {
        return values.hashCode()
    }

    override fun toString(): String {
        return "CreationExtras(extras=$values)"
    }
}
