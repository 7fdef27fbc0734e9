/*
 * Loads the message center's latest messages and its message batches. The presenter passes itself
 * as listener, so each result or failure comes back through the overrides below and is forwarded
 * to the view. A failed batch request and a failed detail request both show the same
 * showGetNetDataFailed message.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.iview.IMessageCenterView;
import com.cynorex.dailytip.listener.OnGetMessageBatchListener;
import com.cynorex.dailytip.listener.OnGetMessageDetailsListener;
import com.cynorex.dailytip.model.bizimpl.MessageBiz;
import com.cynorex.dailytip.model.bizs.IMessageBiz;
import com.cynorex.dailytip.model.entity.MessageBatchItem;
import com.cynorex.dailytip.model.entity.MessageDeatail;

import java.util.List;

/**
 * 控制MessageCenterActivity业务的Presenter类
 */

public class MessageCenterPresenter implements OnGetMessageDetailsListener,
		OnGetMessageBatchListener {

	private static final String TAG = MessageCenterPresenter.class
			.getSimpleName();

	private IMessageBiz messageBiz;
	private IMessageCenterView messageCenterView;

	/**
	 * 构造函数，初始化变量
	 */
	public MessageCenterPresenter(IMessageCenterView messageCenterView) {
		super();
		messageBiz = new MessageBiz();
		this.messageCenterView = messageCenterView;
	}

	/**
	 * 获得消息中心最新消息
	 */
	public void getLatestMessage() {
		// Passes this presenter as listener, so the result arrives through the callbacks below
		// instead of as a return value.
		messageBiz.getLatestMessage(this);
	}

	/**
	 * 获得消息中心消息批次
	 */
	public void getMessageBatch() {
		messageBiz.getMessageBatch(this);
	}

	@Override
	public void getMessageBatchSuccess(List<MessageBatchItem> messageBatchItems) {
		messageCenterView.setMessageBatchList(messageBatchItems);
	}

	@Override
	public void getMessageBatchFailure() {
		messageCenterView.showGetNetDataFailed();
	}

	@Override
	public void getMessageDetailSuccess(List<MessageDeatail> messageDeatails,
			String nextCursor) {
		// Each result replaces the view's list; no cursor is stored here, so there is no append
		// path.
		messageCenterView.setMessageDetailList(messageDeatails);

	}

	@Override
	public void getMessageDetailFailure() {
		messageCenterView.showGetNetDataFailed();
	}

	@Override
	public void connectServerFailed() {
		// One handler covers connection failures for every request this presenter starts.
		messageCenterView.showConnectServerFailed();
	}

}
