package g5;

import java.util.Map;

/**
 * Stand-in for the Facebook SDK's share content value container: its values by key.
 */
public class g_2 {
    public final Map<String, Object> c;

    public g_2(Map<String, Object> c) {
        this.c = c;
    }
}
