package z6;

/* Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept): a flag with its default value. */
public class ev<T> {
    public final T a;

    public ev(T defaultValue) {
        this.a = defaultValue;
    }
}
