package plobalapps.android.baselib.model;

/**
 * The HTTP status code and body text of a backend call.
 */
public class ApiResponse {

    /**
     * Both values are fixed at construction; the body is whatever the caller passed.
     */
    private final int statusCode;
    private final String body;

    public ApiResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }
}
