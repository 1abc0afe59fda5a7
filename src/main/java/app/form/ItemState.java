/*
 * Mutable state for one form item: two flags, label and hint text, a choice list, and a view
 * transition that is assigned only after construction.
 */
package app.form;

import java.util.ArrayList;

public final class ItemState
{
	public boolean required;
	public boolean enabled;

	public String label;
	public String hint;

	public final ArrayList choices;

	public ViewTransition transition;

	public ItemState(boolean required, boolean enabled, String label, String hint, ArrayList choices)
	{
		this.required = required;
		this.enabled = enabled;

		this.label = label;
		this.hint = hint;

		this.choices = choices;
	}
}
