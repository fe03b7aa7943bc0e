import java.io.IOException;
import java.io.Reader;

/**
 * Line reader over a Reader, since CLDC has no BufferedReader.
 */
public class Buffer {

	private Reader lector;

	public Buffer(Reader lector) {
		this.lector = lector;
	}

	// Returns the next line without its line end ("\n" or "\r\n"), or null at the end of the stream.
	public String readLine() throws IOException {
		int c = lector.read();
		if (c == -1) return null;
		StringBuffer linea = new StringBuffer();
		while (c != -1 && c != '\n') {
			if (c != '\r') linea.append((char)c);
			c = lector.read();
		}
		return linea.toString();
	}

}
