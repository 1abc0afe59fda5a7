package app.serialization.json

import app.tasks.MultiPurposeHolder
import buffers.BufferDeque
import chips.ChipLogic
import config.ConfigBuilder
import app.delegate.TypedDelegate
import jsoncodec.CharArrayPools
import jsoncodec.JsonTokens
import jsoncodec.StreamingDecoder
import jsoncodec.WriteMode
import jsonreader.ByteBlock
import jsonsettings.SettingsDefaults
import serializers.SerialStrategy

/**
 * JsonCodec decodes values from JSON strings and encodes values into JSON strings.
 */
public class JsonCodec {

    @JvmField
    public val parser: ChipLogic = ChipLogic(1)

    @JvmField
    public val settings: ConfigBuilder = SettingsDefaults.DEFAULT

    @JvmField
    public val cache: TypedDelegate = TypedDelegate(7)

    /**
     * Decodes [s] with the given [deserializer] and fails if anything other than
     * whitespace follows the decoded value.
     */
    public fun decodeFromString(deserializer: SerialStrategy, s: String): Any? {
        // The reader's position ends just past the decoded value, so the whitespace scan below
        // starts there.
        val reader = ByteBlock(s)
        val result = StreamingDecoder(this, WriteMode.OBJ, reader, deserializer.descriptor).decodeValue(deserializer)
        var position = reader.position
        var token: Byte
        // Skip trailing whitespace; token stays 10 when the end of input is reached.
        while (true) {
            token = 10
            val source = reader.source as String
            // A position of -1 or one past the end counts as end of input, and the position is
            // pinned to the length.
            if (position == -1 || position >= source.length) {
                reader.position = source.length
                break
            }
            val next = position + 1
            val ch = source[position]
            if (ch != ' ' && ch != '\n' && ch != '\r' && ch != '\t') {
                // The position moves past the offending character, so the error message reads it
                // back at position - 1.
                reader.position = next
                token = JsonTokens.tokenClass(ch)
                break
            }
            position = next
        }
        // Only whitespace may follow the value: "{} \n" passes, while "{} x" fails on 'x'.
        if (token != 10.toByte()) {
            ByteBlock.fail(reader, "Expected EOF after parsing, but had " + s[reader.position - 1] + " instead", 0, 6)
            throw NullPointerException()
        }
        return result
    }

    /**
     * Serializes the [value] into an equivalent JSON using the given [serializer].
     */
    public fun encodeToString(serializer: SerialStrategy, value: Any?): String {
        val result = MultiPurposeHolder('\u0000', 3)
        val pool = CharArrayPools.DEFAULT
        var buffer: CharArray? = null
        // Reuse a pooled char array when one is available.
        synchronized(pool) {
            val arrays = pool.arrays as BufferDeque
            val empty = arrays.isEmpty()
            // The most recently added array is taken, and the pool's size total drops by its
            // length so the total matches what the pool still holds.
            val taken = (if (empty) null else arrays.removeLast()) as CharArray?
            if (taken != null) {
                pool.size -= taken.size
                buffer = taken
            }
        }
        // A new 128-char array is used when the pool is empty.
        result.buffer = buffer ?: CharArray(128)
        try {
            JsonTokens.encode(this, result, serializer, value)
            return result.toString()
        } finally {
            // Runs in finally, so release happens whether encoding returns or throws.
            result.release()
        }
    }

    public companion object {
        @JvmField
        public val DEFAULT: JsonCodec = JsonCodec()
    }
}
