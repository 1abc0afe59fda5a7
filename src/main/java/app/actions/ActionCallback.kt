package app.actions

/**
 * A callback that a gate or dialog runs once its action is allowed or done; a plain function, so
 * callers pass lambdas and the `*Action` dispatch classes alike.
 */
typealias ActionCallback = () -> Unit
