package app.paywall

/**
 * How a gate presents itself; its name is logged as the `style` param of the premium events.
 */
enum class ActionStyle {
    DEFAULT,
    ALERT
}
