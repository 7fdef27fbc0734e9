/*
 * Loads pages of columns for a list screen and subscribes or unsubscribes the user to one column
 * at a time. Page requests go to the column business object with this presenter as listener. When
 * a result arrives, the page number stored in currentPage at request time decides whether the view
 * replaces its list or appends to it. A subscription change calls the subscribe business object.
 * On success it updates the local subscribe and column caches, posts a SubscribeChangeEvent on the
 * default EventBus and notifies the view; a failure only closes the progress dialog.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.db.utils.ColumnCache;
import com.cynorex.dailytip.db.utils.SubscribeCache;
import com.cynorex.dailytip.iview.IListColumnFragmentView;
import com.cynorex.dailytip.listener.OnGetColumnsListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizimpl.ColumnBiz;
import com.cynorex.dailytip.model.bizimpl.SubscribeBiz;
import com.cynorex.dailytip.model.bizs.IColumnBiz;
import com.cynorex.dailytip.model.bizs.ISubscribeBiz;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.model.events.SubscribeChangeEvent;
import com.cynorex.dailytip.wedget.progressdialog.SVProgressHUD;
import com.ypy.eventbus.EventBus;

import de.greenrobot.daoexample.Column;

import java.util.List;

/**
 * 展示专栏模块控制的Presenter
 */
public class ListColumnFragmentPresenter implements OnGetColumnsListener {

	private static final String TAG = ListColumnFragmentPresenter.class
			.getSimpleName();
	
	private IColumnBiz columnBiz;
	private ISubscribeBiz subscribeBiz;
	/**
	 * Written by getColumnList before each request and read by getColumnsSuccess, so a result is
	 * routed by the page of the most recent getColumnList call.
	 */
	private int currentPage;   //当前加载的页码
	
	private IListColumnFragmentView fragmentView;

	/**
	 * 构造函数，初始化变量
	 */
	public ListColumnFragmentPresenter(IListColumnFragmentView fragmentView) {
		super();
		this.fragmentView = fragmentView;
		columnBiz = new ColumnBiz();
		subscribeBiz = new SubscribeBiz();
	}

	
	/**
	 * With cache true, the cache is tried first, and HTTP is used only when the cache method
	 * returns false; with cache false, HTTP is always used. For example, getColumnList(1, true)
	 * with nothing cached for page 1 sends an HTTP request for page 1.
	 */
	public void getColumnList(int page,boolean cache) {
		currentPage = page;
		if(cache) {
			boolean hasCache = columnBiz.getColumnsByPageFromCache(page,this);
			if(!hasCache) {
				columnBiz.getColumnsByPageFromHttp(page, this);
			}
		} else {
			columnBiz.getColumnsByPageFromHttp(page, this);
		}
	}

	/**
	 * 添加专栏
	 * param column
	 */
	public void addColumn(final Column column) {
		// Every outcome below dismisses the progress dialog.
		SVProgressHUD.show(fragmentView.getTheActivity());
		subscribeBiz.addSubscribe(column.getId(), 2, new OnPostActionListener() {
			
			@Override
			public void postActionSuccess() {
				SVProgressHUD.dismiss(fragmentView.getTheActivity());
				// Built with the same type value 2 that was passed to addSubscribe, then written
				// to both caches before the change event is posted.
				Subscribe channel = new Subscribe(column.getId(), column.getName(), Integer.valueOf(2));
				//保存订阅信息到缓存中
				SubscribeCache.addSubscribe(App_.getApp(),channel);
				//保存专栏订阅到缓存中
				ColumnCache.subscribeColumn(App_.getApp(), column);
				//发送订阅变化事件，通知MainActivity处理
				EventBus.getDefault().post(new SubscribeChangeEvent(true));
				//显示添加成功
				fragmentView.showAddColumnSuccess(fragmentView.getSelectedItemView());
			}
			
			@Override
			public void postActionFailed() {
				SVProgressHUD.dismiss(fragmentView.getTheActivity());
			}
			
			@Override
			public void connectServerFailed() {
				SVProgressHUD.dismiss(fragmentView.getTheActivity());
			}
		});
	}

	/**
	 * 取消订阅专栏
	 * param column
	 */
	public void cancellColumn(final Column column) {
		// Every outcome below dismisses the progress dialog, as in addColumn.
		SVProgressHUD.show(fragmentView.getTheActivity());
		// Mirrors addColumn with the same type value 2, but on success removes the entries from
		// both caches instead of adding them.
		subscribeBiz.cancelSubscribe(column.getId(), 2, new OnPostActionListener() {
			
			@Override
			public void postActionSuccess() {
				SVProgressHUD.dismiss(fragmentView.getTheActivity());
				Subscribe channel = new Subscribe(column.getId(), column.getName(), Integer.valueOf(2));
				//从缓存中删除订阅信息
				SubscribeCache.cancleSubscribe(App_.getApp(),channel);
				//从缓存中删除专栏订阅信息
				ColumnCache.cancelColumn(App_.getApp(), column);
				//发送订阅变化事件，通知MainActivity处理
				EventBus.getDefault().post(new SubscribeChangeEvent(true));
				//显示取消成功
				fragmentView.showCancellColumnSuccess(fragmentView.getSelectedItemView());
			}
			
			@Override
			public void postActionFailed() {
				SVProgressHUD.dismiss(fragmentView.getTheActivity());
			}
			
			@Override
			public void connectServerFailed() {
				SVProgressHUD.dismiss(fragmentView.getTheActivity());
			}
		});
	}


	@Override
	public void getColumnsSuccess(List<Column> columns, int nextPage) {
		// Page 1 replaces the view's list; any other page appends to it. After getColumnList(3,
		// ...), a success calls loadMoreColumns with the returned columns and nextPage.
		if(currentPage == 1) {  //第一次从服务器显示
			fragmentView.setColumnList(columns, nextPage);
		} else {  //加载更多数据
			fragmentView.loadMoreColumns(columns, nextPage);
		}
	}

	@Override
	public void getColumnsFailure() {
		fragmentView.getNetDataFailed();
	}


	@Override
	public void connectServerFailed() {
		fragmentView.connectServerFailed();
	}

}
