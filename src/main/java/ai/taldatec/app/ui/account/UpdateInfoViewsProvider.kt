package ai.taldatec.app.ui.account

class UpdateInfoViewsProvider(
    private val activity: UpdateInfoActivity,
    private val which: Int,
) : () -> Any {

    // 0: the form's inputs and button, else: the input layouts
    override fun invoke(): Any = activity.binding.run {
        // Any value of which other than 0 returns the three-view list.
        when(which) {
            0 -> listOf(
                bottomRightCorner,
                bottomLeftCorner,
                leftEdge,
                bottomEdge,
            )
            else -> listOf(
                topEdge,
                rightEdge,
                topLeftCornerSize,
            )
        }
    }
}
