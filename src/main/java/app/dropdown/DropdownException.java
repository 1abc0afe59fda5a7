/*
 * Checked exception that wraps a cause under a fixed dropdown error message.
 */
package app.dropdown;

public final class DropdownException extends Exception {

    public DropdownException(Exception cause){
        super("ShowAsDropdown error occurred", cause);
    }
}
