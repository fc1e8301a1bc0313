package mitemex.dicenfa.dic;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

// reads newline-terminated lines from a stream
class LineReader {

	/**
	 * Reused for every line; reset at the start of each read.
	 */
	private ByteArrayOutputStream buf;

	private InputStream in;

	/**
	 * size is only the initial buffer capacity, not a line length limit.
	 */
	LineReader(InputStream in, int size) {
		buf = new ByteArrayOutputStream(size);
		this.in = in;
	}

	// return null if EOF is reached with nothing read
	String readLine() throws IOException {
		int b;
		String s;
		buf.reset();
		while (true) {
			b = in.read();
			switch (b) {
			case -1: {
				s = null;
				// An unterminated final line is still returned; a trailing newline yields no extra
				// empty line.
				if (0 < buf.size())
					s = buf.toString();
				return s;
			}
			case '\n': {
				return buf.toString();
			}
			default: {
				buf.write(b);
			}
			}
		}
	}

	void close() throws IOException {
		in.close();
		buf.close();
	}

}
