package app.viewmodel.extras

/** Empty implementation of [CreationExtras] which has no stored dependencies. */
internal object EmptyCreationExtras : CreationExtras() {
    /**
     * Always null, whatever the key.
     */
    override fun <T : Any?> get(key: BindingInitializer<T>): T? {
        // no dependency stored.
        return null
    }
}
