/*
 * Connects a view that shows the user's own column to the column business layer. Each public
 * method hands a request to the ColumnBiz built in the constructor and maps each listener outcome
 * to exactly one view method. Fetch failures are split into a data failure and a server-connection
 * failure, while an open request reports success, failure or no connection.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.iview.ISelfColumnView;
import com.cynorex.dailytip.listener.OnFetchSelfColumnListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizimpl.ColumnBiz;
import com.cynorex.dailytip.model.bizs.IColumnBiz;

import de.greenrobot.daoexample.Column;

public class SelfColumnPresenter {

	private ISelfColumnView selfColumnView;

	private IColumnBiz columnBiz;

	public SelfColumnPresenter(ISelfColumnView selfColumnView) {
		super();
		this.selfColumnView = selfColumnView;
		columnBiz = new ColumnBiz();
	}

	public void fetchSelfColumn() {
		columnBiz.fetchSelfColumn(new OnFetchSelfColumnListener() {

			@Override
			public void fetchSelfColumnSuccess(int tipsCount, int visitCount,
					Column column) {
				// The view receives the column first and then the counts, in a different order
				// from the listener's parameters.
				selfColumnView.setSelfColumn(column, tipsCount, visitCount);
			}

			@Override
			public void fetchSelfColumnFailure() {
				selfColumnView.showGetNetDataFailed();
			}

			@Override
			public void connectServerFailure() {
				selfColumnView.showConnectServerFailed();
			}
		});
	}

	/**
	 * The currentState value is passed to the business layer unchanged; this class neither checks
	 * nor interprets it.
	 */
	public void requestForOpen(int currentState) {
		columnBiz.requestSelfColumnForOpen(currentState,
				new OnPostActionListener() {

					@Override
					public void postActionSuccess() {
						selfColumnView.showRequestForOpenSuccess();
					}

					@Override
					public void postActionFailed() {
						selfColumnView.showRequestForOpenFailure();
					}

					@Override
					public void connectServerFailed() {
						selfColumnView.showConnectServerFailed();
					}
				});
	}

}
