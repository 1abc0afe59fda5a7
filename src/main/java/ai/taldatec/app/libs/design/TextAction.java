/*
 * Base for operations applied to an IconifiedEditText; see ClearTextAction.
 */
package ai.taldatec.app.libs.design;

public abstract class TextAction {

    public abstract void applyToText(IconifiedEditText editText);

}
