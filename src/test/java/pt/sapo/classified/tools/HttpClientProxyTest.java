package pt.sapo.classified.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.junit.jupiter.api.Test;

import canais.CanaisApiStub;
import pt.sapo.classified.Example;

/**
 * Run alone by the surefire execution that sets http_proxy to the stand-in's loopback address.
 */
class HttpClientProxyTest {

    @Test
    void callsGoThroughTheProxyThatHttpProxyNames() throws IOException {
        final String proxy = System.getenv("http_proxy");
        final CanaisApiStub api = CanaisApiStub.start(Integer.parseInt(StringUtils.substringAfter(proxy, ":")));
        try {
            Example.save("http://" + proxy + "/", Example.classified("Blue car", 150, "cars"));

            assertEquals("Blue car", new HttpClient().doHttpGetClassifiedAPI("http://canais.invalid/content/1").getTitle());
        } finally {
            api.stop();
        }
    }

}
