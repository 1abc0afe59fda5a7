/*
 * Fixed set of five input kinds that form fields can be given.
 */
package app.form;

public enum InputType
{
	TEXT,
	EMAIL,
	PASSWORD,
	URL,
	PHONE_NUMBER,
}
