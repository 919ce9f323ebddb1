package constants;

/**
 * Values the screens hand to each other.
 */
public class AppConstants {
    /** The "PassValue" mode of U_SelectAudio that merges the picked songs. */
    public static final String MERGE_AUDIO = "MERGE_AUDIO";
}
