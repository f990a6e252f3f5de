package utils;

/**
 * Declared by PlayScreen and never used: its images are all drawables set directly.
 */
public class ImageLoader {
}
