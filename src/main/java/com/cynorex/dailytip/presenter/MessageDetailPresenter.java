/*
 * Loads message details page by page using a cursor and sends each page to the view either as a
 * first load or as an appended page. currentCursor holds the cursor of the latest request and
 * decides which view method a result goes to. Every successful response also posts a
 * MessageChangeEvent on the default EventBus before the view is updated.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.constants.MessageType;
import com.cynorex.dailytip.iview.IMessageDetailView;
import com.cynorex.dailytip.listener.OnGetMessageDetailsListener;
import com.cynorex.dailytip.model.bizimpl.MessageBiz;
import com.cynorex.dailytip.model.bizs.IMessageBiz;
import com.cynorex.dailytip.model.entity.MessageDeatail;
import com.cynorex.dailytip.model.events.MessageChangeEvent;
import com.ypy.eventbus.EventBus;

import java.util.List;

/**
 * 控制MessageDetailActivity业务的Presenter类
 */

public class MessageDetailPresenter implements OnGetMessageDetailsListener {

	private IMessageBiz messageBiz;
	private IMessageDetailView messageDetailView;

	private String currentCursor;

	/**
	 * 构造函数，初始化变量
	 */
	public MessageDetailPresenter(IMessageDetailView messageDetailView) {
		super();
		messageBiz = new MessageBiz();
		this.messageDetailView = messageDetailView;
	}

	/**
	 * 获得消息详情列表
	 */
	public void getMessageDetails(String cursor, MessageType messagetType) {
		// Must not be null, because getMessageDetailSuccess calls equals on it.
		currentCursor = cursor;
		messageBiz
				.getMessageDetails(cursor, messagetType.getType(),this);
	}

	@Override
	public void getMessageDetailSuccess(List<MessageDeatail> messageDeatails,
			String nextCursor) {
		EventBus.getDefault().post(new MessageChangeEvent(true));
		// "+0" marks the first page. getMessageDetails("+0", type) ends in setMessageDetailList,
		// and a later call with the returned nextCursor ends in loadMoreMessageDetails.
		if(currentCursor.equals("+0")) {  //第一次加载
			messageDetailView.setMessageDetailList(messageDeatails,nextCursor);
		} else {  //加载下一页数据
			messageDetailView.loadMoreMessageDetails(messageDeatails,nextCursor);
		}
	}

	@Override
	public void getMessageDetailFailure() {
		messageDetailView.showGetNetDataFailed();
	}

	@Override
	public void connectServerFailed() {
		messageDetailView.showConnectServerFailed();

	}

}
