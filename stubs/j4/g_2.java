package j4;

/**
 * Stand-in for the Facebook SDK's unchecked exception.
 */
public class g_2 extends RuntimeException {
    public g_2(String message) {
        super(message);
    }

    public g_2(String message, Throwable cause) {
        super(message, cause);
    }
}
