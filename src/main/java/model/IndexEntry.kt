package model

/** An entry that points at a position. */
class IndexEntry(@JvmField val index: Int)
