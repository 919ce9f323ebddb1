package g5;

import java.util.Map;

/**
 * Stand-in for the Facebook SDK's share action content: its values by key.
 */
public class e_2 {
    public final Map<String, Object> c;

    public e_2(Map<String, Object> c) {
        this.c = c;
    }
}
