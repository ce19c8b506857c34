// Small stand-in for the outside library jp.kitec.* (no registry serves it).
// An image handle, told apart by identity only.
package jp.kitec.lib.kwt;

/**
 * An image handle; instances are compared by identity.
 */
public class KImage {
}
