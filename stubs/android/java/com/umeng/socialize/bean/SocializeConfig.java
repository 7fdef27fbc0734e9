// Stand-in for the Umeng Social SDK's SocializeConfig: keeps the platform handlers the app registered.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {
    public static final List<UMSsoHandler> HANDLERS = new ArrayList<>();

    /** The stand-in keeps no global listeners: each share reports only to the listener handed to directShare. */
    public void cleanListeners() {
    }

    /** The stand-in never shows a toast. */
    public void closeToast() {
    }

    /** No SSO screen is ever opened by the stand-in, so no request code belongs to a handler. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
