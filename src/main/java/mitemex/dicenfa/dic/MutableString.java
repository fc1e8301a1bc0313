/*
 * A reusable char buffer: each init overwrites the content and reallocates value only when it is
 * too short, so charArray can return an array longer than length. compareTo orders by char values
 * and puts a proper prefix first.
 */
package mitemex.dicenfa.dic;

public class MutableString {
	protected int length;

	protected char[] value;

	public MutableString() {
	}

	public MutableString(String str) {
		init(str);
	}

	public char[] charArray() {
		return value;
	}

	public int length() {
		return length;
	}

	private void ensureCapacity(int size) {
		if (null == value || value.length < size)
			value = new char[size];
	}

	public void init(String str) {
		length = str.length();
		ensureCapacity(length);
		str.getChars(0, length, value, 0);
	}

	public void init(char[] arr, int offset, int len) {
		ensureCapacity(len);
		System.arraycopy(arr, offset, value, 0, len);
		length = len;
	}

	public void init(byte[] arr, int offset, int len) {
		ensureCapacity(len);
		// Each byte is widened as unsigned, so byte -1 becomes char 255 rather than a negative
		// value.
		for (int i = 0; i < len; ++i, ++offset)
			value[i] = (char) (arr[offset] & 0xff);
		length = len;
	}

	public int compareTo(MutableString another) {
		int k = Math.min(length, another.length);
		char[] v1 = value;
		char[] v2 = another.value;

		int i = 0;
		while (i < k) {
			char c1 = v1[i];
			char c2 = v2[i];
			if (c1 != c2) {
				return c1 - c2;
			}
			i++;
		}
		return length - another.length;
	}

	public String toString() {
		return new String(value, 0, length);
	}

}
