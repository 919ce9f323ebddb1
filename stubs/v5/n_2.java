package v5;

/* Stand-in for a Google Mobile Ads SDK native ad asset (obfuscated name kept). */
public class n_2 {
}
