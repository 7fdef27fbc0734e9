/*
 * Upload callbacks: the profile link string on success, else failure or connection failure.
 */
package com.cynorex.dailytip.listener;

public interface OnUploadUserProfileListener {
    void uploadSuccess(String userProfileLink);
    void uploadFailure();
    void connectServerFailed();
}
