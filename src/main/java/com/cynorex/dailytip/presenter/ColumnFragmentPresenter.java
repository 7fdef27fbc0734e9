/*
 * Loads one page of columns over HTTP and routes it to the view. Page 1 replaces the list and any
 * later page is appended. The pull-to-refresh layout is passed through untouched, so the view can
 * end its pull gesture.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.iview.IColumnFragmentView;
import com.cynorex.dailytip.listener.OnGetColumnsListener;
import com.cynorex.dailytip.model.bizimpl.ColumnBiz;
import com.cynorex.dailytip.model.bizs.IColumnBiz;
import com.cynorex.dailytip.wedget.pullableview.PullToRefreshLayout;

import de.greenrobot.daoexample.Column;

import java.util.List;

public class ColumnFragmentPresenter {
	private final static String TAG = ColumnFragmentPresenter.class.getSimpleName();
	private IColumnFragmentView columnFragmentView;
	private IColumnBiz columnBiz;

	public ColumnFragmentPresenter(IColumnFragmentView columnFragmentView) {
		this.columnFragmentView = columnFragmentView;
		columnBiz = new ColumnBiz();
	}

	public void getColumnsByCursor(final int page, final PullToRefreshLayout pullToRefreshLayout) {
		// The spinner is turned off only on success; both failure callbacks show a message and
		// leave the spinner state as it is.
		columnFragmentView.setRefreshing(true);
		columnBiz.getColumnsByPageFromHttp(page, new OnGetColumnsListener() {
			@Override
			public void getColumnsSuccess(List<Column> columns, int nextPage) {
				columnFragmentView.setRefreshing(false);
				// For example, page 1 goes to setColumnList and page 3 goes to loadMoreColumns; in
				// both cases the server's nextPage is passed along for the following call.
				if (page == 1) {
					columnFragmentView.setColumnList(columns, nextPage, pullToRefreshLayout);
				} else {
					columnFragmentView.loadMoreColumns(columns, nextPage, pullToRefreshLayout);
				}
			}

			@Override
			public void getColumnsFailure() {
				columnFragmentView.showGetNetDataFailed();
			}

			@Override
			public void connectServerFailed() {
				columnFragmentView.showConntectServerFailed();
			}
		});
	}
}
