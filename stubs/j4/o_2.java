package j4;

/**
 * Stand-in for the Facebook SDK's Graph request type; only its response callback is used here.
 */
public class o_2 {
    /** Stand-in for the request's callback: receives the finished response. */
    public interface b_2 {
        void a(s_2 response);
    }
}
