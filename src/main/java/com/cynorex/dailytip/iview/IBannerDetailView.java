/*
 * Receives one loaded BannerDetail, or learns whether the connection or the data fetch failed.
 */
package com.cynorex.dailytip.iview;

import com.cynorex.dailytip.model.entity.BannerDetail;

public interface IBannerDetailView {

	public void setBannerDetail(BannerDetail bannerDetail);
	
	public void connectServerFailed();
	
	public void getNetDataFailed();
}
