/*
 * Sends a changed user profile to the server for the job list screen; on success it broadcasts the
 * change and closes the screen.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.iview.IJobListView;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizimpl.UserBiz;
import com.cynorex.dailytip.model.bizs.IUserBiz;
import com.cynorex.dailytip.model.events.UserInfoChangeEvent;
import com.cynorex.dailytip.model.responseentity.UserInfoResponse;
import com.ypy.eventbus.EventBus;

/**
 * 删改职业列表界面Presenter
 */
public class ModifyJobPresenter {

	private static final String TAG = ModifyJobPresenter.class.getSimpleName();
	
	private IUserBiz userBiz;
	private IJobListView jobListView;
	
	/**
	 * 构造函数，初始化变量
	 */
	public ModifyJobPresenter(IJobListView jobListView) {
		super();
		this.jobListView = jobListView;
		userBiz = new UserBiz();
	}

	/**
	 * 修改用户信息
	 */
	public void updateUserInfo(final UserInfoResponse userInfoResponse) {
		// The same userInfoResponse object sent to the server is carried in the change event on
		// success.
		userBiz.updateUserInfo(userInfoResponse, new OnPostActionListener() {
			
			// The event is posted before finishActivity, so subscribers receive the new data while
			// this screen closes.
			@Override
			public void postActionSuccess() {
				// 1.通知用户我的信息变更
				EventBus.getDefault().post(
						new UserInfoChangeEvent(userInfoResponse));
				// 2.关闭等待Dialog
				jobListView.showModifySuccess();
				// 3.关闭当前界面，返回上一界面
				jobListView.finishActivity();
			}
			
			// Neither failure path calls finishActivity, so the screen stays open.
			@Override
			public void postActionFailed() {
				// 关闭等待Dialog，显示更新失败
				jobListView.showModifyFailure();
			}
			
			@Override
			public void connectServerFailed() {
				// 关闭等待Dialog，显示连接服务器失败
				jobListView.showConnectServerFailed();
			}
		});
	}
}
