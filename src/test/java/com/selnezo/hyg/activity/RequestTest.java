/*
 * Sends signed requests through CommonRequest and the version-check logic, and records which
 * outcome the handler reaches. The outcomes are parsed success, wrong result, empty, unparsable,
 * failed request, no network and a cancelled loading dialog. Where ShopServer never gives such an
 * answer, a plain JDK HttpServer is bound to the same host and port.
 */
package com.selnezo.hyg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.selnezo.hyg.R;
import com.selnezo.hyg.config.CConstants;
import com.selnezo.hyg.config.Config;
import com.selnezo.hyg.config.UrlIdentifier;
import com.selnezo.hyg.logic.CheckVersionUpdateLogic;
import com.selnezo.hyg.model.event.CheckVersionUpdateEvent;
import com.selnezo.hyg.model.result.CheckVersionUpdateResult;
import com.selnezo.hyg.net.handler.JsonHttpResponseHandler;
import com.selnezo.hyg.net.handler.JsonHttpResponseHandler.FailureType;
import com.selnezo.hyg.net.request.CommonRequest;
import com.selnezo.hyg.net.request.base.RequestManager.RequestMethod;
import com.selnezo.hyg.net.request.params.base.OrdinaryParams;
import com.selnezo.hyg.net.response.base.BaseResponse;
import com.selnezo.hyg.net.response.base.OrdinaryResponse;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RequestTest extends AppTest {
	/** Takes the stand-in's place at the app's address to give answers the stand-in never gives. */
	private HttpServer broken;

	/** Records what a request reached. */
	static class Recorder extends JsonHttpResponseHandler<OrdinaryResponse> {
		/**
		 * Set only by onGlobalFailure and left null on success, which is how the tests tell the
		 * two paths apart.
		 */
		FailureType failure;
		/**
		 * Set on both paths, so a non-null response alone does not mean success.
		 */
		BaseResponse response;

		@Override
		public Class<OrdinaryResponse> getResponseClazz() {
			return OrdinaryResponse.class;
		}

		@Override
		public void onGlobalFailure(FailureType failureType, String uri, BaseResponse response) {
			this.failure = failureType;
			this.response = response;
		}

		@Override
		public void onSuccessParsed(OrdinaryResponse response, String responseJson, String uri) {
			this.response = response;
		}
	}

	/**
	 * Stops the replacement server if a test started one; AppTest stops the ShopServer.
	 */
	@After
	public void stopBroken() {
		if (broken != null) {
			broken.stop(0);
		}
	}

	private static Recorder send(OrdinaryParams params) {
		return send(params, RequestMethod.POST);
	}

	private static Recorder send(OrdinaryParams params, RequestMethod method) {
		Recorder recorder = new Recorder();
		// Requests go to Config.getBaseUrl(). The wait below ends on the first handler call of
		// either kind.
		CommonRequest request = new CommonRequest(RuntimeEnvironment.getApplication(), Config.getBaseUrl(), params);
		request.setRequestMethod(method);
		request.request(recorder);
		waitFor(() -> recorder.response != null || recorder.failure != null);
		return recorder;
	}

	private static OrdinaryParams checkVersion() {
		// The method name, service name and JSON body of the version check, as the logic class
		// also sends them.
		return new OrdinaryParams("CheckVersionUpdate", "accountservice", "{\"systemtype\":\"1\"}");
	}

	private void answerWith(String body, long delayMillis) throws Exception {
		// ShopServer must stop first to free its port before the replacement binds to the same
		// address.
		server.stop();
		URI site = URI.create(UrlIdentifier.HYGURL);
		broken = HttpServer.create(new InetSocketAddress(site.getHost(), site.getPort()), 0);
		broken.createContext("/", exchange -> {
			try {
				Thread.sleep(delayMillis);
			} catch (InterruptedException e) {
				return;
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// The JDK server treats -1 as no body and 0 as chunked, so an empty answer must pass
			// -1.
			exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		broken.start();
	}

	/**
	 * Lets a fixed time pass while the looper keeps running, for waits with no event to watch. It
	 * must stay below waitFor's ten-second cap.
	 */
	private static void idle(int millis) {
		long end = System.currentTimeMillis() + millis;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	@Test
	public void signedRequestIsAnsweredAndParsed() {
		Recorder recorder = send(checkVersion());

		assertEquals(null, recorder.failure);
		assertTrue(recorder.response.isPerfectRight());
		CheckVersionUpdateResult result = (CheckVersionUpdateResult) ((OrdinaryResponse) recorder.response)
				.getObjectFromJsonStr(CheckVersionUpdateResult.class);
		assertEquals(UrlIdentifier.HYGURL + "download/release.apk", result.getDowloadaddress());
	}

	@Test
	public void putSendsTheSignedJsonToo() {
		Recorder recorder = send(checkVersion(), RequestMethod.PUT);
		assertEquals(null, recorder.failure);
		assertTrue(recorder.response.isPerfectRight());
	}

	@Test
	public void wrongSignAndUnknownActionAreWrongResults() {
		OrdinaryParams forged = checkVersion();
		// The server rejects a sign other than the computed one but still answers in valid JSON.
		// That yields a parsed but wrong result with code UNKNOWN_ERROR.
		forged.setSign("0123456789abcdef0123456789abcdef");
		Recorder recorder = send(forged);
		assertEquals(FailureType.PARSE_SUCCESS_BUT_WRONG_RESULT, recorder.failure);
		assertEquals(CConstants.ErrorCode.UNKNOWN_ERROR, recorder.response.getCode());

		ChannelActivity screen = start(Robolectric.buildActivity(ChannelActivity.class));
		// An unknown action sent through the logic class ends in a failed event and a closed
		// loading dialog.
		new CheckVersionUpdateLogic(screen).requestCheckVersionUpdate("NoSuchAction", "accountservice", "{}");
		waitFor(() -> !events.isEmpty());
		assertFalse(((CheckVersionUpdateEvent) events.get(0)).isSuccess());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void emptyUnparsableAndRefusedAnswersAreFailures() throws Exception {
		answerWith("", 0);
		assertEquals(FailureType.EMPTY_RESPONSE, send(checkVersion()).failure);
		broken.stop(0);
		answerWith("<html>not json</html>", 0);
		assertEquals(FailureType.PARSE_EXCEPTION, send(checkVersion()).failure);
		broken.stop(0);
		// Both servers are stopped now, so nothing is listening and the request itself fails.
		assertEquals(FailureType.REQUEST_FAILURE, send(checkVersion()).failure);
	}

	@Test
	public void noNetworkToastsAndSendsNothing() {
		ChannelActivity screen = start(Robolectric.buildActivity(ChannelActivity.class));
		ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network makes NetworkUtils.isNetworkOn false, so the logic shows a toast and
		// never sends anything. With no answer to wait for, the test uses a fixed idle.
		shadowOf(cm).setActiveNetworkInfo(null);

		new CheckVersionUpdateLogic(screen).requestCheckVersionUpdate("CheckVersionUpdate", "accountservice",
				"{\"systemtype\":\"1\"}");
		idle(500);
		assertEquals(screen.getString(R.string.request_no_network), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(events.isEmpty());
	}

	@Test
	public void cancellingTheLoadingDialogCancelsTheRequest() throws Exception {
		// The answer arrives a second late, so the dialog is cancelled while the request is still
		// open. Waiting two seconds gives a late answer time to arrive. The assertions expect the
		// cancel to close the screen and post no event.
		answerWith("{\"Code\":\"E_SYS_0\",\"ResultMsg\":\"late\"}", 1000);
		ChannelActivity screen = start(Robolectric.buildActivity(ChannelActivity.class));
		new CheckVersionUpdateLogic(screen).requestCheckVersionUpdate("CheckVersionUpdate", "accountservice",
				"{\"systemtype\":\"1\"}");
		ShadowDialog.getLatestDialog().cancel();
		idle(2000);
		assertTrue(screen.isFinishing());
		assertTrue(events.isEmpty());
	}
}
