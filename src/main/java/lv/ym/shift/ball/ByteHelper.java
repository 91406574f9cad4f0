/*
 * Converts ints and longs to and from big-endian arrays using ByteBuffer's default order. It reads
 * and writes these values, and length-prefixed strings, on in-memory streams. Each read consumes
 * bytes exactly as the matching write produced them, with no type markers, so readers and writers
 * must agree on field order. An IOException is printed and leaves the read result at 0 or an empty
 * string.
 */
package lv.ym.shift.ball;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteHelper {

	public static byte[] toBytes(int i) {
		return ByteBuffer.allocate(4).putInt(i).array();
	}

	public static byte[] toBytes(long l) {
		return ByteBuffer.allocate(8).putLong(l).array();
	}

	/**
	 * Reads the first 4 bytes; a shorter array throws BufferUnderflowException.
	 */
	public static int intFromBytes(byte[] b) {
		return ByteBuffer.wrap(b).getInt();
	}

	public static long longFromBytes(byte[] b) {
		return ByteBuffer.wrap(b).getLong();
	}

	public static String readString(ByteArrayInputStream bais) {
		String str = "";

		try {
			int len = readInt(bais);
			byte b[] = new byte[len];
			bais.read(b);
			str = new String(b);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return str;
	}

	public static int readInt(ByteArrayInputStream bais) {
		int res = 0;

		try {
			byte[] b = new byte[4];
			bais.read(b);
			res = intFromBytes(b);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * Consumes 8 bytes from the stream, the long that write(long) wrote.
	 */
	public static long readLong(ByteArrayInputStream bais) {

		long res = 0;

		try {
			byte[] b = new byte[8];
			bais.read(b);
			res = longFromBytes(b);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return res;
	}

	public static void write(ByteArrayOutputStream baos, int i) {
		try {
			baos.write(toBytes(i));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void write(ByteArrayOutputStream baos, long l) {
		try {
			baos.write(toBytes(l));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void write(ByteArrayOutputStream baos, String s) {
		// Encodes with the platform default charset, the same one readString decodes with.
		byte[] b = s.getBytes();
		write(baos, b.length);
		try {
			baos.write(b);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
