/*
 * Gathers independent static helpers in a companion object: an HTTP end-to-end header test,
 * argument checks, two coroutine helpers, a cookie expiry parser, a packet timestamp reader, ASN.1
 * BER readers and writers, Android TypedArray resolvers and buffered stream adapters. The ASN.1
 * readers consume an AsnInputStream in a fixed order: tag byte, then length through readLength,
 * then content. They report every failure as an IOException with describePosition appended. On the
 * writing side, sizeOfLength mirrors writeTagAndLength, and sizeOfBase128 and sizeOfOid mirror
 * writeBase128Int, so each size function returns the byte count its writer emits. No helper keeps
 * state between calls.
 */
package com.bumptech.glide

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.TypedValue
import asn.AsnObject
import asn.AsnTypeHolder
import buffer.ByteReader
import text.StringFormat
import channel.ChannelProducer
import channel.ProducerScope
import channel.ResumeCallback
import color.ColorResources
import continuation.SuspendLambdaMarker
import cookie.DatePatterns
import coroutine.CancellableContinuation
import coroutine.CompletedExceptionally
import coroutine.CoroutineSymbols
import coroutine.JobKey
import descriptor.ClassDescriptor
import descriptor.ClassDescriptorRef
import function.Action
import function.SuspendBlock
import function.Transform
import intrinsic.CoroutineIntrinsics
import java.io.IOException
import java.io.OutputStream
import java.nio.ByteBuffer
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import app.net.NetUtils
import reflect.ClassRef
import scope.SuspendContext
import search.TextSearch
import sink.ByteSink
import stream.AsnInputStream
import stream.BufferedSinkAdapter
import stream.BufferedSourceAdapter
import stream.RawSink
import stream.RawSource
import time.TimeZones
import widget.TypedArrayWrapper
import wrapper.DelegatingWrapper

abstract class f_2 {
    abstract fun isActive(): Boolean
    abstract fun setEnabled(enabled: Boolean)
    abstract fun reset()
    abstract fun setMode(mode: Int)
    abstract fun setVisible(visible: Boolean)

    companion object {

        // Returns false for the eight listed hop-by-hop names, compared ignoring case, and true
        // for anything else; "keep-alive" gives false, "Content-Type" gives true.
        @JvmStatic
        fun isEndToEndHeader(header: String): Boolean {
            return !"Connection".equals(header, ignoreCase = true) &&
                    !"Keep-Alive".equals(header, ignoreCase = true) &&
                    !"Proxy-Authenticate".equals(header, ignoreCase = true) &&
                    !"Proxy-Authorization".equals(header, ignoreCase = true) &&
                    !"TE".equals(header, ignoreCase = true) &&
                    !"Trailers".equals(header, ignoreCase = true) &&
                    !"Transfer-Encoding".equals(header, ignoreCase = true) &&
                    !"Upgrade".equals(header, ignoreCase = true)
        }

        /** Returns `true` if the current [Configuration.fontScale] is at least 130%. */
        @JvmStatic
        fun isLargeFontScale(context: Context): Boolean = context.resources.configuration.fontScale >= 1.3f

        @JvmStatic
        fun checkNotNull(value: Any?, message: String) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        // The message comes first and the condition second; a false condition throws
        // IllegalArgumentException carrying that message.
        @JvmStatic
        fun checkArgument(message: String, bool: Boolean) {
            if (!bool) {
                throw IllegalArgumentException(message)
            }
        }

        // Zero passes; any negative value throws IllegalArgumentException with no message.
        @JvmStatic
        fun checkNonNegative(value: Int) {
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        // Equal lengths return silently; otherwise the IOException message is assembled by
        // StringFormat from the sequence's runtime class name and both counts.
        @JvmStatic
        @Throws(IOException::class)
        fun checkSequenceLength(expected: Int, actual: Int, sequence: AsnObject) {
            if (expected != actual) {
                throw IOException(
                    StringFormat.concatInt(
                        StringFormat.concatNameAndValue(
                            actual, "The actual length of the SEQUENCE object ",
                            sequence.javaClass.name, " is ", ", but "
                        ), expected, " was expected"
                    )
                )
            }
        }

        // A non-null transform always wins, even for a null element, and its result must be a
        // CharSequence or null or the cast throws ClassCastException. Without one, null goes
        // through append(CharSequence) as the text "null", a Char is appended as the character
        // rather than its code, and anything else through toString.
        @JvmStatic
        @Throws(IOException::class)
        fun appendElement(builder: StringBuilder, element: Any?, transform: Transform?) {
            if (transform != null) {
                builder.append(transform.invoke(element) as CharSequence?)
                return
            }
            if (element == null || element is CharSequence) {
                builder.append(element as CharSequence?)
                return
            }
            if (element is Char) {
                builder.append(element)
                return
            }
            builder.append(element.toString())
        }

        /**
         * Starts [block] directly and, unless it suspends, completes [coroutine] with its result.
         * Returns the unboxed final state, or [CoroutineIntrinsics.COROUTINE_SUSPENDED].
         */
        @JvmStatic
        fun startAndCompleteOrSuspend(coroutine: SuspendContext, receiver: SuspendContext, block: SuspendBlock): Any? {
            // A SuspendLambdaMarker block is invoked directly, any other block goes through e_2.Q;
            // any Throwable is wrapped as CompletedExceptionally so it travels through
            // makeCompletingOnce like a normal result.
            val result: Any? = try {
                if (block !is SuspendLambdaMarker) {
                    e_2.Q(block, receiver, coroutine)
                } else {
                    block.invoke(receiver, coroutine)
                }
            } catch (e: Throwable) {
                CompletedExceptionally(false, e)
            }
            // outcome starts as the suspension marker, so that marker is returned when the block
            // suspended or when the coroutine is still waiting for children.
            var outcome: Any? = CoroutineIntrinsics.COROUTINE_SUSPENDED
            if (result !== outcome) {
                // makeCompletingOnce runs even for a caught exception, so the coroutine is
                // completed before the cause is rethrown just below.
                val state: Any? = coroutine.makeCompletingOnce(result)
                if (state !== CoroutineSymbols.completingWaitingChildren) {
                    if (state is CompletedExceptionally) {
                        throw state.cause
                    }
                    // Any other state is unboxed and returned as the coroutine's final value.
                    outcome = CoroutineSymbols.unboxState(state)
                }
            }
            return outcome
        }

        /** Suspends until [scope] is closed, then runs [block]; [block] also runs if the wait fails. */
        @JvmStatic
        suspend fun awaitClose(scope: ProducerScope, block: Action) {
            // Compares the current job with scope by identity, before the try, so a call from
            // outside the producer throws IllegalStateException without running block.
            if (coroutineContext[JobKey.key] !== scope) {
                throw IllegalStateException("awaitClose() can only be invoked from the producer context")
            }
            try {
                // Registers a ResumeCallback to fire when the producer closes; getResult either
                // returns at once or yields the suspension marker until that callback resumes the
                // continuation.
                suspendCoroutineUninterceptedOrReturn<Unit> { uCont ->
                    val cont = CancellableContinuation(1, e_2.z(uCont))
                    cont.initCancellability()
                    (scope as ChannelProducer).invokeOnClose(ResumeCallback(cont))
                    cont.getResult()
                }
            } finally {
                // Runs after a normal resume, a cancellation or any other exception, so block's
                // cleanup also happens when the waiting coroutine is cancelled.
                block.invoke()
            }
        }

        // Reads only input[0, limit). Each token fills the first still-unset field it matches,
        // tried in the order time, day of month, month, year; later tokens matching an
        // already-filled field are ignored. Fields start at -1 so the checks below can detect
        // absence.
        @JvmStatic
        fun parseCookieExpires(limit: Int, input: String): Long {
            var pos: Int = findCookieDelimiter(input, 0, limit, false)
            val matcher = DatePatterns.timePattern.matcher(input)
            var year: Int = -1
            var hour: Int = -1
            var dayOfMonth: Int = -1
            var month: Int = -1
            var minute: Int = -1
            var second: Int = -1

            while (pos < limit) {
                // end is the first non-date character after pos, so the matcher region [pos, end)
                // is exactly one token.
                val end: Int = findCookieDelimiter(input, pos + 1, limit, true)
                matcher.region(pos, end)
                when {
                    hour == -1 && matcher.usePattern(DatePatterns.timePattern).matches() -> {
                        hour = matcher.group(1).toInt()
                        minute = matcher.group(2).toInt()
                        second = matcher.group(3).toInt()
                    }

                    dayOfMonth == -1 && matcher.usePattern(DatePatterns.dayOfMonthPattern).matches() -> {
                        dayOfMonth = matcher.group(1).toInt()
                    }

                    month == -1 && matcher.usePattern(DatePatterns.monthPattern).matches() -> {
                        val monthString: String = matcher.group(1).lowercase(Locale.US)
                        // The month number comes from where the lowercased name occurs inside the
                        // month pattern's own source text, divided by four, so that pattern's text
                        // and this formula must change together.
                        month = TextSearch.indexOf(DatePatterns.monthPattern.pattern(), monthString, 0, false, 6) / 4
                    }

                    year == -1 && matcher.usePattern(DatePatterns.yearPattern).matches() -> {
                        year = matcher.group(1).toInt()
                    }
                }
                // Skips the separator at end and any further non-date characters to the next
                // token; reaching limit ends the loop.
                pos = findCookieDelimiter(input, end + 1, limit, false)
            }

            // Two-digit years widen: 94 becomes 1994 and 05 becomes 2005. The first step moves
            // 70..99 out of the second range, so no year is widened twice.
            var year1 = year
            if (year1 in 70..99) year1 += 1900
            if (year1 in 0..69) year1 += 2000

            // Each require throws IllegalArgumentException; a missing year stays -1 and fails
            // here, as do day 0, hour 24 or second 60.
            require(year1 >= 1601)
            require(month != -1)
            require(dayOfMonth in 1..31)
            require(hour in 0..23)
            require(minute in 0..59)
            require(second in 0..59)

            // The calendar is UTC and not lenient, so 31 February passes the checks above but
            // makes timeInMillis throw IllegalArgumentException instead of rolling into March.
            // Fields 1, 2, 5, 11, 12, 13 and 14 are Calendar YEAR, MONTH, DAY_OF_MONTH,
            // HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND; MONTH counts from zero, hence month -
            // 1.
            val gc: GregorianCalendar = GregorianCalendar(TimeZones.UTC)
            gc.isLenient = false
            gc.set(1, year1)
            gc.set(2, month - 1)
            gc.set(5, dayOfMonth)
            gc.set(11, hour)
            gc.set(12, minute)
            gc.set(13, second)
            gc.set(14, 0)
            return gc.timeInMillis
        }

        /**
         * Returns the index of the first character of `input` in `[start, limit)` that is a date character,
         * or, if `invert` is set, the first one that is not. Returns `limit` if there is none.
         */
        @JvmStatic
        fun findCookieDelimiter(input: String, start: Int, limit: Int, invert: Boolean): Int {
            for (i in start until limit) {
                val c: Char = input[i]
                // Control characters other than tab, characters from DEL upward, ASCII letters and
                // digits, and the colon count as date characters; spaces, commas, hyphens and
                // other punctuation separate tokens.
                val dateCharacter = (c < ' ' && c != '\t') || c >= '\u007f' ||
                        c in '0'..'9' || c in 'a'..'z' || c in 'A'..'Z' || c == ':'
                // invert false stops at the first date character, invert true at the first
                // non-date one; a start at or past limit returns limit at once.
                if (dateCharacter == !invert) return i
            }
            return limit
        }

        /**
         * Reads the 33-bit timestamp from the adaptation field of the packet at [startOfPacket] if the packet
         * belongs to [pid]; otherwise returns -9223372036854775807.
         */
        @JvmStatic
        fun readPacketTimestamp(packet: ByteReader, startOfPacket: Int, pid: Int): Long {
            // Every rejection returns the same sentinel, -9223372036854775807, so callers compare
            // against that exact value.
            packet.setPosition(startOfPacket)
            // Five bytes are needed: four for the header and one for the adaptation length.
            if (packet.bytesLeft() < 5) {
                return -9223372036854775807L
            }
            val header: Int = packet.readInt()
            // A set 0x800000 bit rejects the packet before the pid is even compared.
            if ((0x800000 and header) != 0) {
                return -9223372036854775807L
            }
            // Bits 8 to 20 of the header hold the packet's pid; only an exact match continues.
            if ((0x1fff00 and header) shr 8 != pid) {
                return -9223372036854775807L
            }
            // Needs the 0x20 header flag, an adaptation length of at least 7, seven more bytes and
            // the 0x10 bit in the next flags byte; the && chain stops at the first failure,
            // leaving the bytes read so far consumed.
            if ((header and 0x20) != 0 && packet.readUnsignedByte() >= 7 && packet.bytesLeft() >= 7 &&
                (packet.readUnsignedByte() and 0x10) == 16
            ) {
                val timestampBytes = ByteArray(6)
                packet.readBytes(0, timestampBytes, 6)
                // The top 33 bits of the first five bytes form the value: bytes 0 to 3 fill bits
                // 32 to 1 and the high bit of byte 4 becomes bit 0. Bytes 00 00 00 01 80 give (1
                // shl 1) or 1 = 3.
                return ((timestampBytes[0].toLong() and 0xffL) shl 25) or
                        ((timestampBytes[1].toLong() and 0xffL) shl 17) or
                        ((timestampBytes[2].toLong() and 0xffL) shl 9) or
                        ((timestampBytes[3].toLong() and 0xffL) shl 1) or
                        ((timestampBytes[4].toLong() and 0xffL) shr 7)
            }
            return -9223372036854775807L
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readLength(seq: AsnInputStream, checkAgainstInputSize: Boolean): Int {
            // With the first byte's high bit clear, that byte is the length (short form); with it
            // set, its low seven bits count the big-endian length bytes that follow, so 0x82 then
            // 01 2C gives 300.
            var length: Int = 0
            val tmp: Int = seq.read()
            val buffer: ByteBuffer = seq.buffer as ByteBuffer
            // Infix and binds tighter than >, so this tests (tmp and 0x7f.inv()) > 0, true for a
            // first byte of 0x80 or above.
            if (tmp and 0x7f.inv() > 0) {
                val numberOfLengthBytes: Int = tmp and 0x7f
                // A count of zero is the indefinite form; more than four bytes could not fit in an
                // Int.
                if (numberOfLengthBytes == 0) throw IOException("Indefinite lengths are not supported")
                if (numberOfLengthBytes > 4) throw IOException("Data length > 4 bytes are not supported!")
                length = 0
                for (i in 0 until numberOfLengthBytes) {
                    val shiftBy: Int = 8 * (numberOfLengthBytes - 1 - i)
                    // Each shifted byte is masked to its own eight-bit slot, so high bits from
                    // read cannot spill into neighbouring bytes.
                    length = length or (seq.read() shl shiftBy and 0xFF.shl(shiftBy))
                }
                // Only a four-byte length with its top bit set can turn negative here.
                if (length < 0) throw IOException("SNMP does not support data lengths > 2^31")
            } else {
                length = tmp and 0xff
            }
            // The length is compared with the bytes left in the buffer.
            if (checkAgainstInputSize && (length < 0 || length > buffer.remaining()))
                throw IOException(
                    "The encoded length " + length + " exceeds the number of bytes left in input" +
                            describePosition(seq) + " which actually is " + buffer.remaining()
                )
            // Only the tag and length bytes have been consumed; the stream now stands at the first
            // content byte for the caller to read.
            return length
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readOctetString(seq: AsnInputStream, outParam: AsnTypeHolder): ByteArray {
            // The tag lands in outParam before it is checked, so a caller catching the IOException
            // can still see which tag was rejected.
            outParam.type = seq.read().toByte()
            if (outParam.type.toInt() != 4
                && outParam.type.toInt() != 36
                && outParam.type.toInt() != 64
                && outParam.type.toInt() != 68
                && outParam.type.toInt() != 3
                && outParam.type.toInt() != 69
            )
                throw IOException(
                    StringFormat.concatValue(outParam.type, "Wrong ASN.1 type. Not a string: ", describePosition(seq))
                )
            // Checking is on, so a length larger than the bytes left in the buffer fails before
            // the array is allocated.
            val length: Int = readLength(seq, true)
            val data: ByteArray = ByteArray(length)
            // A zero length returns an empty array without reading; one read returning fewer
            // bytes, or -1, throws instead of retrying.
            if (length > 0) {
                val actualLength: Int = seq.read(data, 0, length)
                if (actualLength < 0 || actualLength < length)
                    throw IOException(StringFormat.concatPair(actualLength, length, "Wrong string length ", " < "))
            }
            return data
        }

        /**
         * Reads an unsigned integer of up to 32 bits from the stream. The ASN.1 type read is stored in `outParam`.
         * @param outParam receives the ASN.1 type
         * @return long The unsigned integer.
         * @throws IOException
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readUnsignedInteger(seq: AsnInputStream, outParam: AsnTypeHolder): Long {
            // As in readOctetString, the tag reaches outParam before validation; five tag values
            // are accepted.
            outParam.type = seq.read().toByte()
            if (outParam.type.toInt() != 2
                && outParam.type.toInt() != 67
                && outParam.type.toInt() != 65
                && outParam.type.toInt() != 66
                && outParam.type.toInt() != 71
            )
                throw IOException(
                    StringFormat.concatValue(
                        outParam.type, "Wrong ASN.1 type. Not an unsigned integer: ",
                        describePosition(seq)
                    )
                )
            var length: Int = readLength(seq, true)
            var value: Long = 0L
            // The first content byte is read before the size check so a five-byte length can pass
            // only when it starts with a zero byte.
            var currentByte: Int = seq.read()
            // More than five bytes always fails; exactly five passes only with a leading zero,
            // keeping the value within 32 unsigned bits.
            if (length > 5 || length > 4 && currentByte != 0) throw IOException(
                StringFormat.concat(
                    "Only 32bit unsigned integers are supported",
                    describePosition(seq)
                )
            )
            // For length 5 with bytes 00 FF FF FF FF the zero is dropped, the loop sees four FF
            // bytes and returns 4294967295.
            if (currentByte == 0) {
                // skip leading sign leader 0 byte
                if (length > 1) currentByte = seq.read()
                length--

            }
            // Builds the value big-endian and reads another byte only while more remain, so the
            // stream ends just after the content; bytes 02 01 give 513.
            for (k in 0 until length) {
                value = value shl 8 or (currentByte and 0xFF).toLong()
                if (k + 1 < length) currentByte = seq.read()
            }
            return value
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeTagAndLength(out: OutputStream, tag: Int, length: Int) {
            // OutputStream.write keeps the low eight bits, so -127 to -124 go out as 0x81 to 0x84,
            // the long form with one to four length bytes that readLength decodes.
            out.write(tag)
            // A negative length is written as its four two's-complement bytes, which readLength
            // would reject as exceeding 2^31.
            if (length < 0) {
                out.write(-124)
                out.write(length shr 24 and 0xff)
                out.write(length shr 16 and 0xff)
                out.write(length shr 8 and 0xff)
                out.write(length and 0xff)
            } else if (length < 128) {
                out.write(length)
            } else if (length <= 0xff) {
                out.write(-127)
                out.write(length)
            } else if (length <= 0xffff) {
                out.write(-126)
                out.write(length shr 8 and 0xff)
                out.write(length and 0xff)
            } else if (length <= 0xffffff) {
                out.write(-125)
                out.write(length shr 16 and 0xff)
                out.write(length shr 8 and 0xff)
                out.write(length and 0xff)
            } else {
                out.write(-124)
                out.write(length shr 24 and 0xff)
                out.write(length shr 16 and 0xff)
                out.write(length shr 8 and 0xff)
                out.write(length and 0xff)
            }
        }

        /**
         * Writes a base128 int into the stream.
         *
         * @param b
         * the sink to write to
         * @param k
         * the value, treated as unsigned
         */
        @JvmStatic
        @Throws(IOException::class)
        fun writeBase128Int(b: ByteSink, k: Int) {
            // The Int is widened as unsigned, so -1 is encoded as 4294967295.
            val x: Long = k.toLong() and 0xffffffffL

            // 127 itself takes the else branch but still ends as the single byte 0x7F, because no
            // higher group is set.
            if (x < 127L) b.write((x.toInt() and 0xFF))
            else {

                // Scans seven-bit groups from the lowest up, keeping in mask and shiftCount the
                // highest group with any bit set; tmp eventually shifts out of the Long, ending
                // the loop.
                var mask: Long = 0x7FL
                var shiftCount: Long = 0L
                var tmp: Long = 0x7FL
                var tmpstep: Long = 0L
                while (tmp != 0L) {
                    if ((x and tmp) > 0) {
                        mask = tmp
                        shiftCount = tmpstep
                    }
                    tmp = tmp shl 7
                    tmpstep += 7L
                }
                // Writes each group above the lowest with the 0x80 continuation bit, highest
                // first, then the lowest group without it; 300 splits into groups 2 and 44 and is
                // written as 0x82 0x2C.
                while (mask != 0x7FL) {
                    if (mask == 0x01E00000L) mask = 0x0FE00000L
                    b.write((((x and mask) shr shiftCount.toInt()) or -0x80L).toInt())
                    shiftCount -= 7L
                    mask = mask shr 7
                }
                b.write((x and mask).toInt())
            }
        }

        /**
         * Encodes an integer value together with its type and length.
         *
         * @param dataType
         * the ASN.1 type written as tag
         * @param value
         * the value
         * @throws IOException
         */
        @JvmStatic
        @Throws(IOException::class)
        fun writeIntegerValue(out: ByteSink, dataType: Byte, value: Long) {

            // skip highest byte if it is 0
            var numberOfBytes: Int = when {
                // Counts up to the highest non-zero byte among the low four, at least one; bits
                // above 32 are ignored.
                value shr 24 and 0xFFL != 0L -> 4
                value shr 16 and 0xFFL != 0L -> 3
                value shr 8 and 0xFFL != 0L -> 2
                else -> 1
            }
            // If the higest bit is set we have to prepend 0 bytes
            if (value shr (numberOfBytes - 1) * 8 and 0x80L != 0L) {
                // A set top bit would read as negative, so one zero byte is added: 200 (0xC8) goes
                // out as 00 C8 with length 2.
                numberOfBytes++
            }
            // The count never exceeds five, so the length is always a single short-form byte.
            writeTagAndLength(out, dataType.toInt(), numberOfBytes)
            /* If we have 0xff we have to prepend 0x00 in order to escape the sign bit*/
            if (numberOfBytes == 5) {
                // Five bytes arise only when the top of four bytes has its high bit set:
                // 0x80000000 is written as 00 80 00 00 00.
                out.write(0x00)

                for (i in 1 until numberOfBytes) out.write((value shr ((4 - i) * 8 and 0xFF)).toInt())


            } else {
                // Writes numberOfBytes bytes big-endian, each keeping its low eight bits; 0 comes
                // out as tag, 01, 00.
                for (i in 0 until numberOfBytes) out.write((value shr ((numberOfBytes - 1 - i) * 8 and 0xFF)).toInt())

            }
        }

        // Returns the bytes writeTagAndLength spends on the length field, tag excluded: one for
        // short form, otherwise a count byte plus one to four value bytes, and five for negatives.
        @JvmStatic
        fun sizeOfLength(value: Int): Int {
            return if (value < 0) {
                5
            } else if (value < 128) {
                1
            } else if (value <= 0xff) {
                2
            } else if (value <= 0xffff) {
                3
            } else if (value <= 0xffffff) {
                4
            } else 5
        }

        /**
         * Returns the [ClassRef] held by this descriptor or by the descriptor it wraps, or null if none.
         */
        @JvmStatic
        fun ClassDescriptor.getClassRef(): ClassRef<*>? = when (this) {
            is ClassDescriptorRef -> classRef
            is DelegatingWrapper -> delegate.getClassRef()
            else -> null
        }

        // Only a non-zero resource id is first resolved through ColorResources; if that gives
        // null, or the value is inline or absent, the TypedArray's own getColorStateList answers
        // and may also return null.
        @JvmStatic
        fun getColorStateList(context: Context, typedArray: TypedArray, index: Int): ColorStateList? = if (typedArray.hasValue(index)) {
            val resId = typedArray.getResourceId(index, 0)
            if (resId != 0) {
                ColorResources.getColorStateList(context, resId) ?: typedArray.getColorStateList(index)
            } else {
                typedArray.getColorStateList(index)
            }
        } else {
            typedArray.getColorStateList(index)
        }

        // Reads presence and resource id from the wrapped TypedArray but falls back through the
        // wrapper; the cast throws ClassCastException if wrapped is not a TypedArray.
        @JvmStatic
        fun getColorStateList(context: Context, wrapper: TypedArrayWrapper, index: Int): ColorStateList? {
            val typedArray: TypedArray = wrapper.wrapped as TypedArray
            return if (typedArray.hasValue(index)) {
                val resId = typedArray.getResourceId(index, 0)
                if (resId != 0) {
                    ColorResources.getColorStateList(context, resId) ?: wrapper.getColorStateList(index)
                } else {
                    wrapper.getColorStateList(index)
                }
            } else {
                wrapper.getColorStateList(index)
            }
        }

        @JvmStatic
        fun getDimensionPixelSize(context: Context, a: TypedArray, index: Int, defaultValue: Int): Int {
            // This is the same block structure as TypedArray.getDimensionPixelSize, but we then try to resolve it as
            // an attribute reference as well.
            val value: TypedValue = TypedValue()
            return if (a.getValue(index, value) && (value.type == TypedValue.TYPE_ATTRIBUTE)) {
                // The temporary array holds just the referenced attribute at index 0 and is
                // recycled before returning; defaultValue also applies when the theme leaves that
                // attribute undefined.
                val tvArray: TypedArray = context.getTheme().obtainStyledAttributes(intArrayOf(value.data))
                val finalValue: Int = tvArray.getDimensionPixelSize(0, defaultValue)
                tvArray.recycle()
                finalValue
            } else {
                a.getDimensionPixelSize(index, defaultValue)
            }
        }

        // The return inside let leaves the whole function, so a non-zero id ends here with
        // NetUtils.loadDrawable's result or, if null, the TypedArray's drawable; other cases fall
        // through below.
        @JvmStatic
        fun getDrawable(context: Context, typedArray: TypedArray, index: Int): Drawable? {
            if (typedArray.hasValue(index)) {
                typedArray.getResourceId(index, 0)
                    .takeIf { it != 0 }
                    ?.let { resId ->
                        return NetUtils.loadDrawable(context, resId)
                            ?: typedArray.getDrawable(index)
                    }
            }
            return typedArray.getDrawable(index)
        }

        /**
         * Gets the length of the OID encoding string.
         * @return The length of the OID in bytes.
         */
        @JvmStatic
        fun sizeOfOid(oid: IntArray): Int {
            var x: Int = 1 // At least one byte; the first two components are encoded together as 40*oid[0] + oid[1].
            // For [2, 5, 300] the first pair gives 85, one byte, and 300 needs two, totalling 3;
            // an empty or one-element array gives 1.
            if (oid.size > 1) x = sizeOfBase128(oid[0] * 40 + oid[1])
            for (i in 2 until oid.size) x += sizeOfBase128(oid[i])
            return x
        }

        // Supplies the position suffix for every ASN.1 error message here, formatted by
        // StringFormat.withLabel from the stream's current position.
        @JvmStatic
        fun describePosition(asn1: AsnInputStream): String {
            return StringFormat.withLabel(asn1.position(), " at position ")
        }

        // Counts seven-bit groups of the value read as unsigned, with bounds 2^7, 2^14, 2^21 and
        // 2^28; 300 needs 2 and any negative Int needs 5, matching writeBase128Int's output.
        @JvmStatic
        fun sizeOfBase128(x: Int): Int {
            val longValue = x.toLong() and 0xffffffffL
            return when {
                longValue < 128 -> 1
                longValue < 16384 -> 2
                longValue < 2097152 -> 3
                longValue < 268435456 -> 4
                else -> 5
            }
        }

        // Each call creates a new adapter, so two calls give two adapters over the same source;
        // asBufferedSink below behaves the same for sinks.
        @JvmStatic
        fun asBufferedSource(rawSource: RawSource): BufferedSourceAdapter = BufferedSourceAdapter(rawSource)

        @JvmStatic
        fun asBufferedSink(rawSink: RawSink): BufferedSinkAdapter = BufferedSinkAdapter(rawSink)
    }
}
