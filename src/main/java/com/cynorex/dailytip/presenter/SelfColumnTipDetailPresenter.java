/*
 * Drives the detail screen for a tip in the user's own column. It loads the tip detail and its
 * shared-topic statuses into the view, and handles deleting the tip, making it public and making
 * it private. Delete and make-private first check the shared topics the view holds: any topic with
 * status 8 blocks the action with a warning, and otherwise pending shares can be revoked before
 * the tip goes private. A successful change shows a message, posts SelfColumnTipsChangeEvent(true)
 * on the default EventBus, and closes the activity. The actions read the tip id and topic list
 * from the view at call time, so the view must already have received both.
 */
package com.cynorex.dailytip.presenter;

import android.util.Log;

import com.cynorex.dailytip.iview.ISelfColumnTipDetailView;
import com.cynorex.dailytip.listener.OnGetSharedTopicsListener;
import com.cynorex.dailytip.listener.OnGetTipDetailListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizimpl.TipBiz;
import com.cynorex.dailytip.model.bizimpl.TopicBiz;
import com.cynorex.dailytip.model.bizs.ITipBiz;
import com.cynorex.dailytip.model.bizs.ITopicBiz;
import com.cynorex.dailytip.model.entity.SharedTopic;
import com.cynorex.dailytip.model.entity.Tip;
import com.cynorex.dailytip.model.events.SelfColumnTipsChangeEvent;
import com.cynorex.dailytip.wedget.sweetalert.SweetAlertDialog;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelfColumnTipDetailPresenter implements OnGetTipDetailListener, OnGetSharedTopicsListener {

  private static final String TAG = SelfColumnTipDetailPresenter.class.getSimpleName();

  /**
   * The view receives results and also supplies state: the tip id for every action, the
   * shared-topic list checked before delete or privacy changes, and the activity that hosts the
   * dialogs.
   */
  private ISelfColumnTipDetailView tipDetailView;
  private ITipBiz tipBiz;
  private ITopicBiz topicBiz;

  public SelfColumnTipDetailPresenter(ISelfColumnTipDetailView tipDetailView) {
    this.tipDetailView = tipDetailView;
    tipBiz = new TipBiz();
    topicBiz = new TopicBiz();
  }

  /**
   * With cache true, the cached detail is requested and then the network request is still issued,
   * so the view may receive the detail twice. The later result overwrites the earlier one through
   * setTip.
   */
  public void getSelfColumnTipDetail(long tipId, boolean cache) {
    if (cache) {
      tipBiz.getTipDetailFromCache(tipId, this);
    }
    tipBiz.getTipDetailFromHttp(tipId, this);
  }

  /**
   * The result comes back through getSharedTopicsSuccess or getSharedTopicsFailure below. The list
   * stored on the view is what deleteTip and changeToPrivacy later inspect.
   */
  public void getSharedTopics(long tipId) {
    topicBiz.getSharedTopicStatus(tipId, this);
  }

  public void revokeSharedTopics(List<SharedTopic> topics) {
    topicBiz.revokeShareTip2Topics(tipDetailView.getTip().id, topics, new OnPostActionListener() {
      @Override public void postActionSuccess() {

      }

      @Override public void postActionFailed() {

      }

      @Override public void connectServerFailed() {

      }
    });
  }

  /**
   * Only topics with status 8 block deletion; topics in any other status are ignored here. An
   * empty list goes straight to the confirmation dialog.
   */
  public void deleteTip() {
    List<SharedTopic> list = tipDetailView.getSharedTopics();
    List<SharedTopic> sharedList = new ArrayList<>();
    for (SharedTopic topic : list) {
      // has shared success
      if (topic.status == 8) {
        sharedList.add(topic);
      }
    }
    if (!sharedList.isEmpty()) {
      StringBuffer sb = new StringBuffer();
      sb.append("这篇文章已经被成功分享到");

      // Each topic name is wrapped in quotes and followed by a separator, except the last, which
      // takes the closing clause instead. For topics A and B the text ends “A”、“B”等专题，如果需要删除…; a
      // single topic gets only the closing form.
      for (int i = 0; i < sharedList.size(); i++) {
        if (i == sharedList.size() - 1) {
          sb.append("“").append(sharedList.get(i).topicName)
              .append("”等专题，如果需要删除，请于我们联系！");
        } else {
          sb.append("“").append(sharedList.get(i).topicName).append("”、");
        }
      }

      // This warning has only a confirm button and no listener, so closing it leaves the tip
      // untouched.
      SweetAlertDialog warnDialog = new SweetAlertDialog(tipDetailView.getActivity(),
          SweetAlertDialog.WARNING_TYPE);
      warnDialog.setTitleText("提示");
      warnDialog.setContentText(sb.toString());
      warnDialog.setConfirmText("好");
      warnDialog.show();
    } else {
      SweetAlertDialog deleteDialog = new SweetAlertDialog(tipDetailView.getActivity(),
          SweetAlertDialog.NORMAL_TYPE);
      deleteDialog.setTitleText("确定删除此文章吗？")
          .setCancelText("取消")
          .setConfirmText("确定")
          .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override public void onClick(SweetAlertDialog sweetAlertDialog) {
              // The delete request is sent only after the user confirms. On success the event
              // tells subscribers the column's tip list changed, and then the activity closes.
              tipBiz.deleteTip(tipDetailView.getTip().id, new OnPostActionListener() {
                @Override public void postActionSuccess() {
                  tipDetailView.showDeleteSuccess();
                  // notify change
                  EventBus.getDefault().post(new SelfColumnTipsChangeEvent(true));
                  tipDetailView.finishActivity();
                }

                @Override public void postActionFailed() {
                  tipDetailView.showDeleteFailed();
                }

                @Override public void connectServerFailed() {
                  tipDetailView.showConnectServerFailed();
                }
              });
            }
          });
      deleteDialog.show();
    }
  }

  public void changeToPublic() {
    // Unlike changeToPrivacy, this asks for no confirmation and checks no shared topics. It passes
    // 1 where changeToPrivacy passes 2.
    tipBiz.updateTip(tipDetailView.getTip().id, 1, new OnPostActionListener() {
      @Override public void postActionSuccess() {
        tipDetailView.showUpdateSuccess();
        // notify change
        EventBus.getDefault().post(new SelfColumnTipsChangeEvent(true));
        tipDetailView.finishActivity();
      }

      @Override public void postActionFailed() {
        tipDetailView.showUpdateFailed();
      }

      @Override public void connectServerFailed() {
        tipDetailView.showConnectServerFailed();
      }
    });
  }

  /**
   * There are three outcomes. With no shared topics, the user confirms and the tip is updated. If
   * any topic has status 8, a warning is shown and nothing is sent. Otherwise the user is offered
   * revoking every listed share and then updating.
   */
  public void changeToPrivacy() {
    List<SharedTopic> list = tipDetailView.getSharedTopics();
    if (list.isEmpty()) {
      SweetAlertDialog deleteDialog = new SweetAlertDialog(tipDetailView.getActivity(),
          SweetAlertDialog.NORMAL_TYPE);
      deleteDialog.setTitleText("确定设为私有吗？")
          .setCancelText("取消")
          .setConfirmText("确定")
          .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override public void onClick(SweetAlertDialog sweetAlertDialog) {
              tipBiz.updateTip(tipDetailView.getTip().id, 2,
                  new OnPostActionListener() {
                    @Override public void postActionSuccess() {
                      tipDetailView.showUpdateSuccess();
                      tipDetailView.finishActivity();
                      // notify change
                      EventBus.getDefault().post(new SelfColumnTipsChangeEvent(true));
                    }

                    @Override public void postActionFailed() {
                      tipDetailView.showUpdateFailed();
                    }

                    @Override public void connectServerFailed() {
                      tipDetailView.showConnectServerFailed();
                    }
                  });
            }
          });
      deleteDialog.show();
    } else {
      List<SharedTopic> tmpList = new ArrayList<>();
      for (SharedTopic topic : list) {
        // has shared success
        if (topic.status == 8) {
          tmpList.add(topic);
        }
      }
      if (!tmpList.isEmpty()) {
        StringBuffer sb = new StringBuffer();
        sb.append("这篇文章已经被成功分享到");
        // Builds the message in the same way as deleteTip, but only from the topics with status 8.
        for (int i = 0; i < tmpList.size(); i++) {
          if (i == tmpList.size() - 1) {
            sb.append("“")
                .append(tmpList.get(i).topicName)
                .append("”等专题，无法设为私有，如确实需要，请与我们联系！");
          } else {
            sb.append("“").append(tmpList.get(i).topicName).append("”、");
          }
        }
        SweetAlertDialog warnDialog = new SweetAlertDialog(tipDetailView.getActivity(),
            SweetAlertDialog.WARNING_TYPE);
        warnDialog.setTitleText("提示");
        warnDialog.setContentText(sb.toString());
        warnDialog.setConfirmText("好");
        warnDialog.show();
      } else {
        StringBuffer sb = new StringBuffer();
        sb.append("这篇文章已经被申请分享到");
        // The whole list is named here, not a filtered one, because none of its topics has status
        // 8. For A and B the loop yields “A”、“B”, and the closing sentence is appended after the
        // loop.
        for (int i = 0; i < list.size(); i++) {
          if (i == list.size() - 1) {
            sb.append("“").append(list.get(i).topicName).append("”");
          } else {
            sb.append("“").append(list.get(i).topicName).append("”、");
          }
        }
        sb.append("等专题，正在等待管理员审核，如设为私有，这些申请将会被撤销，确定撤销申请并设为私有吗？");
        Log.e(TAG, "提示信息为：" + sb.toString());
        SweetAlertDialog deleteDialog = new SweetAlertDialog(tipDetailView.getActivity(),
            SweetAlertDialog.WARNING_TYPE);
        deleteDialog.setTitleText("提示")
            .setContentText(sb.toString())
            .setCancelText("取消")
            .setConfirmText("确定")
            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
              @Override public void onClick(SweetAlertDialog sweetAlertDialog) {
                // The full list is revoked before the update. updateTip runs only after revocation
                // succeeds, so a failed revoke leaves the tip unchanged, and both failure paths
                // reuse the update-failed message.
                topicBiz.revokeShareTip2Topics(tipDetailView.getTip().id, list,
                    new OnPostActionListener() {
                      @Override public void postActionSuccess() {

                        tipBiz.updateTip(tipDetailView.getTip().id, 2,
                            new OnPostActionListener() {
                              @Override public void postActionSuccess() {
                                tipDetailView.showUpdateSuccess();
                                // notify change
                                EventBus.getDefault()
                                    .post(new SelfColumnTipsChangeEvent(true));
                                tipDetailView.finishActivity();
                              }

                              @Override public void postActionFailed() {
                                tipDetailView.showUpdateFailed();
                              }

                              @Override public void connectServerFailed() {
                                tipDetailView.showConnectServerFailed();
                              }
                            });
                      }

                      @Override public void postActionFailed() {
                        tipDetailView.showUpdateFailed();
                      }

                      @Override public void connectServerFailed() {
                        tipDetailView.showConnectServerFailed();
                      }
                    });
              }
            });
        deleteDialog.show();
      }
    }
  }

  /**
   * Stores the list on the view, where deleteTip and changeToPrivacy read it back.
   */
  @Override public void getSharedTopicsSuccess(ArrayList<SharedTopic> sharedTopics) {
    tipDetailView.setSharedTopics(sharedTopics);
  }

  @Override public void getSharedTopicsFailure() {
    tipDetailView.showGetNetDataFailed();
  }

  /**
   * Stores the tip so that later actions can read its id through getTip().
   */
  @Override public void getTipDetailSuccess(Tip tip) {
    tipDetailView.setTip(tip);
  }

  @Override public void getTipDetailFailure() {
    tipDetailView.showGetNetDataFailed();
  }

  /**
   * Any connection failure reported to this presenter as a listener gives the same view message,
   * whichever request failed.
   */
  @Override public void connectServerFailed() {
    tipDetailView.showConnectServerFailed();
  }
}
