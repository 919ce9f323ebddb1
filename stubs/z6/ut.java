package z6;

import java.util.HashSet;
import java.util.Set;

/* Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept); ads never fill. */
public class ut {
    public final Set<String> testDevices;

    public ut(tt builder) {
        this.testDevices = new HashSet<>(builder.d);
    }
}
