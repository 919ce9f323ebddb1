package androidx.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/* Stand-in for the Google Play services annotation of the same name (not in androidx.annotation). */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
