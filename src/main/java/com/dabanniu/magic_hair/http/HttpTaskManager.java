/*
 * Hands every HTTP request to a background thread: send wraps the callback in an HttpHandler,
 * queues that handler's send on the cached pool, and returns the handler at once so the caller can
 * keep it, for example to cancel it later. getInstance lazily makes the one shared instance, and
 * is synchronized so two threads cannot each create one.
 */
package com.dabanniu.magic_hair.http;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one sender of HTTP requests: each runs on a thread of its pool.
 */
public class HttpTaskManager {

	private static HttpTaskManager instance;
	private final ExecutorService executor = Executors.newCachedThreadPool();

	public static synchronized HttpTaskManager getInstance() {
		if (instance == null) {
			instance = new HttpTaskManager();
		}
		return instance;
	}

	public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url, final RequestParams params, RequestCallBack<T> callBack) {
		final HttpHandler<T> handler = new HttpHandler<T>(callBack);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				handler.send(method, url, params);
			}
		});
		return handler;
	}
}
