// Stand-in for OkHttp's Request as its Builder builds it (Request(Builder) is internal to okhttp3).
package http;

public final class HttpRequest {
    public HttpRequest(final Object builder) {
    }
}
