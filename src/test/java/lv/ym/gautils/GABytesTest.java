/*
 * Writes an int, a long and a string with GABytes into one stream and reads them back in the same
 * order, which checks that each read consumes exactly what its write produced.
 */
package lv.ym.gautils;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class GABytesTest {

	@Test
	public void intLongAndStringReadBackAsWritten() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GABytes.write(out, 7);
		GABytes.write(out, 5L);
		GABytes.write(out, "shift");
		ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
		assertEquals(7, GABytes.readInt(in));
		assertEquals(5L, GABytes.readLong(in));
		assertEquals("shift", GABytes.readString(in));
	}
}
