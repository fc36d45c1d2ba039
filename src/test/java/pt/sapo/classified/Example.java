/*
 * Serves both as a runnable walk-through and as a helper for the tests. main starts a
 * CanaisApiStub on a free port and posts a company, a candidate and three classifieds through
 * save. It then prints what the project's HttpClient reads back. save and classified are static so
 * the tests reuse them to seed the server, and one ObjectMapper is shared by all calls.
 */
package pt.sapo.classified;

import java.io.IOException;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

import com.fasterxml.jackson.databind.ObjectMapper;

import canais.CanaisApiStub;
import pt.sapo.classified.api.canais.APIResponse;
import pt.sapo.classified.api.emprego.Company;
import pt.sapo.classified.api.emprego.User;
import pt.sapo.classified.tools.HttpClient;
import pt.sapo.classified.tools.responsehandler.JsonApiResponseHandler;

/**
 * Saves a company, a candidate and three classifieds into the Canais API stand-in, then reads them
 * back through HttpClient.
 */
public class Example {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /** POSTs a save-content body as JSON and reads the reply. */
    public static APIResponse save(String apiUrl, Map<String, Object> body) throws IOException {
        final HttpPost post = new HttpPost(apiUrl);
        post.setEntity(new StringEntity(MAPPER.writeValueAsString(body), ContentType.APPLICATION_JSON));
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            // The empty braces make an anonymous subclass, needed because the handler's
            // constructor is protected; a non-2xx reply throws HttpResponseException, an
            // IOException, out of this method.
            return client.execute(post, new JsonApiResponseHandler<APIResponse>(APIResponse.class) {
            });
        }
    }

    /** A save-content body for a classified with a price and a category. */
    public static Map<String, Object> classified(String title, int price, String category) {
        // Map.of rejects null values, so title and category must be set; classified("Blue car",
        // 150, "cars") gives content {type=classified, title=Blue car, metadata={price=150},
        // taxonomies={category=cars}}.
        return Map.of("action", "save-content", "content", Map.of("type", "classified", "title", title,
                "metadata", Map.of("price", price), "taxonomies", Map.of("category", category)));
    }

    public static void main(String[] args) throws IOException {
        // Port 0 lets the system pick a free port, read back with getPort.
        final CanaisApiStub api = CanaisApiStub.start(0);
        try {
            final String url = "http://127.0.0.1:" + api.getPort();
            save(url + "/", new Company(Map.of("title", "Acme", "tax-number", "501234567")).generateCanaisApiPost());
            final APIResponse candidate = save(url + "/", new User(Map.of("name", "Ana", "email", "ana@example.com",
                    "immediate-availability", "true", "category-1", "it")).generateCanaisApiPost());
            save(url + "/", classified("Old bike", 50, "bikes"));
            save(url + "/", classified("Blue car", 150, "cars"));
            save(url + "/", classified("Red car", 900, "cars"));

            final HttpClient client = new HttpClient();
            System.out.println(client.doHttpGetUserAPI(url + "/content/" + candidate.getData().getId()));
            // Of the three classifieds only the 150 and 900 ones pass price>100.
            System.out.println(client.doHttpGetListClassifiedAPI(url + "/contents?type=classified&filter=price>100"));
            System.out.println(client.doHttpGetListTaxonomiesAPI(url + "/taxonomies/category"));
        } finally {
            api.stop();
        }
    }

}
