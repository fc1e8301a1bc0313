/*
 * Lookup entry linking one character to its glyph property in the converter's map.
 */
package mitemex.dicenfa.text_convert;

public class char2CharProperty {
	    CharProperty property;
	    char chr;
	    char2CharProperty(char chr, CharProperty p) {
	        property=p;
	        this.chr=chr;
	   }
}
