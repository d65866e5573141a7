/*
 * Buffers one save record at a time in static streams. Writing goes to memory and reaches the file
 * named after the record in dir only on Close, while reading loads the whole file first. Only one
 * record is open at once, because Open closes the previous one and flushes it if it was being
 * written. Errors are swallowed: writes fail silently and reads give 0.
 */
package com.caltara.game.vpokerbattle.lib;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

// Save records, one file per name in dir. Open, read or write in order, Close.
public class ClbRms {
	public static File dir;
	static String name;
	static ByteArrayOutputStream bytes;
	static DataOutputStream out;
	static DataInputStream in;

	public static boolean Open(String recName, boolean write) {
		// Flushes any record still open for writing before name changes, since Close writes to the
		// file of the current name.
		Close();
		name = recName;
		if (write) {
			bytes = new ByteArrayOutputStream();
			out = new DataOutputStream(bytes);
			return true;
		}
		try {
			in = new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(new File(dir, name).toPath())));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static void Close() {
		if (out != null) {
			// The file is replaced only when a record is open for writing; if this write fails,
			// the buffer is still dropped below, so that data is gone.
			try (FileOutputStream f = new FileOutputStream(new File(dir, name))) {
				f.write(bytes.toByteArray());
			} catch (Exception e) {
			}
		}
		out = null;
		in = null;
		bytes = null;
	}

	public static boolean Delete(String recName) {
		return new File(dir, recName).delete();
	}

	public static void writeByte(int v) {
		try { out.writeByte(v); } catch (Exception e) { }
	}

	public static void writeShort(int v) {
		try { out.writeShort(v); } catch (Exception e) { }
	}

	public static void writeInt(int v) {
		try { out.writeInt(v); } catch (Exception e) { }
	}

	public static void writeLong(long v) {
		try { out.writeLong(v); } catch (Exception e) { }
	}

	public static void writeByteArray(byte[] arr, int off, int n) {
		for (int i = off; i < off + n; i++) writeByte(arr[i]);
	}

	public static void writeLongArray(long[] arr, int off, int n) {
		for (int i = off; i < off + n; i++) writeLong(arr[i]);
	}

	// Reads past the end give 0.
	public static int readByte() {
		// readByte sign-extends, so the byte 0xFF reads as -1.
		try { return in.readByte(); } catch (Exception e) { return 0; }
	}

	public static int readShort() {
		try { return in.readShort(); } catch (Exception e) { return 0; }
	}

	public static int readInt() {
		try { return in.readInt(); } catch (Exception e) { return 0; }
	}

	public static long readLong() {
		try { return in.readLong(); } catch (Exception e) { return 0; }
	}

	public static void readByteArray(byte[] arr, int off, int n) {
		for (int i = off; i < off + n; i++) arr[i] = (byte) readByte();
	}

	public static void readLongArray(long[] arr, int off, int n) {
		for (int i = off; i < off + n; i++) arr[i] = readLong();
	}
}
