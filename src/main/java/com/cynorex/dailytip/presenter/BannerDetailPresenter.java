/*
 * Fetches the detail of one banner notice through BannerBiz and passes the outcome to the view. On
 * success the view gets the detail; otherwise it gets one of two failure calls, which tell a
 * failed data request apart from a failed server connection.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.iview.IBannerDetailView;
import com.cynorex.dailytip.listener.OnGetBannerDetailListener;
import com.cynorex.dailytip.model.bizimpl.BannerBiz;
import com.cynorex.dailytip.model.bizs.IBannerBiz;
import com.cynorex.dailytip.model.entity.BannerDetail;

public class BannerDetailPresenter {
	private final static String TAG = BannerDetailPresenter.class
			.getSimpleName();
	private IBannerDetailView bannerDetailView;
	private IBannerBiz bannerBiz;

	public BannerDetailPresenter(IBannerDetailView bannerDetailView) {
		this.bannerDetailView = bannerDetailView;
		bannerBiz = new BannerBiz();
	}

	/**
	 * The method returns nothing; the result reaches the view only through the listener's
	 * callbacks.
	 */
	public void getBannerDetail(long noticeId) {
		bannerBiz.getBannerNoticeDetail(noticeId,
				new OnGetBannerDetailListener() {

					@Override
					public void onGetBannerDetailSuccess(BannerDetail noticeDetail) {
						bannerDetailView.setBannerDetail(noticeDetail);
					}

					@Override
					public void onGetBannerDetailFailure() {
						bannerDetailView.getNetDataFailed();
					}

					@Override
					public void connectServerFailed() {
						bannerDetailView.connectServerFailed();
					}
				});
	}
}
