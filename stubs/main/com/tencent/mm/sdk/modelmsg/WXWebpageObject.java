/*
 * Stand-in for WeChat's SDK web page object.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {

	public String webpageUrl;
}
