package app.imagedecode;

/**
 * How a decoded resource is written to the disk cache: its source data, the transformed
 * resource, or not at all.
 */
public enum EncodeStrategy {
    SOURCE,
    TRANSFORMED,
    NONE
}
