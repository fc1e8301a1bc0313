/*
 * Turns text into glyph codes and back into display characters. initMap parses charTable into map,
 * one entry per character with its own run of glyph codes, and fills charset so that charset[code]
 * is the character shown for that code. convertWord walks the text, picks each character's glyph
 * from whether its neighbours join, reorders each newline-terminated line with java.text.Bidi,
 * then maps the codes through charset. convertCodeToString maps already coded text to characters,
 * reading the same map and charset that the constructor builds first.
 */
package mitemex.dicenfa.text_convert;

import android.content.Context;

import mitemex.dicenfa.dic.MutableString;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.Bidi;
import java.util.Vector;

public class ConvertCharSet { 
	
	Vector map;
	Vector translate;
	char[] charset;
	int charsetSize;
	static ConvertCharSet owner = null;
	boolean isRegistered=false;
	
	boolean isMainPage = false;
	/**
	 * A character listed twice gets a fresh code run each time, and getCharProperty keeps the
	 * later entry.
	 */
	String charTable="  1\n~ 1\n  1\n" + "` 1\n" + "! 1\n" + "@ 1\n" +
			"# 1\n" + 
			"$ 1\n" + "% 1\n" + "^ 1\n" + "& 1\n" + "* 1\n" + "- 1\n" +
			"_ 1\n" + "+ 1\n" + "= 1\n" + "\\ 1\n" + "| 1\n" + "/ 1\n" + "? 1\n" +
			") 1\n" + "( 1\n" + "] 1\n" + "[ 1\n" + "{ 1\n" + "} 1\n" +
			"< 1\n" + "> 1\n" + ", 1\n" + ". 1\n" + ": 1\n" + "; 1\n" +
			"' 1\n" + "\" 1\n" +
			"\u060C 1\n" + "\u061F 1\n" + "A 1\n" + "B 1\n" + "C 1\n" + "D 1\n" +
			"E 1\n" + "F 1\n" + "G 1\n" + "H 1\n" + "I 1\n" + "J 1\n" + "K 1\n" +
			"L 1\n" + "M 1\n" + "N 1\n" + "O 1\n" + "P 1\n" + "Q 1\n" 
			+ "R 1\n" + "S 1\n" + "T 1\n" + "U 1\n" + "V 1\n" + "W 1\n" 
			+ "X 1\n" + "Y 1\n" + "Z 1\n" + "a 1\n" + "b 1\n" 
			+ "c 1\n" + "d 1\n" + "e 1\n" + "f 1\n" + "g 1\n" 
			+ "h 1\n" + "i 1\n" + "j 1\n" + "k 1\n" + "l 1\n" 
			+ "m 1\n" + "n 1\n" + "o 1\n" + "p 1\n" + "q 1\n" 
			+ "r 1\n" + "s 1\n" + "t 1\n" + "u 1\n" + "v 1\n" 
			+ "w 1\n" + "x 1\n" + "y 1\n" + "z 1\n"
			+"0 1\n" + "1 1\n" + "2 1\n" + "3 1\n" + 
			"4 1\n" + "5 1\n" + "6 1\n" + "7 1\n" + "8 1\n" + "9 1\n" + 
			"\u0626 4 FE89\n" + "\u0627 2 FE8D\n" + "\u0622 2 FE81\n" +
			"\u0628 4 FE8F\n" + "\u067E 4 FB56\n" + "\u062A 4 FE95\n" +
			"\u062B 4 FE99\n" + "\u062C 4 FE9D\n" + "\u0686 4 FB7A\n" +
			"\u062D 4 FEA1\n" + "\u062E 4 FEA5\n" + "\u062F 2 FEA9\n" +
			"\u0630 2 FEAB\n" + "\u0631 2 FEAD\n" + "\u0632 2 FEAF\n" +
			"\u0698 2 FB8A\n" + "\u0633 4 FEB1\n" + "\u0634 4 FEB5\n" +
			"\u0635 4 FEB9\n" + "\u0636 4 FEBD\n" + "\u0637 4 FEC1\n" +
			"\u0638 4 FEC5\n" + "\u0639 4 FEC9\n" + "\u063A 4 FECD\n" +
			"\u0641 4 FED1\n" + "\u0642 4 FED5\n" + "\u06A9 4 FED9\n" +
			"\u06AF 4 FB92\n" + "\u0644 4 FEDD\n" + "\u0645 4 FEE1\n" +
			"\u0646 4 FEE5\n" + "\u0648 2 FEED\n" + "\u0647 4 FEE9\n" +
			"\u06CC 4 FEF1\n" + "\u064A 4 FEF1\n" + "\u0626 4 FE89\n"+
			"\u0643 4 FED9\n"
			;

	
	/**
	 * Builds a fresh converter on every call, so each call parses charTable again.
	 */
	public static ConvertCharSet getConvertCharSet(Context context) {
			return new ConvertCharSet(context);
	}
	
	public ConvertCharSet(Context context) {
		
		map = new Vector();
		translate = new Vector();
		// The newline slot plus every glyph count in charTable must fit in these 600 slots, or
		// initMap stops at the overflowing line with a printed exception.
		charset=new char[600];
		charsetSize=0;		
		isRegistered=false;
		
		initMap();
	}
	
	/**
	 * Converts text to glyph codes line by line, then maps each code through charset. A
	 * character's glyph depends on two flags: previousIsFJ, true when the character before has
	 * four glyphs, and nextIsRJ, true when the next one has more than one.
	 */
	public String convertWord(String means) {
		char[] ret=null;
		try{
			Vector out = new Vector();
			CharProperty nextCP = null;
			int index=0;
			StringBuilder translation = new StringBuilder(503*4);
			// Sized to at least the whole input, so one line's bytes, newline included, never
			// exceed the buffer.
			ByteBuffer encodedTrans = ByteBuffer.allocate(Math.max(503*4, means.length()));
			Bidi bidi;
			lines:
			while (true) {
				translation.setLength(0);
				((Buffer) encodedTrans).clear();
				// previousIsFJ restarts false on each line, so a line's first character never
				// takes a form joined to its predecessor.
				boolean nextIsRJ, previousIsFJ = false;
				int current;
				if(index<means.length()){
					current=means.charAt(index++);
				}
				else{
					current=-1;
				}
				CharProperty currentCP = getCharProperty(current);
				while (true) {
					int nextChar;
					if(index<means.length()){
						nextChar = means.charAt(index++);
					}
					else{
						nextChar=-1;
					}
					// current becomes -1 once the text is used up, either at the top of a line or
					// after the last character; both loops then end, and a last line without '\n'
					// skips the Bidi pass and keeps its logical order.
					if (-1 == current)
						break lines;
					if(-1==nextChar){
						nextIsRJ = false;
					}
					else{	
						nextCP = getCharProperty(nextChar);
						nextIsRJ = isRJ(nextCP);
					}
					translation.append((char) current);
					// Glyph index 3 when both neighbours join, 1 when only the previous one does,
					// 2 when only the next one does, 0 otherwise. Example: a four-glyph letter
					// with code 100 between two four-glyph letters becomes 103.
					if (previousIsFJ)
						if (nextIsRJ)
							current = getGlyphCode(currentCP, 3);
						else
							current = getGlyphCode(currentCP, 1);
					else if (nextIsRJ)
						current = getGlyphCode(currentCP, 2);
					else
						current = getGlyphCode(currentCP, 0);
					// encodedTrans keeps only the low 8 bits of the code for the Bidi pass, while
					// out keeps the full value until the line is rewritten.
					encodedTrans.put((byte) current);
					out.addElement(current);
					if (nextChar == '\n') {
						translation.append('\n');
						// nextCP here is the newline entry, code 0; adding it to both buffers
						// keeps translation, encodedTrans and the line's part of out aligned
						// position for position.
						encodedTrans.put((byte) nextCP.code);
						out.addElement(nextCP.code);
						// A right-to-left base direction gives left-to-right runs, such as Latin
						// letters or digits, even levels.
						bidi = new Bidi(translation.toString(), Bidi.DIRECTION_RIGHT_TO_LEFT);
						// The line's glyphs in out start at lineStart. Left-to-right runs are
						// written back reversed, and in right-to-left runs each bracket, codes
						// 0x15 to 0x1c in pairs such as ')' and '(', is swapped for its mirror.
						int lineStart = out.size() - encodedTrans.position();
						for (int r = 0; r < bidi.getRunCount(); r++) {
							int i = bidi.getRunStart(r);
							int j = bidi.getRunLimit(r) - 1;
							// Example: an even-level run at positions 2 to 4 stores bytes 4, 3 and
							// 2 at out indices lineStart+2 to lineStart+4.
							if (0 == (bidi.getRunLevel(r) & 0x01)) {
								int k = lineStart + i;
								while (j >= i) {
									out.set(k++, encodedTrans.get(j--) & 0xff);
								}
							} else {
								while (i <= j) {
									byte b = encodedTrans.get(i);
									// An odd code moves up one and an even code down one: 0x15
									// becomes 0x16 and 0x16 becomes 0x15.
									if (b >= 0x15 && b <= 0x1c)
										b += ((b & 0x01) != 0) ? 1 : -1;
									out.set(lineStart + i, b & 0xff);
									i++;
								}
							}
						}
						// The outer loop then starts the next line from the character after the
						// newline and resets both buffers.
						break;
					}
					// nextCP is carried over so each character is looked up only once.
					previousIsFJ = isFJ(currentCP);
					current = nextChar;
					currentCP = nextCP;
				}
			}
	  
	        // out holds boxed Integers; each is narrowed to a char code for the charset lookup
	        // below.
	        ret= new char[out.size()];
	        for (int i=0;i<out.size(); i++)
	        	ret[i]=(char)((Integer) out.elementAt(i)).intValue();
	    }catch(Exception e) {
	        e.printStackTrace();
	   }
		// Code 0 is the newline entry that initMap adds first, so it maps back to '\n' rather than
		// to charset[0], which holds a space.
		String str="";
		for (int i=0; i<ret.length; i++){
			if (ret[i]==0)
				str+='\n';
			else
				str+=charset[ret[i]];
		}
		return str;
	}
	
	/**
	 * A len of -1 uses ret.length(); any other len is read straight from charArray, which may hold
	 * more chars than the string's length.
	 */
	public String convertCodeToString (MutableString ret, int len) {
		int leng;
		if(len==-1)
			leng=ret.length();
		else
			leng=len;
		String str="";
		char[] means = ret.charArray();
		for (int i=0; i<leng; i++){
			if (means[i]==0){
				str+='\n';
			}
			else{
				int index=means[i];
				if(charset[index+17]=='%')
					System.out.println("to char set peda kard");
				// Slots of charset that initMap never filled hold 0 and come out as a space.
				if(index==0xCA)
					str+='1';
				else if(charset[index+17]!=0)
					str+=charset[index+17];
				else
					str+=" ";
			}
		}
		return str;
	}
	
	/**
	 * Reads the named resource as UTF-8 text, one char at a time, before converting it; any
	 * exception is printed and leaves the result null, and the reader is closed in finally either
	 * way.
	 */
	private byte[] convertDic(String fileName){
		InputStreamReader mapFile = null;
		byte[] ret=null;
		try{
			mapFile = new InputStreamReader(this.getClass().getResourceAsStream(fileName), "UTF-8");
			String means="";
			while(true){
				int c=mapFile.read();
				if(c==-1)
					break;
				means+=(char)c;
			}
			ret = this.convertDic(means);
        }catch(Exception e) {
        		e.printStackTrace();
        }
		finally
		{
			if (mapFile!=null)
				try {
					mapFile.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
		}
		return ret;
	}
	
	/**
	 * Parses charTable line by line and hands out consecutive code runs in table order. The
	 * newline entry comes first with code 0 and a space in charset[0], so the first table line,
	 * the space, gets code 1.
	 */
	private void initMap(){
	    InputStreamReader mapFile = null;
	    try {
	    		InputStream is = new ByteArrayInputStream(charTable.getBytes("UTF-8"));
	    		mapFile=new InputStreamReader( is, "UTF-8");
	        	int code=0;
	        	
	        	map.addElement(new char2CharProperty('\n', new CharProperty(code++, 1)));
	        	charset[charsetSize++]=' ';
	        	while (true) {
	        		StringBuilder line = null;
	        		while(true) {
	        			int li=mapFile.read();
	        			if (-1 == li  || '\n' == li ) {
	        				break;
	        			}
	        			if (null == line)
	        				line = new StringBuilder();
	        			line.append((char)li);
	        		}
	                // line stays null only when no character was read before end of input, which
	                // ends parsing.
	                if(null==line)
	                	break;
	                // each line: character, glyph count and, for shaped letters, the first glyph in hex
	                int len=line.charAt(2)-48;
	                // Example: with code at 140, a line with count 4 gets codes 140 to 143, and
	                // the next line starts at 144.
	                CharProperty cp=new CharProperty(code, len);
	                code+=len;
	                int firstChar;
	                // Single-glyph lines show the character itself; multi-glyph lines fill charset
	                // with the hex value and the values after it, one per glyph.
	                if (len > 1)
	                	firstChar = Integer.parseInt(line.substring(4,8), 16);
	                else
	                	firstChar=line.charAt(0);
	                for(int i=0;i<len;i++) {
	                	charset[charsetSize++]=(char)firstChar++;
	                }
	                // Entries are appended in table order, which getCharProperty relies on: index
	                // 1 is the first table line.
	                map.addElement(new char2CharProperty(line.charAt(0), cp));	                
	        	}
	        	mapFile.close();
	    } catch (Exception ex) {
			ex.printStackTrace();
		} 
	}

	/**
	 * True only for four-glyph entries; convertWord tests it on the character before the current
	 * one.
	 */
	private static boolean isFJ(CharProperty cp) {
		return cp.glyphs == 4;
	}

	/**
	 * True for any entry with more than one glyph, two-glyph letters included; single-glyph digits
	 * and punctuation give false.
	 */
	private static boolean isRJ(CharProperty cp) {
		return cp.glyphs != 1;
	}

	/**
	 * Scans every entry without stopping at the first match, so a duplicated character resolves to
	 * its last entry; '\n' matches the first entry, code 0.
	 */
	private CharProperty getCharProperty(int c) throws Exception
	{
		CharProperty cp = null;
		for (int i = 0; i < map.size(); i++){
			if(((char2CharProperty)map.elementAt(i)).chr == c){
				cp = ((char2CharProperty)map.elementAt(i)).property;
			}
		}
		if(cp == null){
			// Unknown characters fall back to the second entry, the first line of charTable.
			cp = ((char2CharProperty)map.elementAt(1)).property;
		}
		return cp;
	}

	/**
	 * Single-glyph entries always give their code. Two-glyph entries fold indices 2 and 3 to 0 and
	 * 1, so only the previous neighbour matters. Example: code 140 with glyph 3 gives 141.
	 */
	private static int getGlyphCode(CharProperty cp, int glyph) {
		int ret=0;
		switch (cp.glyphs) {
		case 1:
			ret= cp.code;
			break;
		case 2:
			if (glyph > 1)
				glyph -= 2;
			ret= cp.code + glyph;
			break;
		default:
			ret= cp.code + glyph;
			break;
		}
		return ret;
	}
}
