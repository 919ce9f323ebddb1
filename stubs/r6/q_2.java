package r6;

/* Stand-in for the Google Play services preconditions (obfuscated name kept). */
public class q_2 {
    public static <T> T j(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
