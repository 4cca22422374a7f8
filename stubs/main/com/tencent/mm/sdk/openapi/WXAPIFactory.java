/*
 * Stand-in for WeChat's SDK factory: its IWXAPI hands each request on to the WeChat app as an
 * Intent for WeChat's package, started from the context given here.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

public class WXAPIFactory {

	public static final String WECHAT_PACKAGE = "com.tencent.mm";

	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				WXMediaMessage message = req.message;
				Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WECHAT_PACKAGE)
						.putExtra("transaction", req.transaction)
						.putExtra("scene", req.scene)
						.putExtra("title", message.title)
						.putExtra("description", message.description)
						.putExtra("webpageUrl", message.mediaObject.webpageUrl)
						.putExtra("thumbData", message.thumbData);
				// Throws when no WeChat activity resolves; otherwise it always reports true.
				context.startActivity(intent);
				return true;
			}
		};
	}
}
