/*
 * Static helpers that turn ints, longs and strings into big-endian bytes and read them back from
 * in-memory byte streams. A string is written as a 4-byte length followed by its bytes in the
 * platform default charset. The reads are purely positional, so they must be called in the same
 * order as the writes. On an IOException the stack trace is printed, and a read then returns 0 or
 * an empty string.
 */
package lv.ym.gautils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class GABytes {
	
	public static byte[] toBytes(int i) {
		return ByteBuffer.allocate(4).putInt(i).array();
	}

	public static byte[] toBytes(long l) {
		return ByteBuffer.allocate(8).putLong(l).array();
	}	

	public static int intFromBytes(byte[] b) {
		return ByteBuffer.wrap(b).getInt();
	}

	public static long longFromBytes(byte[] b) {
		return ByteBuffer.wrap(b).getLong();
	}
	
	/**
	 * Reads the length prefix and then that many bytes; the length counts encoded bytes, not
	 * characters.
	 */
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
			// If fewer than 4 bytes remain, the unfilled slots stay zero.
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
		byte[] b = s.getBytes();
		write(baos, b.length);
		try {
			baos.write(b);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}	

}
