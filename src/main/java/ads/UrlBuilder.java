package ads;

/**
 * Base URL of the app-config server, ending in "/". The app's own server address can't be had; here it comes from
 * the setting config.base.url (a system property; stubs/configserver.ConfigServer prints the one it serves), which
 * points at this machine's loopback.
 */
public class UrlBuilder {
    public static final String BASE_URL_PROPERTY = "config.base.url";

    /** The base URL followed by path. */
    public static String buildBaseUrl(String path) {
        return System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:8765/") + path;
    }
}
