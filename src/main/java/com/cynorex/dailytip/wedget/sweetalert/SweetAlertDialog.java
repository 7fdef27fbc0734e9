/*
 * Wraps the SweetAlert library dialog so that its chained setters and button callbacks hand back
 * this subclass instead of the library type. Each setter delegates to the library and then returns
 * this. Each listener is adapted by wrap before the library stores it.
 */
package com.cynorex.dailytip.wedget.sweetalert;

import android.content.Context;

/**
 * The project's name for the SweetAlert library dialog; setters return this type and the click
 * listener receives it.
 */
public class SweetAlertDialog extends cn.pedant.SweetAlert.SweetAlertDialog {

	public interface OnSweetClickListener {
		void onClick(SweetAlertDialog sweetAlertDialog);
	}

	public SweetAlertDialog(Context context, int alertType) {
		super(context, alertType);
	}

	/**
	 * The covariant return type keeps a chain such as setTitleText(...).setContentText(...) typed
	 * as this class from start to end.
	 */
	@Override
	public SweetAlertDialog setTitleText(String text) {
		super.setTitleText(text);
		return this;
	}

	@Override
	public SweetAlertDialog setContentText(String text) {
		super.setContentText(text);
		return this;
	}

	@Override
	public SweetAlertDialog setCancelText(String text) {
		super.setCancelText(text);
		return this;
	}

	@Override
	public SweetAlertDialog setConfirmText(String text) {
		super.setConfirmText(text);
		return this;
	}

	public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
		super.setCancelClickListener(wrap(listener));
		return this;
	}

	public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
		super.setConfirmClickListener(wrap(listener));
		return this;
	}

	/** A null listener keeps the library's default: the button closes the dialog. */
	private cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener wrap(final OnSweetClickListener listener) {
		return listener == null ? null : new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(cn.pedant.SweetAlert.SweetAlertDialog sweetAlertDialog) {
				// Passes the outer instance instead of the library's argument, so handlers get the
				// project type without a cast.
				listener.onClick(SweetAlertDialog.this);
			}
		};
	}
}
