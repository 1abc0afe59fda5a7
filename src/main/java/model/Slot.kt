package model

/** A place that holds one value. */
class Slot<T>
