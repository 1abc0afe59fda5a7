package app.errors

/**
 * Base exception whose message is [description] as text, or none when it is null.
 */
abstract class TypedError(
    type: String,
    description: CharSequence?,
) : Exception(description?.toString())
