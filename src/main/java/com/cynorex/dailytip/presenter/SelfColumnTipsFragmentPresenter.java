/*
 * Loads paged tips under the user's own column, public or private according to the view's public
 * type. When asked, it tries the cache before the network. The requested page is kept in
 * currentPage, and the load callbacks use it to decide whether results replace the list or extend
 * it.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.iview.ISelfColumnTipsFragmentView;
import com.cynorex.dailytip.listener.OnGetTipsUnderSubscribeListener;
import com.cynorex.dailytip.model.bizimpl.TipBiz;
import com.cynorex.dailytip.model.bizs.ITipBiz;
import com.cynorex.dailytip.model.entity.TipListItem;

import java.util.List;

public class SelfColumnTipsFragmentPresenter implements OnGetTipsUnderSubscribeListener {

  private static final String TAG = SelfColumnTipsFragmentPresenter.class.getSimpleName();

  /**
   * Set by every getSefColumnTips call and read in loadSucess, where page 1 means a fresh list.
   */
  private int currentPage;
  private ISelfColumnTipsFragmentView tipsFragmentView;
  private ITipBiz tipBiz;

  public SelfColumnTipsFragmentPresenter(ISelfColumnTipsFragmentView tipsFragmentView) {
    this.tipsFragmentView = tipsFragmentView;
    tipBiz = new TipBiz();
  }

  /**
   * get self column tips
   * @param page current page: 1 - infinity
   * @param cache whether to try the cache first
   */
  public void getSefColumnTips(int page, boolean cache) {
    // Stored before any request is issued, so the callback can tell a first page from a later one.
    currentPage = page;
    int publicType = tipsFragmentView.getPublicType();
    long columnId = tipsFragmentView.getColumn().getId();
    // Only public types 1 and 2 issue a request; any other value returns without calling the view.
    if (publicType == 1) {
      if (cache) {
        // The network is queried only when the cache call returns false, so a cache hit ends the
        // request there.
        boolean hasCahe = tipBiz.getPublicTipsUnderSelfColumnFromCache(page, columnId, this);
        if (hasCahe) {
          return;
        }
        // has no cache
        tipBiz.getPublicTipsUnderSelfColumnFromHttp(page, columnId, this);
      } else {
        tipBiz.getPublicTipsUnderSelfColumnFromHttp(page, columnId, this);
      }
    }

    if (publicType == 2) {
      if (cache) {
        boolean hasCache = tipBiz.getPrivacyTipsUnderSelfColumnFromCache(page, columnId, this);
        if (hasCache) {
          return;
        }
        // has no cache
        tipBiz.getPrivacyTipsUnderSelfColumnFromHttp(page, columnId, this);
      } else {
        tipBiz.getPrivacyTipsUnderSelfColumnFromHttp(page, columnId, this);
      }
    }
  }

  @Override public void loadSucess(List<TipListItem> tipList, int nextPage) {
    // For example, a call with page 1 makes the result replace the list, while page 3 appends it
    // through loadMoreTips. nextPage is passed through unchanged for the view's next request.
    if (currentPage == 1) {
      tipsFragmentView.setTipList(tipList, nextPage);
    } else {
      tipsFragmentView.loadMoreTips(tipList, nextPage);
    }
  }

  @Override public void loadFailed() {
    tipsFragmentView.showGetNetDataFailed();
  }

  @Override public void connectServerFailed() {
    tipsFragmentView.showConnectServerFailed();
  }
}
