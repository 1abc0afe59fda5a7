package appopen

/** Told when a shown app-open ad is dismissed. */
fun interface AppOpenShowListener {
    fun onDismissed()
}
