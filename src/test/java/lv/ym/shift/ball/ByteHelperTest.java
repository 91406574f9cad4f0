/*
 * Checks ByteHelper's int, long and string round trip, reading in the order written.
 */
package lv.ym.shift.ball;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class ByteHelperTest {

	@Test
	public void intLongAndStringReadBackAsWritten() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteHelper.write(out, 7);
		// 1L << 40 has its set bit above the low 32 bits, so a long truncated to an int would not
		// read back equal.
		ByteHelper.write(out, 1L << 40);
		ByteHelper.write(out, "shift");
		ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
		assertEquals(7, ByteHelper.readInt(in));
		assertEquals(1L << 40, ByteHelper.readLong(in));
		assertEquals("shift", ByteHelper.readString(in));
	}
}
