/*
 * Sends GET and POST requests through one static AsyncHttpClient that every instance shares, and
 * turns its callbacks into ApiResponseHandler calls. The first constructor builds and configures
 * that client. Each get or post then wraps the caller's handler in a ResponseHandler, which shows
 * a dialog on start, dismisses it on finish, and decodes the raw body into a string before passing
 * it on. getWithResponse skips that wrapper and hands its file handler straight to the client.
 */
package com.minedor.shark.utils;

import android.content.Context;

import com.minedor.shark.net.ApiResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.PersistentCookieStore;

import org.apache.http.Header;

public class HttpRequester {

	private final static String LOG_TAG = HttpRequester.class.getSimpleName();

	/**
	 * Created by the first constructor call and shared by all instances, so they share its
	 * cookies, timeout and proxy; assigning it from outside replaces it for everyone.
	 */
	public static com.loopj.android.http.AsyncHttpClient httpClient = null;

	private Context context;

	public HttpRequester(Context context) {
		this.context = context;
		// Only the first constructor configures the client, so the cookie store gets the first caller's Context
		// and later instances never change these settings.
		if (httpClient == null) {
			httpClient = new com.loopj.android.http.AsyncHttpClient();
			// The timeout is in milliseconds, so requests give up after 30 seconds.
			httpClient.setTimeout(30000);
			httpClient.setUserAgent("Mozilla/5.0 (Linux; U; Android 4.4.4; zh-CN; Nexus 4 Build/KTU84P) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/9.9.6.495 U3/0.8.0 Mobile Safari/533.1");
			httpClient.setEnableRedirects(true);
			PersistentCookieStore cookieStore = new PersistentCookieStore(context);
			httpClient.setCookieStore(cookieStore);
			// 设置了JVM的http.proxyHost/http.proxyPort时经由该代理访问
			if (System.getProperty("http.proxyHost") != null) {
				// A non-numeric http.proxyPort makes Integer.parseInt throw NumberFormatException
				// out of the constructor; httpClient is already assigned by then, so later
				// constructors skip configuration and the client stays without a proxy.
				httpClient.setProxy(System.getProperty("http.proxyHost"), Integer.parseInt(System.getProperty("http.proxyPort", "80")));
			}
		}
	}

	public void cancelRequests(boolean mayInterruptIfRunning){
		// Passes this instance's Context to the shared client, which cancels the requests it has
		// tied to that Context.
		httpClient.cancelRequests(context, mayInterruptIfRunning);
	}

	public void get(String url, RequestParams params, ApiResponseHandler response) {
		// The params are only shown in the log line here; the client sends them itself.
		Logger.debug(LOG_TAG, "Net->Get: " + url + (params == null ? "" : ("?" + params.toString())));
		httpClient.get(url, params, new ResponseHandler(response));
	}

	public void post(String url, RequestParams params, ApiResponseHandler response) {
		Logger.debug(LOG_TAG, "Net->Post: " + url + (params == null ? "" : ("?" + params.toString())));
		httpClient.post(url, params, new ResponseHandler(response));
	}

	public void getWithResponse(String url, com.loopj.android.http.FileAsyncHttpResponseHandler response) {
		Logger.debug(LOG_TAG, "Net->get: " + url);
		httpClient.get(url, null, response);
	}

	class ResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler{
		private ApiResponseHandler callback;

		public ResponseHandler(final ApiResponseHandler callback) {
			this.callback = callback;
		}

		@Override
		public void onStart() {
			super.onStart();
			Logger.debug(LOG_TAG,"<----------------------\u5f00\u59cb\u8bbf\u95ee--------------------------->");
			callback.showDialog();
		}

		@Override
		public void onCancel() {
			super.onCancel();
			Logger.debug(LOG_TAG,"<----------------------\u53d6\u6d88\u8bbf\u95ee--------------------------->");
			callback.onCancel();
		}

		/**
		 * The body is decoded with the platform default charset, and a null body or the exact text
		 * "error" is reported as a failure even with a success status. Exceptions thrown by
		 * callback.onSuccess are caught as well and sent to callback.onFailure, so one response
		 * can reach both callbacks.
		 */
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] body) {
			Logger.debug(LOG_TAG,"<----------------------\u8bbf\u95ee\u6210\u529f--------------------------->");
			try {
				if(body == null){
					callback.onFailure("ResponseBody is NULL");
				}else{
					String responseStr = new String(body);
					Logger.verbose(LOG_TAG, responseStr);
					if("error".equals(responseStr)){
						callback.onFailure("ResponseBody is error");
					}else{
						callback.onSuccess(statusCode, headers, responseStr);
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
				callback.onFailure(e1.getMessage());
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] body, Throwable e) {
			Logger.error(LOG_TAG,"<----------------------\u8bbf\u95ee\u5931\u8d25--------------------------->");
			// The status code and exception are only logged, and the callback always receives the
			// same fixed message, so callers cannot tell kinds of failure apart.
			Logger.error(LOG_TAG,String.format("onFailure->code:%d\nmessage:%s",statusCode,(e == null)?"\u672a\u77e5\u9519\u8bef":e.getMessage()));
			callback.onFailure("\u7f51\u7edc\u4e0d\u7ed9\u529b, \u8bf7\u7a0d\u5019\u91cd\u8bd5!");
		}

		@Override
		public void onFinish() {
			super.onFinish();
			Logger.debug(LOG_TAG,"<----------------------\u8bbf\u95ee\u7ed3\u675f--------------------------->");
			// Pairs with the showDialog call in onStart.
			callback.dismissDialog();
		}

		@Override
		public void onRetry(int retryNo) {
			super.onRetry(retryNo);
			Logger.debug(LOG_TAG,"<----------------------\u91cd\u590d\u8bbf\u95ee(retryNo:"+retryNo+")--------------------------->");
			callback.onRetry(retryNo);
		}
	}
}
