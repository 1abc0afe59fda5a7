package app.support

/** The property a [delegates.ValueDelegate] is asked for. */
interface PropertyRef
