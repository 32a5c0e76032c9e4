/*
 * Checks that the penalty repository's protocol request reaches an HTTP back end and turns the
 * JSON envelope into either a URL or an error on its LiveData. A JDK HttpServer on a loopback port
 * records each request's method, URI and body in volatile fields and replies with whatever status
 * and answer the test has set. The okauto.backend system property points the app at that server.
 * The test observes the repository's LiveData into lists before sending, then drains the main
 * looper until each expected value arrives.
 */
package kz.raldanor.okauto.Reborn.Repositories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.lifecycle.LiveData;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import kz.raldanor.okauto.Reborn.API.BaseClasses.Error;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PenaltyRepositoryTest {

  private HttpServer server;
  /**
   * The handler runs on the server's own thread while the test thread writes status and answer and
   * reads the recorded request, so volatile makes each side see the other's latest write.
   */
  private volatile int status;
  private volatile String answer;
  private volatile String method;
  private volatile String uri;
  private volatile String body;

  @Before
  public void startServer() throws Exception {
    // Port 0 lets the OS choose a free port. A backlog of 0 takes the system default.
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", exchange -> {
      method = exchange.getRequestMethod();
      uri = exchange.getRequestURI().toString();
      body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      // answer must be set before any request is sent, because a null answer throws inside the
      // handler.
      byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().add("Content-Type", "application/json");
      exchange.sendResponseHeaders(status, bytes.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(bytes);
      }
    });
    server.start();
    System.setProperty("okauto.backend", "http://127.0.0.1:" + server.getAddress().getPort());
  }

  @After
  public void stopServer() {
    System.clearProperty("okauto.backend");
    server.stop(0);
  }

  @Test
  public void protocolRequestPostsTheIdAndReadsTheEnvelope() {
    PenaltyRepository repository = PenaltyRepository.getInstance();
    // The observers are attached before any request, so no posted value is missed. Each list grows
    // with every later change of its LiveData.
    List<String> urls = collect(repository.getGetProtocolUrl());
    List<Error> errors = collect(repository.getGetProtocolError());

    status = 200;
    answer = "{\"status\":\"success\",\"data\":{\"url\":\"http://files/protocol-42.pdf\"},\"error\":null}";
    repository.getProtocolRequest("42");
    await(urls, 1);
    assertEquals("http://files/protocol-42.pdf", urls.get(0));
    assertEquals("POST", method);
    assertTrue(uri, uri.startsWith("/legacy/penalty/protocol/?token="));
    assertTrue(uri, uri.endsWith("&appId=YOUR_APP_ID&appKey=YOUR_APP_KEY&version=116"));
    assertEquals("{\"id\":\"42\"}", body);

    answer = "{\"status\":\"error\",\"data\":{\"url\":\"x\"},\"error\":{\"code\":\"35\",\"message\":\"Under construction\"}}";
    repository.getProtocolRequest("43");
    await(errors, 1);
    assertEquals("35", errors.get(0).getCode());
    assertEquals("Under construction", errors.get(0).getMessage());

    // With a 500, the error in the body must not be used: the second error must be the default
    // one, and no second URL may appear.
    status = 500;
    answer = "{\"error\":{\"code\":\"99\",\"message\":\"ignored\"}}";
    repository.getProtocolRequest("44");
    await(errors, 2);
    assertEquals(new Error().getDefaultError().getMessage(), errors.get(1).getMessage());
    assertEquals(1, urls.size());
  }

  private static <T> List<T> collect(LiveData<T> liveData) {
    List<T> values = new ArrayList<>();
    liveData.observeForever(values::add);
    return values;
  }

  /**
   * Polls for up to 10 seconds and idles the Robolectric main looper on each pass so that posted
   * LiveData values are delivered. It then asserts the exact size, so reaching too few values or
   * too many both fail.
   */
  private static void await(List<?> values, int size) {
    long end = System.currentTimeMillis() + 10_000;
    while (values.size() < size && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.yield();
    }
    assertEquals(size, values.size());
  }
}
