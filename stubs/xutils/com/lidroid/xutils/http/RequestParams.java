// Stand-in for xUtils 2's RequestParams: a request's body parameters, form-encoded.
package com.lidroid.xutils.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Holds only form body text; xUtils 2's RequestParams also takes query parameters, headers and
 * files.
 */
public class RequestParams {

	private final StringBuilder body = new StringBuilder();

	public void addBodyParameter(String name, String value) {
		if (body.length() > 0) {
			body.append('&');
		}
		body.append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
	}

	String getBody() {
		return body.toString();
	}
}
