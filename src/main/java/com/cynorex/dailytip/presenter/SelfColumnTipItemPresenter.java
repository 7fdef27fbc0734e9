/*
 * Handles actions for one entry in the own-column tip list, identified by the tip id the item view
 * supplies. It looks up the tip's shared topics, then either opens the shared-topics screen or
 * reports that there are none. It can also request that the tip be made public. Each request
 * reports back to the item view through its own anonymous listener.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.iview.ISelfColumnTipsItemView;
import com.cynorex.dailytip.listener.OnGetSharedTopicsListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizimpl.TipBiz;
import com.cynorex.dailytip.model.bizimpl.TopicBiz;
import com.cynorex.dailytip.model.bizs.ITipBiz;
import com.cynorex.dailytip.model.bizs.ITopicBiz;
import com.cynorex.dailytip.model.entity.SharedTopic;

import java.util.ArrayList;

public class SelfColumnTipItemPresenter {

  private static final String TAG = SelfColumnTipItemPresenter.class.getSimpleName();

  private ITopicBiz topicBiz;
  private ITipBiz tipBiz;
  private ISelfColumnTipsItemView itemView;

  public SelfColumnTipItemPresenter(ISelfColumnTipsItemView itemView) {
    this.itemView = itemView;
    tipBiz = new TipBiz();
    topicBiz = new TopicBiz();
  }

  public void getSharedTopics() {
    topicBiz.getSharedTopicStatus(itemView.getTipId(), new OnGetSharedTopicsListener() {
      @Override public void getSharedTopicsSuccess(ArrayList<SharedTopic> sharedTopics) {
        // A null result and an empty list are both treated as no shared topics, so the
        // shared-topics screen opens only with a non-empty list.
        if (sharedTopics == null || sharedTopics.isEmpty()) {
          itemView.showHasNoSharedTopics();
        } else {
          itemView.toSharedTopicsActivity(sharedTopics);
        }
      }

      @Override public void getSharedTopicsFailure() {
        itemView.getNetDataFailed();
      }

      @Override public void connectServerFailed() {
        itemView.connectServerFailed();
      }
    });
  }

  public void changeToPublic() {
    // Sends 1, as the detail presenter's changeToPublic does, but posts no event and closes no
    // screen; only the item view is told.
    tipBiz.updateTip(itemView.getTipId(), 1, new OnPostActionListener() {
      @Override public void postActionSuccess() {
        itemView.showChangeToPublicSuccess();
      }

      @Override public void postActionFailed() {
        itemView.showChangeToPublicFailure();
      }

      @Override public void connectServerFailed() {
        itemView.connectServerFailed();
      }
    });
  }
}
