/*
 * Event object carrying one UserInfoResponse; the constructor sets it and the setter can replace
 * it later, so any holder of the event may then see a different response.
 */
package com.cynorex.dailytip.model.events;

import com.cynorex.dailytip.model.responseentity.UserInfoResponse;

public class UserInfoChangeEvent {

    private UserInfoResponse response;

    public UserInfoChangeEvent(UserInfoResponse response) {
        this.response = response;
    }

    public UserInfoResponse getResponse() {
        return response;
    }

    public void setResponse(UserInfoResponse response) {
        this.response = response;
    }
}
