/*
 * Empties an IconifiedEditText by setting its text to an empty string.
 */
package ai.taldatec.app.libs.design;

public final class ClearTextAction extends TextAction {

    @Override
    public final void applyToText(IconifiedEditText editText) {
        editText.setText("");
    }

}
