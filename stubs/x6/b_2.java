package x6;

/* Stand-in for the Google Play services object wrapper (obfuscated name kept). */
public class b_2<T> {
    public b_2(T object) {
    }
}
