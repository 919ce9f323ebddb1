package j4;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's Graph response: its error (null when none) and its JSON body.
 */
public class s_2 {
    public final JSONObject c;
    public final j_2 e;

    public s_2(JSONObject c, j_2 e) {
        this.c = c;
        this.e = e;
    }
}
