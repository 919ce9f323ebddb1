package z6;

/* Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept); ads never fill. */
public class kr {
    public static kr d = new kr();
    public final Flags c = new Flags();

    /** Reads a flag; without a server every flag keeps its default. */
    public static class Flags {
        public <T> T a(ev<T> flag) {
            return flag.a;
        }
    }
}
