/*
 * Single-method interface taking a string; implementers decide what opening options means.
 */
package ai.taldatec.app.libs.design;

public interface OptionsHolder {
    void openOptions(String text);
}
