/*
 * Bundles the shared random source, the XOR value cipher for packed fields, shuffles, array fills
 * and small number helpers. Packing and unpacking are the same XOR, so a value packed under one
 * key must be unpacked under the same key and at the same width.
 */
package com.caltara.game.vpokerbattle.lib;

import java.util.Random;

public class ClbUtil {
	public static Random rand = new Random();

	// The value cipher: XOR with bits of the key, so packing twice gives the value back.
	static long Mask(int key) {
		// key * 0x9E3779B1 is an int product that wraps before the shift and forms the high 32
		// bits; the low 32 bits are the key itself, so a narrower type is XORed only with the
		// key's low bits.
		return ((long) (key * 0x9E3779B1) << 32) ^ (key & 0xFFFFFFFFL);
	}

	public static byte PackValueCipher(int key, byte v) {
		// Only the low 8 bits of the key affect a byte, and only the low 16 affect a short.
		return (byte) (v ^ Mask(key));
	}

	public static short PackValueCipher(int key, short v) {
		return (short) (v ^ Mask(key));
	}

	public static int PackValueCipher(int key, int v) {
		return (int) (v ^ Mask(key));
	}

	public static long PackValueCipher(int key, long v) {
		return v ^ Mask(key);
	}

	public static byte GetUnpackValueCipher(int key, byte v) {
		return PackValueCipher(key, v);
	}

	public static short GetUnpackValueCipher(int key, short v) {
		return PackValueCipher(key, v);
	}

	public static int GetUnpackValueCipher(int key, int v) {
		return PackValueCipher(key, v);
	}

	public static long GetUnpackValueCipher(int key, long v) {
		return PackValueCipher(key, v);
	}

	public static void PackCipherArrayMemset(int key, byte[] arr, int v, int start, int n) {
		// Each element gets the packed form of v, so the array reads back as v after unpacking,
		// not as the raw v.
		for (int i = start; i < start + n; i++) arr[i] = PackValueCipher(key, (byte) v);
	}

	public static void PackCipherLongArrayMemset(int key, long[] arr, long v, int start, int n) {
		for (int i = start; i < start + n; i++) arr[i] = PackValueCipher(key, v);
	}

	public static byte GetUnpackCipherByArrayIndex(int key, byte[] arr, int i) {
		return GetUnpackValueCipher(key, arr[i]);
	}

	public static void SetPackCipherByArrayIndex(int key, byte[] arr, int i, byte v) {
		arr[i] = PackValueCipher(key, v);
	}

	public static long GetUnpackCipherByLongArrayIndex(int key, long[] arr, int i) {
		return GetUnpackValueCipher(key, arr[i]);
	}

	public static void SetPackCipherByLongArrayIndex(int key, long[] arr, int i, long v) {
		arr[i] = PackValueCipher(key, v);
	}

	// 0..n-1; 0 when n <= 0
	public static int Rand(int n) {
		return n <= 0 ? 0 : rand.nextInt(n);
	}

	// a..b-1
	public static int Rand_2(int a, int b) {
		// b <= a gives a.
		return a + Rand(b - a);
	}

	public static void MixArray_Byte(byte[] arr, int start, int n) {
		// Fills start..start+n-1 with 0..n-1 and then shuffles them into a random permutation; n
		// above 128 makes the stored values wrap negative.
		for (int i = 0; i < n; i++) arr[start + i] = (byte) i;
		MixArray_Byte_NoInit(arr, start, n, 1);
	}

	public static void MixArray_Byte_NoInit(byte[] arr, int start, int n, int times) {
		for (int t = 0; t < times; t++)
			for (int i = n - 1; i > 0; i--) {
				// Fisher-Yates: j is drawn from 0..i, so each pass gives every order equal odds.
				int j = rand.nextInt(i + 1);
				byte b = arr[start + i];
				arr[start + i] = arr[start + j];
				arr[start + j] = b;
			}
	}

	public static void memset(int[] arr, int v, int start, int n) {
		// Arrays.fill throws if start+n passes the array's end.
		java.util.Arrays.fill(arr, start, start + n, v);
	}

	public static void memset(byte[] arr, int v, int start, int n) {
		java.util.Arrays.fill(arr, start, start + n, (byte) v);
	}

	// System.arraycopy order: src, srcPos, dst, dstPos, n
	public static void memcpy(Object src, int srcPos, Object dst, int dstPos, int n) {
		System.arraycopy(src, srcPos, dst, dstPos, n);
	}

	public static long CurrentTimeMs() {
		return System.currentTimeMillis();
	}

	public static void SystemGC() {
	}

	// v with its last `digits` decimal digits set to 0
	public static long ZeroNumberFillTail(long v, int a, int digits) {
		// With digits 3, 123456 becomes 123000; negative values round toward zero, so -1234 with
		// digits 2 gives -1200.
		long p = (long) Math.pow(10, digits);
		return v / p * p;
	}
}
