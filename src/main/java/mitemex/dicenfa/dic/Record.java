package mitemex.dicenfa.dic;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One dictionary record: word bytes, a tab, then translation bytes, ended by a zero byte.
 */
public class Record {
	
	public static final int EN_FA_DELIMITER=9;
	
	public static final int END_OF_RECORD =0;
	
	private byte[] buf;

	/**
	 * Caches getWord until the next readFrom.
	 */
	private boolean wordStrFlag;

	private MutableString wordStr;

	/**
	 * Index of the first tab in buf, or -1 if none was read.
	 */
	private int delim;

	private int size;
	
	/**
	 * Package-visible and never set here.
	 */
	int number;
	
	public Record(int initialCapacity) {
		delim=-1;
		wordStr= new MutableString();
		wordStrFlag=false;
		buf= new byte[initialCapacity];
	}

	public int size() {
		return size;
	}
	
	public void writeTo(OutputStream out) throws IOException {
		out.write(buf, 0, size);
	}
	
	/**
	 * <p>
	 * compares the word of this record with the given word.<br><br>
	 * </p>
	 * @param arr is char[].
	 * @param len is size char[].
	 * @return a negative integer, zero, or a positive integer as the
	 *         specified word is greater than, equal to, or less than this word.
	 */
	public int compareWordWith(char[] arr, int len) {
		// Firstly find smaller len(word and find word's) .
		int wordLength = wordLength();
		int k = Math.min(wordLength, len);
		byte[] buf = this.buf;

		int i = 0;
		while (i < k) {
			// java byte is signed .
			int c1 = buf[i] & 0xff;
			int c2 = arr[i];

			if (c1 != c2) { // check equal chars.
				return c1 - c2;
			}
			i++;
		}
		/* 
		 * if one of them finished before other, <br>
		 * return difference of lengths so the shorter one sorts first.
		 */
		return wordLength - len;
	}

	// skips count records, stopping early at end of stream
	public static void skip(InputStream in, int count) throws IOException {
		int b;
		if(0<count){
			while (true) {
				b=in.read();
				switch (b) {
				case -1: {
					return;
				}
				case END_OF_RECORD: {
					// Falls through to default, which only breaks out of the switch.
					if(--count==0)
						return;
				}
				default: {
					break;
				}
				}
			}
		}
	}

	/**
	 * @return return true if a record was read, otherwise return false.<br>
	 *         <br><br>
	 *         <p>
	 *         reads bytes up to the end-of-record byte,<br>
	 *         the first tab separates the word from its translation.<br><br>
	 *         note: <br>
	 *         the method is synchronized.<br>
	 *         </p>
	 */
	public synchronized boolean readFrom(InputStream in) throws IOException {
		int b;
		byte[] buf;
		int size;
		boolean retVal;
		
		size=0;
		retVal=false;
		buf = this.buf;
		
		// Reset before reading so a record without a tab leaves delim at -1.
		delim=-1;
		wordStrFlag=false;

		while (true) {
			b=in.read();
			switch (b) {
			case -1: {
				if (0 < size)
					retVal=true;
				// At end of stream a partial record still counts as read; an empty one does not.
				break;
			}
			case END_OF_RECORD: {
				retVal=true;
				break;
			}
			case EN_FA_DELIMITER: {
				if(-1==delim){
					delim = size;
				}
			}
			default: {
				if(size== buf.length){
					// Doubling; for example 64 bytes grow to 128. An initial capacity of 0 never
					// grows.
					byte[] newBuf= new byte[size<<1];
					System.arraycopy(buf, 0, newBuf, 0, size);
					this.buf =newBuf;
					buf=newBuf;
				}
				// The zero end-of-record byte is never stored.
				buf[size++]=(byte)b;
				continue;
			}
			}
			// Reached only after the switch breaks, on end of record or end of stream.
			this.size=size;
			return retVal;
		}
	}

	// a record with no tab is all word
	private int wordLength() {
		return -1 == delim ? size : delim;
	}

	public synchronized MutableString getWord() {
		if (!wordStrFlag) {
			wordStr.init(buf, 0, wordLength());
				wordStrFlag = true;
		}
		return wordStr;
	}
	
	public synchronized void getTranslation(MutableString m) {
		// Translation is everything after the first tab; for size 10 and delim 3 that is 6 bytes
		// from index 4.
		m.init(buf, delim+1, size-delim-1);
	}
	
}
