/*
 * Passes a JavaScript login request to the WeChat SDK and returns the authorization code. load
 * builds the shared API client from the WECHAT_APPID config. login saves the call and a
 * timestamped state in static fields, then sends an auth request. The later SDK response goes to
 * the static handleWechatResponse, which settles the saved call.
 */
package com.belrato.familytable.plugins;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录 Capacitor 插件
 *
 * 调用微信 SDK 触发授权，返回用户授权码 code。
 */
@CapacitorPlugin(name = "WechatLogin")
public class WechatLoginPlugin extends Plugin {

    /**
     * Static so the static handleWechatResponse can reach it; null until load finds an app id.
     */
    private static IWXAPI wxApi;
    private static PluginCall pendingCall;
    private static String pendingState;

    @Override
    public void load() {
        String appId = getConfig().getString("WECHAT_APPID", "");
        // With no app id the client stays null and login rejects.
        if (appId.isEmpty()) {
            return;
        }
        wxApi = WXAPIFactory.createWXAPI(getContext(), appId, true);
        wxApi.registerApp(appId);
    }

    /**
     * 触发微信授权。调用微信 SDK 后，结果通过 handleWechatResponse 返回。
     */
    @PluginMethod
    public void login(PluginCall call) {
        if (wxApi == null) {
            call.reject("微信登录未配置");
            return;
        }

        if (!wxApi.isWXAppInstalled()) {
            call.reject("WeChat is not installed");
            return;
        }

        // Only one pending call is kept; a later login overwrites it.
        pendingCall = call;

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = pendingState = "wechat_login_" + System.currentTimeMillis();
        // On false the stored call is cleared before rejecting, so a late response finds nothing
        // to settle.
        if (!wxApi.sendReq(req)) {
            pendingCall = null;
            call.reject("Failed to send WeChat auth request");
        }
    }

    @PluginMethod
    public void isInstalled(PluginCall call) {
        JSObject ret = new JSObject();
        ret.put("installed", wxApi != null && wxApi.isWXAppInstalled());
        call.resolve(ret);
    }

    /**
     * 传递微信返回的授权结果，完成等待中的登录调用。
     */
    public static void handleWechatResponse(BaseResp resp) {
        PluginCall call = pendingCall;
        if (call == null) return;
        // Cleared before settling so each call is resolved or rejected only once.
        pendingCall = null;

        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            // Must match the state login sent, such as wechat_login_ plus that send's millisecond
            // time.
            if (!pendingState.equals(authResp.state)) {
                call.reject("WeChat auth failed: state mismatch");
                return;
            }
            JSObject ret = new JSObject();
            ret.put("code", authResp.code);
            ret.put("state", authResp.state);
            call.resolve(ret);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            call.reject("User cancelled");
        } else {
            call.reject("WeChat auth failed: " + (resp.errStr != null ? resp.errStr : "code=" + resp.errCode));
        }
    }
}
