package app.viewmodel.extras

/**
 * Implementation of [CreationExtras] which holds its own copy of the stored values.
 *
 * @constructor Creates an empty [MutableCreationExtras].
 */
class MutableCreationExtras : CreationExtras {
    constructor() {
        // empty constructor
    }

    /**
     * Constructor of [MutableCreationExtras] which accepts initial dependencies.
     *
     * @param initialExtras initial key-value pairs to be added to [values].
     */
    constructor(initialExtras: CreationExtras) {
        // Copies the entries, so later changes to initialExtras do not show here.
        values.putAll(initialExtras.values)
    }

    override operator fun <T> get(key: BindingInitializer<T>): T? {
        // The cast is unchecked: a value of the wrong type fails only at the caller.
        @Suppress("UNCHECKED_CAST")
        return values[key] as T?
    }
}
