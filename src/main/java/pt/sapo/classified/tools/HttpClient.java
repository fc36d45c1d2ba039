/*
 * Fetches JSON from the Canais API with HTTP GET and turns each response into a typed result
 * through one of eight response handlers. A static initializer builds one pooled client that every
 * instance shares, with timeouts and an optional proxy taken from the http_proxy environment
 * variable. Each public doHttpGet method percent-encodes ">" in the URL, builds a GET and passes
 * it, with its fixed handler, to a private method. That private method runs the request, logs the
 * elapsed time and returns the parsed result. Any failure during execution or parsing is logged
 * with its root cause and becomes a null return rather than an exception.
 */
package pt.sapo.classified.tools;

import java.net.URLEncoder;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpHost;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.caudexorigo.ErrorAnalyser;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pt.sapo.classified.api.canais.ArticleAPI;
import pt.sapo.classified.api.canais.ArticleCategoryAPI;
import pt.sapo.classified.api.canais.ClassifiedAPI;
import pt.sapo.classified.api.canais.ListArticleAPI;
import pt.sapo.classified.api.canais.ListClassifiedAPI;
import pt.sapo.classified.api.canais.ListUserAPI;
import pt.sapo.classified.api.canais.SimpleTaxonomie;
import pt.sapo.classified.api.canais.UserAPI;
import pt.sapo.classified.tools.responsehandler.JsonArticleApiResponseHandler;
import pt.sapo.classified.tools.responsehandler.JsonClassifiedApiResponseHandler;
import pt.sapo.classified.tools.responsehandler.JsonListArticleApiResponseHandler;
import pt.sapo.classified.tools.responsehandler.JsonListArticleCategoryApiResponseHandler;
import pt.sapo.classified.tools.responsehandler.JsonListClassifiedApiResponseHandler;
import pt.sapo.classified.tools.responsehandler.JsonListTaxonomiesApiResponseHandler;
import pt.sapo.classified.tools.responsehandler.JsonListUserApiResponseHandler;
import pt.sapo.classified.tools.responsehandler.JsonUserApiResponseHandler;

public class HttpClient {

    private static Logger log = LoggerFactory.getLogger(HttpClient.class);

    /**
     * The field is static, so there is one pool for the whole JVM, and any class in this package
     * can reach it. Its total is capped below, while the per-route limit stays at the library
     * default, which is lower than that cap. Many concurrent calls to one host can therefore wait
     * for a free connection.
     */
    static PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
    /**
     * Built once in the static block and shared by every instance; instances differ only in their
     * handler objects.
     */
    private static CloseableHttpClient httpclient;

    /**
     * Each handler turns a response into one result type, and each public GET method always passes
     * the same one of these fields. Because they are instance fields, two instances never share a
     * handler.
     */
    private final JsonClassifiedApiResponseHandler rspClassifiedHandler = new JsonClassifiedApiResponseHandler();
    private final JsonListClassifiedApiResponseHandler rspListClassifiedHandler = new JsonListClassifiedApiResponseHandler();
    private final JsonListTaxonomiesApiResponseHandler rspListTaxonomiesHandler = new JsonListTaxonomiesApiResponseHandler();
    private final JsonArticleApiResponseHandler rspArticleHandler = new JsonArticleApiResponseHandler();
    private final JsonListArticleApiResponseHandler rspListArticleHandler = new JsonListArticleApiResponseHandler();
    private final JsonUserApiResponseHandler rspUserHandler = new JsonUserApiResponseHandler();
    private final JsonListUserApiResponseHandler rspListUserHandler = new JsonListUserApiResponseHandler();
    private final JsonListArticleCategoryApiResponseHandler rspListArticleCategoryHandler = new JsonListArticleCategoryApiResponseHandler();

    static {
        // Caps open connections across all calls from all instances at 10.
        cm.setMaxTotal(10);

        // Optional proxy given as "host:port" or "http://host:port/"
        final String value = StringUtils.removeEnd(StringUtils.removeStart(System.getenv("http_proxy"), "http://"), "/");
        RequestConfig config = null;
        if (!StringUtils.isEmpty(value)) {
            // Once the scheme and the trailing slash are removed, any non-empty http_proxy must
            // have the form "host:port". A value with no colon gives an empty port, and
            // Integer.parseInt then throws during static initialisation, so the class fails to load.
            HttpHost proxy = new HttpHost(StringUtils.substringBefore(value, ":"),
                    Integer.parseInt(StringUtils.substringAfter(value, ":")), "http");

            // Through a proxy the read timeout is 10 s; the connect timeout is 5 s in both
            // branches.
            config = RequestConfig.custom().setProxy(proxy).setSocketTimeout(10000).setConnectTimeout(5000).build();
        } else {
            // Without a proxy, reads time out after 8 s instead of 10 s.
            config = RequestConfig.custom().setSocketTimeout(8000).setConnectTimeout(5000).build();
        }

        // Every request sent through this client uses the chosen config unless the request sets
        // its own.
        httpclient = HttpClients.custom().setDefaultRequestConfig(config).setConnectionManager(cm).build();
    }

    private ClassifiedAPI doHttpRequestClassifiedAPI(HttpRequestBase httpGet,
            JsonClassifiedApiResponseHandler rspHandler) {
        // A new context per call, so nothing the library stores in the context during one request
        // is seen by another.
        HttpContext context = new BasicHttpContext();

        try {
            long startTime = System.currentTimeMillis();
            // The three-argument execute hands the response to the handler and returns whatever
            // the handler returns. The library releases the connection back to the pool once the
            // handler finishes, whether it succeeds or throws.
            ClassifiedAPI result = httpclient.execute(httpGet, rspHandler, context);
            // The start time is taken before execute and the end after it returns, so the logged
            // time covers connecting, waiting for the response and the handler's parsing.
            log.info(String.format("TIME: [ %sms ] \t REQUEST: %s ", (System.currentTimeMillis() - startTime),
                    httpGet.getURI()));
            return result;
        } catch (Throwable t) {
            final Throwable r = ErrorAnalyser.findRootCause(t);
            log.error(String.format("Can't execute call to Canais API - %s%n", r.getMessage()));

            // Null is the only sign of failure, so callers must check for it; a handler that
            // itself returns null looks the same.
            return null;
        }
    }

    public ClassifiedAPI doHttpGetClassifiedAPI(String apiUrl) {
        // HttpGet(String) parses its argument with java.net.URI, which rejects a raw ">", so it is
        // percent-encoded first. For example, ...?price=>100 becomes ...?price=%3E100.
        if (StringUtils.contains(apiUrl, ">")) {
            apiUrl = StringUtils.replace(apiUrl, ">", URLEncoder.encode(">"));
        }

        // Any other character that URI rejects, such as a space, makes this constructor throw
        // IllegalArgumentException. That happens outside the try in the request method, so the
        // exception reaches the caller instead of becoming null.
        final HttpGet httpget = new HttpGet(apiUrl);
        return doHttpRequestClassifiedAPI(httpget, rspClassifiedHandler);
    }

    private ListClassifiedAPI doHttpRequestListClassifiedAPI(HttpRequestBase httpGet,
            JsonListClassifiedApiResponseHandler rspHandler) {

        HttpContext context = new BasicHttpContext();
        try {
            long startTime = System.currentTimeMillis();
            // Same flow as the single-classified request, with the list handler doing the parsing.
            ListClassifiedAPI result = httpclient.execute(httpGet, rspHandler, context);
            log.info(String.format("TIME: [ %sms ] \t REQUEST: [ %s ] ", (System.currentTimeMillis() - startTime),
                    httpGet.getURI()));
            return result;
        } catch (Throwable t) {
            final Throwable r = ErrorAnalyser.findRootCause(t);
            log.error(String.format("Can't execute call to Canais API - %s%n", r.getMessage()));

            return null;
        }
    }

    public ListClassifiedAPI doHttpGetListClassifiedAPI(String apiUrl) {
        if (StringUtils.contains(apiUrl, ">")) {
            apiUrl = StringUtils.replace(apiUrl, ">", URLEncoder.encode(">"));
        }

        HttpGet httpget = new HttpGet(apiUrl);
        // The handler is the instance's own list field, never one supplied by the caller.
        return doHttpRequestListClassifiedAPI(httpget, rspListClassifiedHandler);
    }

    private List<SimpleTaxonomie> doHttpRequestListTaxonomiesAPI(HttpRequestBase httpGet,
            JsonListTaxonomiesApiResponseHandler rspHandler) {
        HttpContext context = new BasicHttpContext();

        try {
            long startTime = System.currentTimeMillis();
            // The handler's list is returned as is, so callers iterating it must guard against the
            // null that replaces any failure.
            List<SimpleTaxonomie> result = httpclient.execute(httpGet, rspHandler, context);
            log.info(String.format("TIME: [ %sms ] \t REQUEST: [ %s ] ", (System.currentTimeMillis() - startTime),
                    httpGet.getURI()));
            return result;
        } catch (Throwable t) {
            final Throwable r = ErrorAnalyser.findRootCause(t);
            log.error(String.format("Can't execute call to Canais API - %s%n", r.getMessage()));

            return null;
        }
    }

    public List<SimpleTaxonomie> doHttpGetListTaxonomiesAPI(String apiUrl) {
        if (StringUtils.contains(apiUrl, ">")) {
            apiUrl = StringUtils.replace(apiUrl, ">", URLEncoder.encode(">"));
        }

        final HttpGet httpget = new HttpGet(apiUrl);
        // Encoding happens only here, so the private request methods expect a URI that is already
        // valid.
        return doHttpRequestListTaxonomiesAPI(httpget, rspListTaxonomiesHandler);
    }

    private ArticleAPI doHttpRequestArticleAPI(HttpRequestBase httpGet, JsonArticleApiResponseHandler rspHandler) {
        HttpContext context = new BasicHttpContext();

        try {
            long startTime = System.currentTimeMillis();
            // A failure here returns null after logging, exactly like the other request methods.
            ArticleAPI result = httpclient.execute(httpGet, rspHandler, context);
            log.info(String.format("TIME: [ %sms ] \t REQUEST: [ %s ] ", (System.currentTimeMillis() - startTime),
                    httpGet.getURI()));
            return result;
        } catch (Throwable t) {
            final Throwable r = ErrorAnalyser.findRootCause(t);
            log.error(String.format("Can't execute call to Canais API - %s%n", r.getMessage()));

            return null;
        }
    }

    public ArticleAPI doHttpGetArticleAPI(String apiUrl) {
        if (StringUtils.contains(apiUrl, ">")) {
            apiUrl = StringUtils.replace(apiUrl, ">", URLEncoder.encode(">"));
        }

        final HttpGet httpget = new HttpGet(apiUrl);
        // Only ">" is rewritten; other reserved or illegal characters must already be encoded by
        // the caller.
        return doHttpRequestArticleAPI(httpget, rspArticleHandler);
    }

    private ListArticleAPI doHttpRequestListArticleAPI(HttpRequestBase httpGet,
            JsonListArticleApiResponseHandler rspHandler) {
        HttpContext context = new BasicHttpContext();

        try {
            long startTime = System.currentTimeMillis();
            // Timing and error handling match the other request methods; only the result type
            // differs.
            ListArticleAPI result = httpclient.execute(httpGet, rspHandler, context);
            log.info(String.format("TIME: [ %sms ] \t REQUEST: [ %s ] ", (System.currentTimeMillis() - startTime),
                    httpGet.getURI()));
            return result;
        } catch (Throwable t) {
            final Throwable r = ErrorAnalyser.findRootCause(t);
            log.error(String.format("Can't execute call to Canais API - %s%n", r.getMessage()));

            return null;
        }
    }

    public ListArticleAPI doHttpGetListArticleAPI(String apiUrl) {
        if (StringUtils.contains(apiUrl, ">")) {
            apiUrl = StringUtils.replace(apiUrl, ">", URLEncoder.encode(">"));
        }

        HttpGet httpget = new HttpGet(apiUrl);
        // Each call builds a new HttpGet, so request objects are never reused between calls.
        return doHttpRequestListArticleAPI(httpget, rspListArticleHandler);
    }

    private UserAPI doHttpRequestUserAPI(HttpRequestBase httpGet, JsonUserApiResponseHandler rspHandler) {
        HttpContext context = new BasicHttpContext();

        try {
            long startTime = System.currentTimeMillis();
            // Parsing into a UserAPI is left entirely to the handler.
            UserAPI result = httpclient.execute(httpGet, rspHandler, context);
            log.info(String.format("TIME: [ %sms ] \t REQUEST: [ %s ] ", (System.currentTimeMillis() - startTime),
                    httpGet.getURI()));
            return result;
        } catch (Throwable t) {
            final Throwable r = ErrorAnalyser.findRootCause(t);
            log.error(String.format("Can't execute call to Canais API - %s%n", r.getMessage()));

            return null;
        }
    }

    public UserAPI doHttpGetUserAPI(String apiUrl) {
        if (StringUtils.contains(apiUrl, ">")) {
            apiUrl = StringUtils.replace(apiUrl, ">", URLEncoder.encode(">"));
        }

        final HttpGet httpget = new HttpGet(apiUrl);
        // Returns null when the request or parsing fails, so callers must check before using the
        // user.
        return doHttpRequestUserAPI(httpget, rspUserHandler);
    }

    private ListUserAPI doHttpRequestListUserAPI(HttpRequestBase httpGet, JsonListUserApiResponseHandler rspHandler) {
        HttpContext context = new BasicHttpContext();

        try {
            long startTime = System.currentTimeMillis();
            // Same execute-and-log sequence, producing the list-of-users result.
            ListUserAPI result = httpclient.execute(httpGet, rspHandler, context);
            log.info(String.format("TIME: [ %sms ] \t REQUEST: [ %s ] ", (System.currentTimeMillis() - startTime),
                    httpGet.getURI()));
            return result;
        } catch (Throwable t) {
            final Throwable r = ErrorAnalyser.findRootCause(t);
            log.error(String.format("Can't execute call to Canais API - %s%n", r.getMessage()));

            return null;
        }
    }

    public ListUserAPI doHttpGetListUserAPI(String apiUrl) {
        if (StringUtils.contains(apiUrl, ">")) {
            apiUrl = StringUtils.replace(apiUrl, ">", URLEncoder.encode(">"));
        }

        HttpGet httpget = new HttpGet(apiUrl);
        // Uses the list-user handler field held by this instance.
        return doHttpRequestListUserAPI(httpget, rspListUserHandler);
    }

    private List<ArticleCategoryAPI> doHttpRequestListArticleCategoryAPI(HttpRequestBase httpGet,
            JsonListArticleCategoryApiResponseHandler rspHandler) {

        // A new context per call, as in the other request methods.
        HttpContext context = new BasicHttpContext();
        try {
            long startTime = System.currentTimeMillis();
            // The handler returns category objects directly as a list.
            List<ArticleCategoryAPI> result = httpclient.execute(httpGet, rspHandler, context);
            log.info(String.format("TIME: [ %sms ] \t REQUEST: [ %s ] ", (System.currentTimeMillis() - startTime),
                    httpGet.getURI()));
            return result;
        } catch (Throwable t) {
            final Throwable r = ErrorAnalyser.findRootCause(t);
            log.error(String.format("Can't execute call to Canais API - %s%n", r.getMessage()));

            return null;
        }
    }

    /**
     * As with taxonomies, the result is a bare list, and null rather than an exception reports any
     * failure.
     */
    public List<ArticleCategoryAPI> doHttpGetListArticleCategoryAPI(String apiUrl) {
        if (StringUtils.contains(apiUrl, ">")) {
            apiUrl = StringUtils.replace(apiUrl, ">", URLEncoder.encode(">"));
        }

        HttpGet httpget = new HttpGet(apiUrl);
        // Uses the category handler; the returned list comes straight from it.
        return doHttpRequestListArticleCategoryAPI(httpget, rspListArticleCategoryHandler);
    }

}
