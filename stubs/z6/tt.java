package z6;

import java.util.HashSet;
import java.util.Set;

/* Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept); ads never fill. */
public class tt {
    /** Test device ids of the request. */
    public final Set<String> d = new HashSet<>();
}
