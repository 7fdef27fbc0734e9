/*
 * Declares message operations: fetching the latest message, a batch of messages, or one message's
 * details by id and type, and sending a push token to the server, which reports through
 * OnPostActionListener.
 */
package com.cynorex.dailytip.model.bizs;

import com.cynorex.dailytip.listener.OnGetMessageBatchListener;
import com.cynorex.dailytip.listener.OnGetMessageDetailsListener;
import com.cynorex.dailytip.listener.OnPostActionListener;

public interface IMessageBiz {

	public void getLatestMessage(OnGetMessageDetailsListener onGetMessageDetailsListener);

	public void getMessageBatch(OnGetMessageBatchListener onGetMessageBatchListener);
	
	public void sentPushTokenToServer(String pushToken, OnPostActionListener onPostActionListener);

	public void getMessageDetails(String messageId, int msgType, OnGetMessageDetailsListener onGetMessageDetailsListener);

}
