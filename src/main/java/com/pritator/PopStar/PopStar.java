/*
 * Runs a Cocos2d-x game activity that connects native game code to a billing SDK (GameInterface)
 * and WeChat sharing. onCreate stores the instance in the static activity field, initialises
 * billing, passes the music setting to native code and registers with WeChat; the other methods
 * use the static activity and wxAPI fields afterwards, so onCreate must run first. Purchases map a
 * product key to points and diamonds and report them through the native buySuccess callback,
 * either at once (buy) or after a billing result (buyRMB).
 */
package com.pritator.PopStar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dranoto.dudu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class PopStar extends Cocos2dxActivity {
	
	/**
	 * Created and registered in onCreate; share2WX dereferences it, so sharing needs onCreate to
	 * have run.
	 */
	private static IWXAPI wxAPI;
	// IAP购买相关常量
	public static final String SHOP_DIAMOND_1 = "com.pritator.popshop.shop_dialog_1";
	public static final String SHOP_DIAMOND_2 = "com.pritator.popshop.shop_dialog_2";
	public static final String SHOP_DIAMOND_3 = "com.pritator.popshop.shop_dialog_3";
	public static final String SHOP_DIAMOND_4 = "com.pritator.popshop.shop_dialog_4";
	public static final String SHOP_DIAMOND_5 = "com.pritator.popshop.shop_dialog_5";
	public static final String GIFT_DIAMOND_1 = "com.pritator.popshop.gift_dialog_1";
	
	
	public static final String STRING_PAY_PRICE = "pay_price";
	public static final String STRING_PAY_STATUS = "pay_status";
	public static final String STRING_ERROR_CODE = "error_code";
	public static final String STRING_CHARGE_STATUS = "3rdpay_status";
	public static final String STRING_MSG_CODE = "msg_code";
	
	public static final String GAME_DIALOG_REBIRTH = "com.pritator.PopStar.game_rebirth";
	
	public static final String APP_ID = "YOUR_WX_APP_ID";

	/**
	 * Set in onCreate; the purchase, share, exit and install methods use this static reference
	 * rather than an instance.
	 */
	public static Activity activity = null;
	
	static{
		// The static initializer loads the native library when the class loads, before any native
		// method below can be called.
		System.loadLibrary("cocos2dcpp");
	}
	/**
	 * Callers pass points first and diamonds second, as buy shows.
	 */
	public static native void buySuccess(int jifen, int dia);
	public static native void buySuccessRMB(String good_name,int num);
	public static native void openMusic();
	public static native void closeMusic();

	public static native void addJifen(int value);
	public static native void hideShare();
	public static native void setJifen(int value);

	static boolean isLogin = false;
	/**
	 * Set true by buy or buyRMB when the gift key is used; no shown code resets it.
	 */
	static boolean isGift = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		activity = this;
		
		GameInterface.initializeApp(this);
		
		// Passes the billing SDK's music setting to the native side so the game starts in the
		// matching sound state.
		if(GameInterface.isMusicEnabled()){
			openMusic();
		}else{
			closeMusic();
		}

		//注册到微信
		wxAPI = WXAPIFactory.createWXAPI(this, APP_ID,true);
	    wxAPI.registerApp(APP_ID);
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests RGB 5/6/5 colour, no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	
	/**
	 * Credits without billing: SHOP_DIAMOND_3 calls buySuccess(1000, 120), and the gift key gives
	 * 200 diamonds and 0 points. An unknown key still calls buySuccess(0, 0).
	 */
	public void buy(String type){
		int dNum = 0, jifen=0;
		
		if (type.equals(SHOP_DIAMOND_1)) {
			dNum = 30;
			jifen = 300;
		} else if(type.equals(SHOP_DIAMOND_2)){
			dNum = 65;
			jifen = 600;
		} else if(type.equals(SHOP_DIAMOND_3)){
			dNum = 120;
			jifen = 1000;
		} else if(type.equals(SHOP_DIAMOND_4)){
			dNum = 180;
			jifen = 1500;
		} else if(type.equals(SHOP_DIAMOND_5)){
			dNum = 400;
			jifen = 3000;
		} else if(type.equals(GIFT_DIAMOND_1)){
			isGift = true;
			dNum = 200;
		}
		
		buySuccess(jifen,dNum);
	}
	
	/**
	 * Maps the key to an index from 0 to 5 and bills code "00" plus index + 1, so SHOP_DIAMOND_4
	 * gives index 3 and code "004". An unknown key keeps index 0 with 0 diamonds.
	 */
	public void buyRMB(String type){
		int dNum = 0,pointNum=0;
		
		if (type.equals(SHOP_DIAMOND_1)) {
			pointNum = 0;
			dNum = 30;
		} else if(type.equals(SHOP_DIAMOND_2)){
			pointNum = 1;
			dNum = 65;
		} else if(type.equals(SHOP_DIAMOND_3)){
			pointNum = 2;
			dNum = 120;
		} else if(type.equals(SHOP_DIAMOND_4)){
			pointNum = 3;
			dNum = 180;
		} else if(type.equals(SHOP_DIAMOND_5)){
			pointNum = 4;
			dNum = 400;
		} else if(type.equals(GIFT_DIAMOND_1)){
			isGift = true;
			pointNum = 5;
			dNum = 200;
		}
		
		// Final copies are needed because the anonymous Runnable and callback capture these
		// values.
		final int diamond_num = dNum;
		final int num = pointNum;
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameInterface.doBilling(activity, true, true, "00"+(num+1),
					null, new GameInterface.IPayCallback() {
						@Override
						public void onResult(int resultCode, String billingIndex,
								Object obj) {
							// Only BILLING_SUCCESS credits anything; every other result code is
							// ignored without a message.
							switch(resultCode){
							case GameInterface.BILLING_SUCCESS:
								// The billed path credits diamonds only and passes 0 points.
								buySuccess(0,diamond_num);
								Toast.makeText(activity, "购买成功", Toast.LENGTH_LONG).show();
								break;
								default:break;
							}
						}
					});
			}
		});
	}
	
	public void share2WX(){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String url="http://share.example/popstar";
				Bitmap bitmap=   BitmapFactory.decodeResource(activity.getResources(), R.drawable.img_share);        
		        WXWebpageObject webpageObject = new WXWebpageObject();
		        webpageObject.webpageUrl = url;
		        WXMediaMessage message=new WXMediaMessage(webpageObject);
		        message.title = "我正在玩嘟嘟爱消除，你也快来吧！";
		        message.description = "123";
		        // The full bitmap is recycled only after this scaled 150x150 copy has been made
		        // from it.
		        Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);        
		        message.thumbData = Util.bmpToByteArray(thumbBitmap, true);     
		        bitmap.recycle();      
		        SendMessageToWX.Req req = new SendMessageToWX.Req();
		        // Gives each request a distinct transaction id, built from "webpage" and the
		        // current time.
		        req.transaction = buildTransaction("webpage");
		        req.message = message;
		        req.scene = 1;

		        wxAPI.sendReq(req);
		        
			}
		});
	}
	
	 private String buildTransaction(final String type) {        
		 // Appends the current time in milliseconds to the type. A null type yields only the
		 // millisecond digits.
		 return (type == null) ? String.valueOf(System.currentTimeMillis()):type + System.currentTimeMillis();    
		 }
	 
	public void showOffersWall(){

	}
	
	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	public void exit() {
		// Shutdown is handed to the billing SDK's exit routine.
		GameInterface.exit(activity);
	}
	/**
	 * 从 assets 复制 bmob 支付插件到外部存储并启动安装
	 */
	void installBmobPayPlugin(String name) {
		// Copies the named asset to the external storage root under the same name, then asks the
		// system to open it as a package. Any exception prints the trace and shows its message in
		// a toast.
		try {
			InputStream inputStream = activity.getAssets().open(name);
			File file = new File(Environment.getExternalStorageDirectory()
					+ File.separator + name);
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] temp = new byte[1024];
			int i = 0;
			// read returns -1 at the end of the stream, so the loop stops there after writing each
			// chunk of up to 1024 bytes.
			while ((i = inputStream.read(temp)) > 0) {
				fos.write(temp, 0, i);
			}
			fos.close();
			inputStream.close();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The installer is started with a new-task flag.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	
}
