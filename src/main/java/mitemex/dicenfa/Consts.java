package mitemex.dicenfa;

/**
 * Holds default font sizes used when no font-size preference is stored.
 */
public class Consts {
	public static int defaultSearchFont = 30;
	public static int defaultViewFont = 30;
}
