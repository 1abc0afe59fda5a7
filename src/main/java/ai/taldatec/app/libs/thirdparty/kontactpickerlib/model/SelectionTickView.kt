/*
 * Closed set of two singleton tick sizes, so a `when` needs no else.
 */
package ai.taldatec.app.libs.thirdparty.kontactpickerlib.model

internal sealed class SelectionTickView {
    data object LargeView : SelectionTickView()

    data object SmallView : SelectionTickView()
}
