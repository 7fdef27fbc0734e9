/*
 * Connects the user info center view to the user business layer for three requests: loading the
 * signed-in user's full profile, loading relationships, and saving edited profile data. Each call
 * passes an anonymous listener that forwards either the data or one of two error kinds to the
 * view. Data failures from both loads share showGetNetDateFailed, and every server connection
 * failure goes to connectServerFailed.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.iview.IUserInfoCenterView;
import com.cynorex.dailytip.listener.OnGetUserFullInfoListener;
import com.cynorex.dailytip.listener.OnGetUserRelationShipsListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizimpl.UserBiz;
import com.cynorex.dailytip.model.bizs.IUserBiz;
import com.cynorex.dailytip.model.entity.RelatedUser;
import com.cynorex.dailytip.model.responseentity.UserInfoResponse;

import java.util.List;

public class UserInfoCenterPresenter {

    private IUserBiz userBiz;
    private IUserInfoCenterView userInfoCenterView;
    private static final String TAG = UserInfoCenterPresenter.class.getSimpleName();

    public UserInfoCenterPresenter(IUserInfoCenterView userInfoCenterView) {
        userBiz = new UserBiz();
        this.userInfoCenterView = userInfoCenterView;
    }

    /**
     * The user id is read from the app's current account at the moment of the call, so an account
     * must be present before this is called.
     */
    public void getUserFullInfo() {
        userBiz.getUserFullInfo(App_.getApp().getAccount().userId,
                new OnGetUserFullInfoListener() {
                    @Override
                    public void getUserFullInfoSuccess(UserInfoResponse userInfo) {
                        userInfoCenterView.setUserInfo(userInfo);
                    }

                    @Override
                    public void getUserFullInfoFailure() {
                        userInfoCenterView.showGetNetDateFailed();
                    }

                    @Override
                    public void onConnectServerFailure() {
                        userInfoCenterView.connectServerFailed();
                    }
                });
    }


    /**
     * On success, only the first entry of requestList is passed to the view. An empty list shows
     * no relation.
     */
    public void getRelationShip() {
        userBiz.getUserRelationShips(new OnGetUserRelationShipsListener() {
            @Override
            public void getRelationsSuccess(boolean isPartner, List<RelatedUser> requestList) {
                // The partner flag is true only when isPartner is set and the list has an entry.
                // For example, isPartner true with an empty list gives (false, null).
                userInfoCenterView.setUserRelationShip(isPartner && !requestList.isEmpty(),
                        requestList.isEmpty() ? null : requestList.get(0));
            }

            @Override
            public void getRelationsFailure() {
                userInfoCenterView.showGetNetDateFailed();
            }

            @Override
            public void connectServerFailed() {
                userInfoCenterView.connectServerFailed();
            }
        });
    }

    /**
     * Modify success and modify failure each have their own view message, while a connection
     * failure reuses the same message as the loads.
     */
    public void updateUserInfo(UserInfoResponse infoResponse) {
        userBiz.updateUserInfo(infoResponse, new OnPostActionListener() {
            @Override
            public void postActionSuccess() {
                userInfoCenterView.showModifySuccess();
            }

            @Override
            public void postActionFailed() {
                userInfoCenterView.showModifyFailure();
            }

            @Override
            public void connectServerFailed() {
                userInfoCenterView.connectServerFailed();
            }
        });
    }
}
