package app.errors

/** A file that can't be imported; the message is the string [resId] formatted with [args]. */
class ImportException(val resId: Int, vararg val args: Any) : Exception()
