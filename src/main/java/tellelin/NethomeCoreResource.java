package tellelin;

import jp.kitec.lib.kwt.KFont;

/**
 * Shared drawing resources: the handle size, and the scale fonts that text is measured with.
 */
public class NethomeCoreResource
{
	/** Size of the handle marks that highlights draw. */
	public static final int MARKER_SIZE = 6;

	/** The size that scale fonts are measured at; text scales its metrics from it. */
	public static final int SCALEFONTSIZE = 100;

	/** Characters that vertical text turns a further -90 degrees: long vowels, dashes, brackets. */
	public static final String TATE_STRING = "ー－—―‐-～〜…‥（）()「」『』【】〔〕［］[]｛｝{}〈〉《》";

	/**
	 * The font of that label at SCALEFONTSIZE; a null label gives the default font.
	 */
	public static KFont getScaleFont(String label)
	{
		// A null label falls back to "Dialog". Every call makes a new font at SCALEFONTSIZE.
		return new KFont(label == null ? "Dialog" : label, 0, SCALEFONTSIZE);
	}
}
