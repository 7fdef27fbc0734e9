/*
 * Plain outcome callbacks; AccountBiz reports logout and resetPassword through them.
 */
package com.cynorex.dailytip.listener;

/**
 * 某个用户进行对某个散装条的操作动作后的监听器
 */
public interface OnPostActionListener {
    public void postActionSuccess();
    public void postActionFailed();
    public void connectServerFailed();
}
