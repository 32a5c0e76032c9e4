package kz.raldanor.okauto.Reborn.CommonComponents.Helpers;

/**
 * The one back-end setting: the system property "okauto.backend" (for instance http://127.0.0.1:8080)
 * points every URL the app names at that server, path and query kept. Unset, the URLs stay as written.
 */
public final class BackendUrl {
    private BackendUrl() {
    }

    public static String of(String url) {
        String backend = System.getProperty("okauto.backend");
        if (backend == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        int path = url.indexOf('/', scheme < 0 ? 0 : scheme + 3);
        return backend + (path < 0 ? "" : url.substring(path));
    }
}
