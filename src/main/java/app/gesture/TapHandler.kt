package app.gesture

/** The tap target of `TouchDispatcher`'s last kind: what that kind reads and sets, and nothing more. */
interface TapHandler {
    var lastTapTime: Long
    var isRepeatTap: Boolean
    fun onTap()
}
