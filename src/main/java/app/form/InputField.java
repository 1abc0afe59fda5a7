package app.form;

import app.validation.Validator;
import rules.InputTypeRule;

/**
 * Every constructor assigns all five fields. Only InputField(Validator, boolean) sets mask; all
 * others leave it null.
 */
public final class InputField
{
	public final InputTypeRule options;

	public final Validator text;
	public final IndexedPropertyDelegate validators;
	public final IndexedPropertyDelegate formatters;
	public final Validator mask;

	public InputField(InputTypeRule options)
	{
		InputType type = InputType.TEXT;
		this.options    = options;
		this.text       = new Validator(9);
		this.validators = new IndexedPropertyDelegate();
		this.formatters = new IndexedPropertyDelegate();
		this.mask       = null;
	}

	public InputField(Validator text)
	{
		// With no type rule supplied, each field gets its own plain-text one.
		this.options    = new InputTypeRule(InputType.TEXT);
		this.text       = text;
		this.validators = new IndexedPropertyDelegate();
		this.formatters = new IndexedPropertyDelegate();
		this.mask       = null;
	}

	/**
	 * The boolean only separates this overload from InputField(Validator); its value is never
	 * read.
	 */
	public InputField(Validator mask, boolean ignore)
	{
		this.options    = new InputTypeRule(InputType.TEXT);
		this.text       = new Validator(9);
		this.validators = new IndexedPropertyDelegate();
		this.formatters = new IndexedPropertyDelegate();
		this.mask       = mask;
	}

	public InputField(InputTypeRule options, Validator text)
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
	public InputField(InputTypeRule options, Validator text, IndexedPropertyDelegate validators, IndexedPropertyDelegate formatters)
	{
		InputType type = InputType.TEXT;
		this.options    = options;
		this.text       = text;
		this.validators = validators;
		this.formatters = formatters;
		this.mask       = null;
	}
}
