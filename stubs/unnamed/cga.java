package unnamed;

/** Stand-in for an OkGo-style response (renamed cga): a() is the body, b() the failure or null. */
public class cga<T> {
    private final T body;
    private final Throwable exception;

    public cga(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T a() {
        return body;
    }

    public Throwable b() {
        return exception;
    }
}
