/*
 * Pairs a source view and a destination view with the InputField that configures them; sharedView
 * and expanded may be set later and start as null and false.
 */
package app.form;

import android.view.View;

public final class ViewTransition
{
	public final View fromView;
	public final View toView;

	public final InputField settings;

	public boolean expanded;
	public View    sharedView;

	public ViewTransition(View fromView, View toView, InputField settings)
	{
		this.fromView   = fromView;
		this.toView     = toView;
		this.settings   = settings;
	}

	public ViewTransition(View fromView, View toView, View sharedView, InputField settings)
	{
		this.fromView   = fromView;
		this.toView     = toView;
		this.sharedView = sharedView;
		this.settings   = settings;
	}
}
