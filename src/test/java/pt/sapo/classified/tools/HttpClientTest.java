/*
 * Runs each HttpClient getter against a fresh CanaisApiStub per test. A test seeds contents with
 * Example.save, fetches them back as ClassifiedAPI, ArticleAPI, UserAPI, lists or term lists, and
 * checks how each key was mapped. The server starts empty each time, so ids count from 1 in save
 * order. The last test checks that a 404 and a refused connection both return null and log their
 * cause.
 */
package pt.sapo.classified.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fasterxml.jackson.databind.ObjectMapper;

import canais.CanaisApiStub;
import pt.sapo.classified.Example;
import pt.sapo.classified.api.canais.APIResponse;
import pt.sapo.classified.api.canais.ArticleAPI;
import pt.sapo.classified.api.canais.ClassifiedAPI;
import pt.sapo.classified.api.canais.ExtraInfo;
import pt.sapo.classified.api.canais.ListArticleAPI;
import pt.sapo.classified.api.canais.ListClassifiedAPI;
import pt.sapo.classified.api.canais.ListUserAPI;
import pt.sapo.classified.api.canais.SimpleTaxonomie;
import pt.sapo.classified.api.canais.UserAPI;

class HttpClientTest {

    private final HttpClient client = new HttpClient();
    private CanaisApiStub api;
    private String url;

    @BeforeEach
    void start() throws IOException {
        // A new server on a free port for every test, so no content leaks between tests.
        api = CanaisApiStub.start(0);
        url = "http://127.0.0.1:" + api.getPort();
    }

    @AfterEach
    void stop() {
        api.stop();
    }

    /**
     * Wraps the content map in the save-content envelope and returns the id the reply assigns.
     */
    private int save(Map<String, Object> content) throws IOException {
        return Example.save(url + "/", Map.of("action", "save-content", "content", content)).getData().getId();
    }

    /**
     * Formats to the minute in the JVM's default time zone, which is what the date assertions
     * compare.
     */
    private static String time(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    @Test
    void fetchesOneClassifiedWithItsMetadataByKindAndItsTaxonomies() throws IOException {
        // Metadata holds one value of each kind ExtraInfo sorts, from ints and "1"/"0" flags to
        // object lists; region is a bare string, which the server stores as a one-term list.
        final int id = save(Map.of("type", "classified", "title", "Blue car", "slug", "blue-car",
                "metadata", Map.of("price", 150, "colour", "blue", "used", "1", "sold", "0", "since", "2026-05-01",
                        "start_date", "2026-05-01T12:30:00Z", "seller", Map.of("slug", "ana"), "tags", List.of("a", "b"),
                        "photos", List.of(Map.of("slug", "front"))),
                "taxonomies", Map.of("category", List.of(Map.of("slug", "cars")), "region", "lisboa")));

        final ClassifiedAPI classified = client.doHttpGetClassifiedAPI(url + "/content/" + id);

        assertEquals(id, classified.getId());
        assertEquals("blue-car", classified.getSlug());
        final ExtraInfo metadata = classified.getMetadata();
        assertEquals("blue", metadata.getString().get("colour"));
        assertEquals(150, metadata.getInteger().get("price"));
        // "1" and "0" land in the boolean map as true and false, not among the strings.
        assertEquals(Map.of("used", true, "sold", false), metadata.getBoolean());
        assertEquals("2026-05-01 00:00", time(metadata.getDate().get("since")));
        assertEquals("2026-05-01 12:30", time(metadata.getStartDate()));
        assertEquals("ana", metadata.getObject().get("seller").getSlug());
        assertEquals(List.of("a", "b"), metadata.getListString().get("tags"));
        assertEquals("front", metadata.getListObject().get("photos").get(0).getSlug());
        // Under getListStrings each term shows as its slug mapped to "active".
        assertEquals(Map.of("cars", "active"), classified.getTaxonomies().getListStrings().get("category"));
        assertEquals("lisboa", classified.getTaxonomies().getListObjects().get("region").get(0).getSlug());

        // singletonMap is used since Map.of rejects a null value; the null end_date must read back
        // as null.
        final int undated = save(Map.of("type", "classified", "metadata", Collections.singletonMap("end_date", null)));
        assertNull(client.doHttpGetClassifiedAPI(url + "/content/" + undated).getMetadata().getEndDate());
    }

    @Test
    void fetchesAPageOfClassifiedsFilteredByANumberWithItsFacets() throws IOException {
        Example.save(url + "/", Example.classified("Old bike", 50, "bikes"));
        Example.save(url + "/", Example.classified("Blue car", 150, "cars"));
        Example.save(url + "/", Example.classified("Red car", 900, "cars"));

        final ListClassifiedAPI page = client.doHttpGetListClassifiedAPI(url + "/contents?type=classified&filter=price>100");

        // The 50 bike fails price>100, so two items remain, in id order, and the facets count only
        // those: cars=2 and no bikes entry.
        assertEquals(2, page.getTotal());
        assertEquals(List.of("Blue car", "Red car"), page.getItems().stream().map(ClassifiedAPI::getTitle).collect(Collectors.toList()));
        assertEquals(Map.of("category", Map.of("cars", 2)), page.getFacets().getFields().getFields());
    }

    @Test
    void fetchesATaxonomysTerms() throws IOException {
        Example.save(url + "/", Example.classified("Blue car", 150, "cars"));
        Example.save(url + "/", Example.classified("Boat", 900, "boats"));
        Example.save(url + "/", Example.classified("Red car", 900, "cars"));

        final List<SimpleTaxonomie> terms = client.doHttpGetListTaxonomiesAPI(url + "/taxonomies/category");

        // Terms come in first-seen order with repeats merged, so the second cars term adds
        // nothing.
        assertEquals(List.of("cars", "boats"), terms.stream().map(SimpleTaxonomie::getSlug).collect(Collectors.toList()));
    }

    @Test
    void fetchesTheArticleCategories() throws IOException {
        // Sent as an object, the term keeps its title; a bare string would be stored slug-only,
        // with no title.
        save(Map.of("type", "article", "title", "News", "taxonomies",
                Map.of("article_category", List.of(Map.of("slug", "news", "title", "News")))));

        assertEquals("News", client.doHttpGetListArticleCategoryAPI(url + "/taxonomies/article_category").get(0).getTitle());
    }

    @Test
    void fetchesOneArticle() throws IOException {
        final int id = save(Map.of("type", "article", "title", "Rates rise", "content", "the text of an article"));

        final ArticleAPI article = client.doHttpGetArticleAPI(url + "/content/" + id);

        assertEquals("Rates rise", article.getTitle());
        assertEquals("the text of an article", article.getContent());
    }

    @Test
    void fetchesAPageOfArticles() throws IOException {
        save(Map.of("type", "article", "title", "Rates rise", "content", "first"));
        save(Map.of("type", "classified", "title", "Blue car"));
        save(Map.of("type", "article", "title", "Rates fall", "content", "second"));

        // type=article skips the classified saved between the two articles; items stay in id
        // order.
        final ListArticleAPI page = client.doHttpGetListArticleAPI(url + "/contents?type=article");

        assertEquals(2, page.getTotal());
        assertEquals(List.of("first", "second"), page.getItems().stream().map(ArticleAPI::getContent).collect(Collectors.toList()));
    }

    @Test
    void fetchesOneUser() throws IOException {
        // is_corporate "1" should read as true, and the thumbnail object as a Thumbnail.
        final int id = save(Map.of("type", "user", "title", "Ana", "thumbnail", Map.of("url", "http://img/ana.png"),
                "metadata", Map.of("ssoid", "ana-sso", "is_corporate", "1")));

        final UserAPI user = client.doHttpGetUserAPI(url + "/content/" + id);

        assertEquals("Ana", user.getName());
        assertEquals("ana-sso", user.getSsoId());
        assertTrue(user.isCorporate());
        assertEquals("http://img/ana.png", user.getThumbnail().getUrl());
        assertNotNull(user.getPublishDate());
        // A first save stamps publish_date and update_date with the same second-precision time, so
        // both read back equal.
        assertEquals(user.getPublishDate(), user.getUpdateDate());
        // Parses a publish_date string directly with Jackson, with no server, to check the date
        // format UserAPI accepts.
        assertEquals("2026-05-01 12:30", time(new ObjectMapper().readValue("{\"publish_date\": \"2026-05-01 12:30:00\"}", UserAPI.class).getPublishDate()));
    }

    @Test
    void fetchesAPageOfUsers() throws IOException {
        save(Map.of("type", "user", "title", "Ana"));
        save(Map.of("type", "user", "title", "Rui"));

        final ListUserAPI page = client.doHttpGetListUserAPI(url + "/contents?type=user");

        assertEquals(2, page.getTotal());
        // The saved title is read as the user's name; items come in id order.
        assertEquals(List.of("Ana", "Rui"), page.getItems().stream().map(UserAPI::getName).collect(Collectors.toList()));
    }

    @Test
    void aSaveContentReplyReadsAsAPIResponse() throws IOException {
        // This first save takes id 1, so the reply under test must carry id 2.
        save(Map.of("type", "classified", "title", "Old bike"));

        final APIResponse reply = Example.save(url + "/", Example.classified("Blue car", 150, "cars"));

        assertTrue(reply.isSuccess());
        assertEquals(2, reply.getData().getId());
        assertEquals("Blue car", client.doHttpGetClassifiedAPI(url + "/content/2").getTitle());
    }

    @Test
    void aFailedCallGivesNullAndLogsItsRootCause() {
        final PrintStream err = System.err;
        final ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Captures System.err so the logged causes can be searched; finally restores it for later
        // tests.
        System.setErr(new PrintStream(log, true));
        try {
            // Id 99 was never saved, so the server answers 404 with an empty body.
            assertNull(client.doHttpGetClassifiedAPI(url + "/content/99"));
            // With the server stopped the next call cannot connect, giving the second logged
            // cause.
            api.stop();
            assertNull(client.doHttpGetListClassifiedAPI(url + "/contents?type=classified"));
        } finally {
            System.setErr(err);
        }
        // The supplier prints the captured log only when an assertion fails.
        assertTrue(log.toString().contains("Can't execute call to Canais API - status code: 404"), log::toString);
        assertTrue(log.toString().contains("Can't execute call to Canais API - Connection refused"), log::toString);
    }

}
