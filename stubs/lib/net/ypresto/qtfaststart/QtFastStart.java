// Stand-in for QtFastStart (ypresto) (not served by any registry).
// Rewrites an MP4/QuickTime file so its index ("moov") comes before the media data, shifting the
// chunk offsets (stco/co64) to match; returns false, writing nothing, when there is nothing to move.
package net.ypresto.qtfaststart;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans the top-level atoms and reads the whole moov into memory. It then adds the moov's size to
 * every chunk offset and writes to out: ftyp if it comes first, then moov, then the remaining
 * atoms in file order.
 */
public final class QtFastStart {
    private QtFastStart() {
    }

    private static final class Atom {
        final String type;
        final long offset;
        final long size;

        Atom(String type, long offset, long size) {
            this.type = type;
            this.offset = offset;
            this.size = size;
        }
    }

    /** @return true when out was written with the index first; false when in needs no change. */
    public static boolean fastStart(File in, File out) throws IOException {
        List<Atom> atoms = new ArrayList<>();
        ByteBuffer moov;
        try (FileInputStream input = new FileInputStream(in); FileChannel channel = input.getChannel()) {
            long length = channel.size();
            long offset = 0;
            ByteBuffer header = ByteBuffer.allocate(16);
            while (offset + 8 <= length) {
                header.clear().limit(8);
                readFully(channel, header, offset);
                header.flip();
                long size = header.getInt() & 0xFFFFFFFFL;
                String type = fourCc(header.getInt());
                if (size == 1) {
                    header.clear().limit(8);
                    readFully(channel, header, offset + 8);
                    header.flip();
                    size = header.getLong();
                } else if (size == 0) {
                    size = length - offset;
                }
                if (size < 8 || offset + size > length) {
                    throw new IOException("Malformed atom " + type + " at " + offset);
                }
                atoms.add(new Atom(type, offset, size));
                offset += size;
            }
            Atom moovAtom = find(atoms, "moov");
            Atom mdatAtom = find(atoms, "mdat");
            if (moovAtom == null || mdatAtom == null || moovAtom.offset < mdatAtom.offset) {
                return false;
            }
            if (moovAtom.size > Integer.MAX_VALUE) {
                throw new IOException("moov atom too large");
            }
            moov = ByteBuffer.allocate((int) moovAtom.size);
            readFully(channel, moov, moovAtom.offset);
            moov.flip();
            if (!patchOffsets(moov, 0, moov.limit(), moovAtom.size)) {
                return false;
            }

            List<Atom> order = new ArrayList<>();
            if (!atoms.isEmpty() && atoms.get(0).type.equals("ftyp")) {
                order.add(atoms.get(0));
            }
            order.add(moovAtom);
            for (Atom atom : atoms) {
                if (!order.contains(atom)) {
                    order.add(atom);
                }
            }
            try (FileOutputStream output = new FileOutputStream(out); FileChannel target = output.getChannel()) {
                for (Atom atom : order) {
                    if (atom == moovAtom) {
                        moov.rewind();
                        while (moov.hasRemaining()) {
                            target.write(moov);
                        }
                    } else {
                        long done = 0;
                        while (done < atom.size) {
                            done += channel.transferTo(atom.offset + done, atom.size - done, target);
                        }
                    }
                }
            }
        }
        return true;
    }

    /** Adds shift to every chunk offset under [start, end); false when the moov is compressed. */
    private static boolean patchOffsets(ByteBuffer moov, int start, int end, long shift) throws IOException {
        int position = start;
        while (position + 8 <= end) {
            long size = moov.getInt(position) & 0xFFFFFFFFL;
            String type = fourCc(moov.getInt(position + 4));
            int headerSize = 8;
            if (size == 1) {
                size = moov.getLong(position + 8);
                headerSize = 16;
            } else if (size == 0) {
                size = end - position;
            }
            if (size < headerSize || position + size > end) {
                throw new IOException("Malformed atom " + type + " in moov");
            }
            int body = position + headerSize;
            switch (type) {
                case "moov": case "trak": case "mdia": case "minf": case "stbl":
                    if (!patchOffsets(moov, body, (int) (position + size), shift)) {
                        return false;
                    }
                    break;
                case "cmov":
                    // A compressed moov makes this stub return false and leaves out unwritten.
                    // QtFastStart instead throws UnsupportedFileException in this case.
                    return false;
                case "stco": {
                    int count = moov.getInt(body + 4);
                    for (int i = 0; i < count; i++) {
                        int at = body + 8 + i * 4;
                        long value = (moov.getInt(at) & 0xFFFFFFFFL) + shift;
                        if (value > 0xFFFFFFFFL) {
                            throw new IOException("Chunk offset overflows stco");
                        }
                        moov.putInt(at, (int) value);
                    }
                    break;
                }
                case "co64": {
                    int count = moov.getInt(body + 4);
                    for (int i = 0; i < count; i++) {
                        int at = body + 8 + i * 8;
                        moov.putLong(at, moov.getLong(at) + shift);
                    }
                    break;
                }
                default:
                    break;
            }
            position += (int) size;
        }
        return true;
    }

    private static Atom find(List<Atom> atoms, String type) {
        for (Atom atom : atoms) {
            if (atom.type.equals(type)) {
                return atom;
            }
        }
        return null;
    }

    private static String fourCc(int value) {
        return new String(new char[] {
                (char) ((value >>> 24) & 0xFF), (char) ((value >>> 16) & 0xFF),
                (char) ((value >>> 8) & 0xFF), (char) (value & 0xFF)});
    }

    private static void readFully(FileChannel channel, ByteBuffer buffer, long position) throws IOException {
        while (buffer.hasRemaining()) {
            int n = channel.read(buffer, position);
            if (n < 0) {
                throw new IOException("Unexpected end of file");
            }
            position += n;
        }
    }
}
