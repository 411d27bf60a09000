/*
 * Converts a parsed epoch second and nanosecond adjustment into an InstantValue. It throws
 * DateTimeException when the seconds lie outside InstantValue's range. It clamps to MIN or MAX
 * when carrying whole seconds out of the adjustment overflows or passes the limits.
 */
package unnamed;

public final class ParsedInstant implements InstantConvertible {

    public long epochSecond;
    public int nanoAdjustment;

    @Override
    public final InstantValue toInstant() {
        long longSeconds = this.epochSecond;
        if (longSeconds < InstantValue.MIN.seconds || longSeconds > InstantValue.MAX.seconds) {
            throw new DateTimeException("The parsed date is outside the range representable by Instant (Unix epoch second " + longSeconds + ")");
        }
        long seconds = longSeconds;
        int nanoAdj = nanoAdjustment;
        long extra = nanoAdj / 1000000000L;
        long remainder = nanoAdj % 1000000000L;
        // floor division of the nanosecond adjustment
        extra = (nanoAdj ^ 1000000000L) < 0L && extra * 1000000000L != nanoAdj ? extra + -1L : extra;
        long epochSecond = seconds + extra;  // check overflow
        // The add overflowed when the sum's sign differs from seconds although extra had the same
        // sign; the result is then clamped toward the side of the seconds.
        if ((seconds ^ epochSecond) < 0L && (extra ^ seconds) >= 0L) {
            if (longSeconds > 0) {
                return InstantValue.MAX;
            }
            return InstantValue.MIN;
        }
        // Sums inside the long range but past these bounds are clamped rather than thrown.
        if (epochSecond < -31557014167219200L) {
            return InstantValue.MIN;
        }
        if (epochSecond > 31556889864403199L) {
            return InstantValue.MAX;
        }
        // A negative remainder gets 1000000000 added so nanos land in 0..999999999, e.g. remainder
        // -500000000 becomes 500000000, pairing with extra -2 for -1.5 seconds.
        InstantValue instant = new InstantValue((int) (remainder + (((remainder ^ 1000000000L) & (-remainder | remainder)) >> 63 & 1000000000L)), epochSecond);
        return instant;
    }
}
