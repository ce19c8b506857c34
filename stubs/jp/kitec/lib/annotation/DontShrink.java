// Small stand-in for the outside library jp.kitec.* (no registry serves it).
// DontShrink is a marker annotation that tells code shrinkers to keep the marked type.
package jp.kitec.lib.annotation;

/**
 * Marker annotation: the marked type should be kept by code shrinkers.
 */
public @interface DontShrink {
}
