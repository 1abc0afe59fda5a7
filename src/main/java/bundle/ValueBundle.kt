package bundle

/** Values kept side by side, read by index. */
class ValueBundle(@JvmField val values: Array<Any?>)
