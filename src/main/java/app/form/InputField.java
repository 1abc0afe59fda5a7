package app.form;

import app.input.InputSpec;
import app.tasks.MultiPurposeHolder;

/**
 * Every constructor assigns all five fields. Only InputField(InputSpec, boolean) sets mask; all
 * others leave it null.
 */
public final class InputField
{
	public final MultiPurposeHolder options;

	public final InputSpec text;
	public final IndexedPropertyDelegate validators;
	public final IndexedPropertyDelegate formatters;
	public final InputSpec mask;

	public InputField(MultiPurposeHolder options)
	{
		InputType type = InputType.TEXT;
		this.options    = options;
		this.text       = new InputSpec(9);
		this.validators = new IndexedPropertyDelegate();
		this.formatters = new IndexedPropertyDelegate();
		this.mask       = null;
	}

	public InputField(InputSpec text)
	{
		// With no holder supplied, each field gets its own new holder built from (byte) 0 and 4.
		this.options    = new MultiPurposeHolder((byte) 0, 4);
		this.text       = text;
		this.validators = new IndexedPropertyDelegate();
		this.formatters = new IndexedPropertyDelegate();
		this.mask       = null;
	}

	/**
	 * The boolean only separates this overload from InputField(InputSpec); its value is never
	 * read.
	 */
	public InputField(InputSpec mask, boolean ignore)
	{
		this.options    = new MultiPurposeHolder((byte) 0, 4);
		this.text       = new InputSpec(9);
		this.validators = new IndexedPropertyDelegate();
		this.formatters = new IndexedPropertyDelegate();
		this.mask       = mask;
	}

	public InputField(MultiPurposeHolder options, InputSpec text)
	{
		InputType type = InputType.TEXT;
		this.options    = options;
		this.text       = text;
		this.validators = new IndexedPropertyDelegate();
		this.formatters = new IndexedPropertyDelegate();
		this.mask       = null;
	}

	/**
	 * The given delegates are stored by reference, so callers holding them see later changes.
	 */
	public InputField(MultiPurposeHolder options, InputSpec text, IndexedPropertyDelegate validators, IndexedPropertyDelegate formatters)
	{
		InputType type = InputType.TEXT;
		this.options    = options;
		this.text       = text;
		this.validators = validators;
		this.formatters = formatters;
		this.mask       = null;
	}
}
