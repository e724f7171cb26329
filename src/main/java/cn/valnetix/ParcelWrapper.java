/*
 * Wraps one android.os.Parcel and forwards each call to it unchanged, adding only a boolean
 * encoding on top. Data written through the write methods has to be read back through the read
 * methods in the same order and with matching types, because the parcel keeps a single cursor
 * shared by reads and writes. The wrapper holds no state of its own beyond the parcel, so
 * identity, hashing and text all come from it. Reading what was just written needs
 * setDataPosition(0) first.
 */
package cn.valnetix;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.io.FileDescriptor;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParcelWrapper {

	/**
	 * A wrapper argument is unwrapped, so wrappers around the same parcel are equal; any other
	 * argument goes to Parcel.equals as it is.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof ParcelWrapper) {
			return parcel.equals(((ParcelWrapper) o).parcel);
		}
		return parcel.equals(o);
	}

	/**
	 * Uses the parcel's hash, so wrappers that equals treats as equal because they hold the same
	 * parcel also hash alike.
	 */
	@Override
	public int hashCode() {
		return parcel.hashCode();
	}

	@Override
	public String toString() {
		return parcel.toString();
	}

	/**
	 * Hands the parcel back to the platform pool, where a later Parcel.obtain may reuse it, so
	 * neither this wrapper nor the parcel should be touched afterwards.
	 */
	public final void recycle() {
		parcel.recycle();
	}

	public final int dataSize() {
		return parcel.dataSize();
	}

	public final int dataAvail() {
		return parcel.dataAvail();
	}

	/**
	 * The cursor is shared by reads and writes, and each one advances it by the bytes it consumes,
	 * for example 4 after writeInt.
	 */
	public final int dataPosition() {
		return parcel.dataPosition();
	}

	public final int dataCapacity() {
		return parcel.dataCapacity();
	}

	public final void setDataSize(int size) {
		parcel.setDataSize(size);
	}

	/**
	 * Set to 0 after writing or unmarshalling to read from the start; a position at or past
	 * dataSize leaves nothing to read.
	 */
	public final void setDataPosition(int pos) {
		parcel.setDataPosition(pos);
	}

	public final void setDataCapacity(int size) {
		parcel.setDataCapacity(size);
	}

	/**
	 * Returns the raw bytes of the parcel; a parcel holding binders or file descriptors cannot be
	 * flattened this way and the call throws.
	 */
	public final byte[] marshall() {
		return parcel.marshall();
	}

	/**
	 * Replaces the contents with length bytes of data starting at offset; the cursor ends after
	 * the data, so setDataPosition(0) is needed before reading.
	 */
	public final void unmarshall(byte[] data, int offset, int length) {
		parcel.unmarshall(data, offset, length);
	}

	/**
	 * The parameter shadows the field, which is why the target is written as this.parcel; bytes
	 * from offset to offset+length of the source are added at this parcel's position.
	 */
	public final void appendFrom(Parcel parcel, int offset, int length) {
		this.parcel.appendFrom(parcel, offset, length);
	}

	public final boolean hasFileDescriptors() {
		return parcel.hasFileDescriptors();
	}

	/**
	 * Written first on the sending side; the receiving side calls enforceInterface before any
	 * other read, and a different name there makes it throw SecurityException.
	 */
	public final void writeInterfaceToken(String interfaceName) {
		parcel.writeInterfaceToken(interfaceName);
	}

	public final void enforceInterface(String interfaceName) {
		parcel.enforceInterface(interfaceName);
	}

	public final void writeByteArray(byte[] b) {
		parcel.writeByteArray(b);
	}

	public final void writeByteArray(byte[] b, int offset, int len) {
		parcel.writeByteArray(b, offset, len);
	}

	/**
	 * Primitives carry no type tag, so each readInt must line up with a writeInt at the same place
	 * in the sequence; a mismatch reads wrong values rather than failing.
	 */
	public final void writeInt(int val) {
		parcel.writeInt(val);
	}

	public final void writeLong(long val) {
		parcel.writeLong(val);
	}

	public final void writeFloat(float val) {
		parcel.writeFloat(val);
	}

	public final void writeDouble(double val) {
		parcel.writeDouble(val);
	}

	public final void writeString(String val) {
		parcel.writeString(val);
	}

	public final void writeStrongBinder(IBinder val) {
		parcel.writeStrongBinder(val);
	}

	public final void writeStrongInterface(IInterface val) {
		parcel.writeStrongInterface(val);
	}

	public final void writeFileDescriptor(FileDescriptor val) {
		parcel.writeFileDescriptor(val);
	}

	public final void writeByte(byte val) {
		parcel.writeByte(val);
	}

	public final void writeMap(Map val) {
		parcel.writeMap(val);
	}

	public final void writeBundle(Bundle val) {
		parcel.writeBundle(val);
	}

	public final void writeList(List val) {
		parcel.writeList(val);
	}

	public final void writeArray(Object[] val) {
		parcel.writeArray(val);
	}

	public final void writeSparseArray(SparseArray<Object> val) {
		parcel.writeSparseArray(val);
	}

	public final void writeSparseBooleanArray(SparseBooleanArray val) {
		parcel.writeSparseBooleanArray(val);
	}

	public final void writeBooleanArray(boolean[] val) {
		parcel.writeBooleanArray(val);
	}

	/**
	 * The create methods read a length prefix and allocate a new array, returning null when a null
	 * array was written; the read methods fill a caller's array whose length must equal the
	 * written one, or they throw.
	 */
	public final boolean[] createBooleanArray() {
		return parcel.createBooleanArray();
	}

	public final void readBooleanArray(boolean[] val) {
		parcel.readBooleanArray(val);
	}

	public final void writeCharArray(char[] val) {
		parcel.writeCharArray(val);
	}

	public final char[] createCharArray() {
		return parcel.createCharArray();
	}

	public final void readCharArray(char[] val) {
		parcel.readCharArray(val);
	}

	public final void writeIntArray(int[] val) {
		parcel.writeIntArray(val);
	}

	public final int[] createIntArray() {
		return parcel.createIntArray();
	}

	public final void readIntArray(int[] val) {
		parcel.readIntArray(val);
	}

	public final void writeLongArray(long[] val) {
		parcel.writeLongArray(val);
	}

	public final long[] createLongArray() {
		return parcel.createLongArray();
	}

	public final void readLongArray(long[] val) {
		parcel.readLongArray(val);
	}

	public final void writeFloatArray(float[] val) {
		parcel.writeFloatArray(val);
	}

	public final float[] createFloatArray() {
		return parcel.createFloatArray();
	}

	public final void readFloatArray(float[] val) {
		parcel.readFloatArray(val);
	}

	public final void writeDoubleArray(double[] val) {
		parcel.writeDoubleArray(val);
	}

	public final double[] createDoubleArray() {
		return parcel.createDoubleArray();
	}

	public final void readDoubleArray(double[] val) {
		parcel.readDoubleArray(val);
	}

	public final void writeStringArray(String[] val) {
		parcel.writeStringArray(val);
	}

	public final String[] createStringArray() {
		return parcel.createStringArray();
	}

	public final void readStringArray(String[] val) {
		parcel.readStringArray(val);
	}

	public final void writeBinderArray(IBinder[] val) {
		parcel.writeBinderArray(val);
	}

	public final IBinder[] createBinderArray() {
		return parcel.createBinderArray();
	}

	public final void readBinderArray(IBinder[] val) {
		parcel.readBinderArray(val);
	}

	public final <T extends Parcelable> void writeTypedList(List<T> val) {
		parcel.writeTypedList(val);
	}

	public final void writeStringList(List<String> val) {
		parcel.writeStringList(val);
	}

	public final void writeBinderList(List<IBinder> val) {
		parcel.writeBinderList(val);
	}

	public final <T extends Parcelable> void writeTypedArray(T[] val,
			int parcelableFlags) {
		parcel.writeTypedArray(val, parcelableFlags);
	}

	public final void writeValue(Object v) {
		parcel.writeValue(v);
	}

	public final void writeParcelable(Parcelable p, int parcelableFlags) {
		parcel.writeParcelable(p, parcelableFlags);
	}

	public final void writeSerializable(Serializable s) {
		parcel.writeSerializable(s);
	}

	/**
	 * Paired with readException: writeNoException marks success and writeException records a
	 * supported exception type and message, which readException on the other side rethrows.
	 */
	public final void writeException(Exception e) {
		parcel.writeException(e);
	}

	public final void writeNoException() {
		parcel.writeNoException();
	}

	public final void readException() {
		parcel.readException();
	}

	public final void readException(int code, String msg) {
		parcel.readException(code, msg);
	}

	public final int readInt() {
		return parcel.readInt();
	}

	public final long readLong() {
		return parcel.readLong();
	}

	public final float readFloat() {
		return parcel.readFloat();
	}

	public final double readDouble() {
		return parcel.readDouble();
	}

	public final String readString() {
		return parcel.readString();
	}

	public final IBinder readStrongBinder() {
		return parcel.readStrongBinder();
	}

	public final ParcelFileDescriptor readFileDescriptor() {
		return parcel.readFileDescriptor();
	}

	public final byte readByte() {
		return parcel.readByte();
	}

	/**
	 * Fills the given collection rather than returning one; the loader resolves Parcelable and
	 * other classes found in the stored values.
	 */
	public final void readMap(Map outVal, ClassLoader loader) {
		parcel.readMap(outVal, loader);
	}

	public final void readList(List outVal, ClassLoader loader) {
		parcel.readList(outVal, loader);
	}

	public final HashMap readHashMap(ClassLoader loader) {
		return parcel.readHashMap(loader);
	}

	public final Bundle readBundle() {
		return parcel.readBundle();
	}

	public final Bundle readBundle(ClassLoader loader) {
		return parcel.readBundle(loader);
	}

	public final byte[] createByteArray() {
		return parcel.createByteArray();
	}

	public final void readByteArray(byte[] val) {
		parcel.readByteArray(val);
	}

	public final ArrayList readArrayList(ClassLoader loader) {
		return parcel.readArrayList(loader);
	}

	public final Object[] readArray(ClassLoader loader) {
		return parcel.readArray(loader);
	}

	public final SparseArray readSparseArray(ClassLoader loader) {
		return parcel.readSparseArray(loader);
	}

	public final SparseBooleanArray readSparseBooleanArray() {
		return parcel.readSparseBooleanArray();
	}

	public final <T> ArrayList<T> createTypedArrayList(Parcelable.Creator<T> c) {
		return parcel.createTypedArrayList(c);
	}

	public final <T> void readTypedList(List<T> list, Parcelable.Creator<T> c) {
		parcel.readTypedList(list, c);
	}

	public final ArrayList<String> createStringArrayList() {
		return parcel.createStringArrayList();
	}

	public final ArrayList<IBinder> createBinderArrayList() {
		return parcel.createBinderArrayList();
	}

	public final void readStringList(List<String> list) {
		parcel.readStringList(list);
	}

	public final void readBinderList(List<IBinder> list) {
		parcel.readBinderList(list);
	}

	public final <T> T[] createTypedArray(Parcelable.Creator<T> c) {
		return parcel.createTypedArray(c);
	}

	public final <T> void readTypedArray(T[] val, Parcelable.Creator<T> c) {
		parcel.readTypedArray(val, c);
	}

	public final <T extends Parcelable> void writeParcelableArray(T[] val,
			int parcelableFlags) {
		parcel.writeParcelableArray(val, parcelableFlags);
	}

	/**
	 * Unlike the typed readers, writeValue stores a type tag before the value, so readValue can
	 * rebuild it without knowing its type in advance.
	 */
	public final Object readValue(ClassLoader loader) {
		return parcel.readValue(loader);
	}

	public final <T extends Parcelable> T readParcelable(ClassLoader loader) {
		return parcel.readParcelable(loader);
	}

	public final Parcelable[] readParcelableArray(ClassLoader loader) {
		return parcel.readParcelableArray(loader);
	}

	public final Serializable readSerializable() {
		return parcel.readSerializable();
	}

	/**
	 * The only state; every method reads from it, writes to it or moves its position.
	 */
	private Parcel parcel;

	/**
	 * The parcel is stored as given, not copied, and a null parcel makes every later call throw
	 * NullPointerException.
	 */
	public ParcelWrapper(Parcel parcel) {
		this.parcel = parcel;
	}

	/**
	 * Stored as a whole int, 1 for true and 0 for false, so it takes 4 bytes and must be read back
	 * with readBoolean or readInt.
	 */
	public void writeBoolean(boolean val) {
		parcel.writeInt(val ? 1 : 0);
	}

	/**
	 * Only the exact value 1 reads as true; 0 and any other int, such as 2 or -1, read as false.
	 */
	public boolean readBoolean() {
		return parcel.readInt() == 1;
	}
}
