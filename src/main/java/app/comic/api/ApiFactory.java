package app.comic.api;

public final class ApiFactory {
    private static final String SERVER_URL = "https://api.server.example";

    public static ComicApi create() {
        return RetrofitProvider.get(SERVER_URL)
                .a(ComicApi.class);
    }

}
