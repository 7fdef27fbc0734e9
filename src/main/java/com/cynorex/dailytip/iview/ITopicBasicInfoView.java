/*
 * Shows one Column and its subscribe button: subscribe and unsubscribe each report success or
 * failure, the button turns green or grey, and the Activity is exposed.
 */
package com.cynorex.dailytip.iview;

import android.app.Activity;

import de.greenrobot.daoexample.Column;

public interface ITopicBasicInfoView {

	public void setColumn(Column column);
	
	public void showAddSubscribeSuccess();
	
	public void showAddSubscribeFailure();
	
	public void showCancellSubscribeSuccess();
	
	public void showCancellSubscribeFailure();
	
	public void changeButtonToGreen();
	
	public void changeButtonToGrey();
	
	public Activity getActivity();
	
	public void showGetColumnFailed();
	
	public void showConnectServerFailed();
}
