/*
 * Checks that HttpClient sends calls through the proxy in http_proxy, on whose port the
 * CanaisApiStub listens.
 */
package pt.sapo.classified.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;

import org.junit.jupiter.api.Test;

import canais.CanaisApiStub;
import pt.sapo.classified.Example;

/**
 * Run alone by the surefire execution that sets http_proxy to the stand-in's loopback address.
 */
class HttpClientProxyTest {

    @Test
    void callsGoThroughTheProxyThatHttpProxyNames() throws IOException {
        // "host:port" or "http://host:port/"
        final int port = Integer.parseInt(System.getenv("http_proxy").replaceAll("^.*:(\\d+)/?$", "$1"));
        final CanaisApiStub api = CanaisApiStub.start(port);
        try {
            Example.save("http://127.0.0.1:" + port + "/", Example.classified("Blue car", 150, "cars"));

            // The host is in the .invalid domain, which never resolves, so only the proxy can
            // answer; id 1 is the first assigned.
            assertEquals("Blue car", new HttpClient().doHttpGetClassifiedAPI("http://canais.invalid/content/1").getTitle());
        } finally {
            api.stop();
        }
    }

}
