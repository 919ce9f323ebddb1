package j4;

/**
 * Stand-in for the Facebook SDK's request error: an error code, type and message.
 */
public class j_2 {
    public final int code;
    public final String type;
    public final String message;

    public j_2(int code, String type, String message) {
        this.code = code;
        this.type = type;
        this.message = message;
    }
}
