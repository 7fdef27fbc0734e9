/*
 * Callback that receives an object when it is dismissed.
 */
package com.cynorex.dailytip.wedget.alertview;

public interface OnDismissListener {

	public void onDismiss(Object o);
	
}
