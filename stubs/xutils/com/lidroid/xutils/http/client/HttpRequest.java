// Stand-in for xUtils 2's HttpRequest: only the methods that are sent.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	/**
	 * Only POST exists here; xUtils 2's HttpMethod also has GET and others.
	 */
	public enum HttpMethod { POST }
}
