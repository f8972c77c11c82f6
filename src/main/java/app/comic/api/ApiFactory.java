package app.comic.api;

public final class ApiFactory {
    private static final String SERVER_URL = "https://api.server.example";

    public static ComicApi create() {
        // runs and tests point the app at the API server's replacement (stubs/server) with kankan.api.url
        return ApiClient.createRetrofit(System.getProperty("kankan.api.url", SERVER_URL))
                .create(ComicApi.class);
    }

}
