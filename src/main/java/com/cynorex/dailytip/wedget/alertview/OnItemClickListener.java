/*
 * Callback that receives an object and the position of the clicked item.
 */
package com.cynorex.dailytip.wedget.alertview;

public interface OnItemClickListener {

	public void onItemClick(Object o,int position);
	
}
