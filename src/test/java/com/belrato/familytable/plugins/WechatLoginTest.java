/*
 * Drives WechatLoginPlugin inside a Robolectric MainActivity: it fakes an installed WeChat
 * package, calls the plugin, then builds a reply the way WeChat would and routes it through
 * WXEntryActivity. Every test shares one PluginCall, so data and error hold whatever the plugin
 * last resolved or rejected with.
 */
package com.belrato.familytable.plugins;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.belrato.familytable.MainActivity;
import com.belrato.familytable.wxapi.WXEntryActivity;
import com.getcapacitor.PluginCall;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest {
  private final MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();
  private final WechatLoginPlugin plugin = (WechatLoginPlugin) app.getPlugin("WechatLogin");
  private final PluginCall call = new PluginCall();

  // Stand-in for the WeChat app.
  private void installWechat() {
    PackageInfo wechat = new PackageInfo();
    wechat.packageName = "com.tencent.mm";
    // The signature is read from the SDK's own WXApiImplComm.WX_APP_SIGNATURE field, so the SDK
    // accepts the faked package as WeChat.
    wechat.signatures = new Signature[] {new Signature(ReflectionHelpers.<String>getStaticField(
        ReflectionHelpers.loadClass(getClass().getClassLoader(), "com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
    shadowOf(app.getPackageManager()).installPackage(wechat);
  }

  private String loginAnswered(int errCode, String errStr) {
    installWechat();
    plugin.login(call);
    SendAuth.Resp resp = new SendAuth.Resp();
    resp.errCode = errCode;
    resp.code = "code-1";
    resp.errStr = errStr;
    // The reply carries the state from the auth request intent the plugin just started, because
    // the plugin rejects a reply whose state differs.
    resp.state = shadowOf(app).getNextStartedActivity().getStringExtra("_wxapi_sendauth_req_state");
    MMessageActV2.Args args = new MMessageActV2.Args();
    args.targetPkgName = app.getPackageName();
    args.bundle = new Bundle();
    resp.toBundle(args.bundle);
    args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
    // send starts an activity intent aimed at this app, and the next line takes that intent to
    // create WXEntryActivity, which passes the response to the plugin.
    MMessageActV2.send(app, args);
    Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).create();
    return resp.state;
  }

  @Test
  public void isInstalledTellsWhetherWechatIs() {
    installWechat();
    plugin.isInstalled(call);
    assertEquals("{\"installed\":true}", call.data.toString());
  }

  @Test
  public void loginResolvesWithWechatsCode() {
    String state = loginAnswered(0, null);
    assertEquals("{\"code\":\"code-1\",\"state\":\"" + state + "\"}", call.data.toString());
  }

  @Test
  public void loginRejectsWithoutWechatAndOnFailedAnswers() {
    // WeChat is not installed yet at this point, so login rejects before any request is sent.
    plugin.login(call);
    assertEquals("WeChat is not installed", call.error);
    // An errCode of -2 maps to cancellation, while -4 uses errStr when present and falls back to
    // the numeric code otherwise.
    loginAnswered(-2, null);
    assertEquals("User cancelled", call.error);
    loginAnswered(-4, "denied");
    assertEquals("WeChat auth failed: denied", call.error);
    loginAnswered(-4, null);
    assertEquals("WeChat auth failed: code=-4", call.error);
    plugin.login(call);
    // A new Resp has no state, so it cannot match the state of the login just started.
    WechatLoginPlugin.handleWechatResponse(new SendAuth.Resp());
    assertEquals("WeChat auth failed: state mismatch", call.error);
  }
}
