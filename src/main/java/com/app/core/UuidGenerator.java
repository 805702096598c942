/*
 * Builds an identifier from a 10-byte block filled from the clock, a process-wide counter and the
 * process id, together with a hashed device id. The constructor does all the work and stores the
 * formatted result in a static field that toString returns. Because uuidString is static, each new
 * construction replaces the value that toString returns on every instance.
 */
package com.app.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

class UuidGenerator {
    /**
     * Shared by all instances; incrementAndGet gives each construction a new count, of which only
     * the low 16 bits are stored.
     */
    private static final AtomicLong sequence = new AtomicLong(0);
    private static String uuidString;

    UuidGenerator(DeviceIdSource deviceIdSource) {
        // Layout: bytes 0-3 hold seconds, 4-5 the leftover milliseconds, 6-7 the sequence and 8-9
        // the process id.
        byte[] otherBytes = new byte[10];

        this.putTimestamp(otherBytes);
        this.putSequence(otherBytes);
        this.putProcessId(otherBytes);
        String deviceId = CommonUtils.hashToHex(deviceIdSource.getIds().getDeviceId());
        String uuid = CommonUtils.toHexString(otherBytes);

        uuidString = String.format(Locale.US, "", uuid.substring(0, 12),
                uuid.substring(12, 16), uuid.subSequence(16, 20),
                deviceId.substring(0, 12)).toUpperCase(Locale.US);
    }

    private static byte[] intToBytes(final long lng) {
        final ByteBuffer bb = ByteBuffer.allocate(4);
        // putInt writes big-endian, the ByteBuffer default, so b[0] is the most significant byte
        // of the low 32 bits.
        bb.putInt((int) lng);
        bb.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) bb).position(0);
        return bb.array();
    }

    private static byte[] shortToBytes(final long val) {
        final ByteBuffer bb = ByteBuffer.allocate(2);
        bb.putShort((short) val);
        bb.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) bb).position(0);
        return bb.array();
    }

    private void putProcessId(byte[] name) {
        int pid = android.os.Process.myPid();
        // Keeps only the low 16 bits of the pid: pid 70000 (0x11170) is stored as 0x1170.
        byte[] b = shortToBytes(Integer.valueOf(pid).shortValue());
        name[8] = b[0];
        name[9] = b[1];
    }

    private void putSequence(byte[] name) {
        byte[] b = shortToBytes(sequence.incrementAndGet());
        name[6] = b[0];
        name[7] = b[1];
    }

    private void putTimestamp(byte[] name) {
        long currentDate = new Date().getTime();
        // Splits epoch milliseconds into whole seconds and the remainder: 5123 gives 5 and 123.
        // The seconds are later truncated to 32 bits by intToBytes.
        long millis = currentDate / 1000L;
        long smallSec = currentDate % 1000L;

        byte[] b1 = intToBytes(millis);
        name[0] = b1[0];
        name[1] = b1[1];
        name[2] = b1[2];
        name[3] = b1[3];

        byte[] b2 = shortToBytes(smallSec);
        name[4] = b2[0];
        name[5] = b2[1];
    }

    @Override
    public String toString() {
        return uuidString;
    }
}
