package output;

import buffers.ByteBlock;

import streams.OutputTarget;
import streams.OutputSink;

import androidx.fragment.app.X_2;

public final class ByteSink implements OutputSink {
    public static final X_2 sharedBuffer = new X_2(26);
    public final OutputTarget sink;
    public ByteBlock block;
    public int totalLength;

    /**
     * Only the first block uses bufferSize. Every block made by flushBlock is a fixed 0x3C (60)
     * bytes.
     */
    public ByteSink(final OutputTarget target, final int bufferSize) {
        super();
        this.block = new ByteBlock(target, bufferSize);
        this.sink = target;
        this.totalLength = 0;
    }

    @Override
    public final void writeShort(final int d) {
        this.ensureCapacity(2);
        this.block.writeShort(d);
    }

    /**
     * Flushes the whole block instead of splitting the value, so a short or int never straddles
     * two blocks.
     */
    public final void ensureCapacity(final int minBytes) {
        if (this.block.remaining() < minBytes) {
            this.flushBlock();
        }
    }

    @Override
    public final void writeInt(final int i) {
        this.ensureCapacity(4);
        this.block.writeInt(i);
    }

    @Override
    public final void writeByte(final int b) {
        this.ensureCapacity(1);
        this.block.writeByte(b);
    }

    @Override
    public final void write(final byte[] arr) {
        this.ensureCapacity(arr.length);
        ByteBlock byteBlock = this.block;
        ((OutputTarget) byteBlock.target).write(arr);
        byteBlock.position += arr.length;
    }

    /**
     * Copies byte by byte and flushes each time the block fills. For example, 100 bytes into an
     * empty 60-byte block give 60, a flush, then 40. A length of 0 returns at once.
     */
    @Override
    public final void write(final byte[] bArr, final int i, final int i10) {
        int dataPos = 0;
        while (true) {
            int maxCopy = Math.min(i10 - dataPos, this.block.remaining());
            while (maxCopy > 0) {
                this.block.writeByte(bArr[dataPos + i]);
                --maxCopy;
                ++dataPos;
            }
            if (dataPos >= i10) {
                return;
            }
            this.flushBlock();
        }
    }

    // Each block that continues a split string starts with the encoding flag.
    public final void writeString(final String str, final boolean highZeroByte) {
        int length = str.length();
        if (highZeroByte) {
            int dataPos = 0;
            while (true) {
                // Two bytes per char, so at most half the remaining space is used. With 7 bytes
                // left, 3 chars fit and 1 byte stays unused.
                int maxCopy = Math.min(length - dataPos, this.block.remaining() / 2);
                while (maxCopy > 0) {
                    this.block.writeShort(str.charAt(dataPos));
                    --maxCopy;
                    ++dataPos;
                }
                if (dataPos >= length) {
                    return;
                }
                this.flushBlock();
                // Flag 1 marks a two-byte continuation. For example, 8 chars with 10 bytes left
                // give 5 chars, a flush, the flag, then 3 chars.
                this.writeByte(1);
            }
        }
        int dataPos = 0;
        while (true) {
            int maxCopy = Math.min(length - dataPos, this.block.remaining());
            while (maxCopy > 0) {
                this.block.writeByte(str.charAt(dataPos));
                --maxCopy;
                ++dataPos;
            }
            if (dataPos >= length) {
                return;
            }
            this.flushBlock();
            // Flag 0 marks a one-byte continuation, written before the rest of the string.
            this.writeByte(0);
        }
    }

    public final void flushBlock() {
        this.block.flush();
        int previousTotal = this.totalLength;
        // Each flushed block adds its position plus 4. For example, a block at position 56 adds
        // 60.
        this.totalLength = this.block.position + 4 + previousTotal;
        this.block = new ByteBlock(this.sink, 0x3C);
    }
}
