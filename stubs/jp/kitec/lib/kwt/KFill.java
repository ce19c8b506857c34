// Small stand-in for the outside library jp.kitec.* (no registry serves it).
// Base type for anything a shape can be painted with.
package jp.kitec.lib.kwt;

/**
 * A paint used to draw or fill shapes.
 */
public class KFill {
}
