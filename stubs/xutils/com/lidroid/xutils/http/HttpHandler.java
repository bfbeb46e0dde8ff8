// Stand-in for xUtils 2's HttpHandler: runs one request and reports on it on the main thread.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpHandler<T> {

	/**
	 * There is no LOADING state here, unlike xUtils 2.
	 */
	public enum State { WAITING, STARTED, SUCCESS, FAILURE, CANCELLED }

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final RequestCallBack<T> callBack;
	private State state = State.WAITING;

	public HttpHandler(RequestCallBack<T> callBack) {
		this.callBack = callBack;
	}

	public State getState() {
		return state;
	}

	public void cancel() {
		// This only marks the state, and the request runs on regardless; xUtils 2's cancel also
		// aborts the request and calls onCancelled.
		state = State.CANCELLED;
	}

	@SuppressWarnings("unchecked")
	public void send(HttpRequest.HttpMethod method, String url, RequestParams params) {
		report(State.STARTED, null, null);
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod(method.name());
			connection.setDoOutput(true);
			connection.getOutputStream().write(params.getBody().getBytes(StandardCharsets.UTF_8));
			int code = connection.getResponseCode();
			if (code >= 300) {
				report(State.FAILURE, null, new HttpException("HTTP " + code));
				return;
			}
			String body = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			report(State.SUCCESS, new ResponseInfo<T>((T) body), null);
		} catch (IOException e) {
			report(State.FAILURE, null, new HttpException(e.toString()));
		}
	}

	// States change on the main thread only, so a cancelled request calls nothing back.
	private void report(final State next, final ResponseInfo<T> info, final HttpException error) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (state == State.CANCELLED) {
					return;
				}
				state = next;
				if (next == State.STARTED) {
					callBack.onStart();
				} else if (next == State.SUCCESS) {
					callBack.onSuccess(info);
				} else {
					callBack.onFailure(error, error.getMessage());
				}
			}
		});
	}
}
