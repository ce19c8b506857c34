// Small stand-in for the outside library jp.kitec.* (no registry serves it).
// A line style, told apart by identity only.
package jp.kitec.lib.kwt;

/**
 * A line style; instances are compared by identity.
 */
public class KLineType {
}
