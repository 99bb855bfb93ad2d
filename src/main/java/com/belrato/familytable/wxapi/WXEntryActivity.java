/*
 * Receives the intent WeChat sends back to the app and has the WeChat SDK parse it, with this
 * activity as the event handler, then closes at once. Incoming requests are ignored, and each
 * response goes to WechatLoginPlugin.handleWechatResponse.
 */
package com.belrato.familytable.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.belrato.familytable.plugins.WechatLoginPlugin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WXAPIFactory.createWXAPI(this, null, true).handleIntent(getIntent(), this);
    finish();
  }

  @Override
  public void onReq(BaseReq req) {}

  @Override
  public void onResp(BaseResp resp) {
    WechatLoginPlugin.handleWechatResponse(resp);
  }
}
