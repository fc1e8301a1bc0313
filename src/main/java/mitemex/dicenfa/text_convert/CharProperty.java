/*
 * Pairs a character's first glyph code with how many consecutive glyph codes it owns.
 */
package mitemex.dicenfa.text_convert;

class CharProperty {
	int code;
	int glyphs;
	CharProperty(int code, int glyphs){
		this.code = code;
		this.glyphs = glyphs;
	}
}
