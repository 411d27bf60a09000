/*
 * Five Converter constants are built once when the class loads, each by ConverterFactory.create
 * from a ForwardMapper and a ReverseMapper that are given a byte; the abstract class holds nothing
 * else.
 */
package unnamed;

/**
 * Each spec pairs a forward and a reverse mapper. The reverse byte is always the forward byte plus
 * 15, for example 5 and 20.
 */
public abstract class ForwardReverseConverters {
    /**
     * Every spec gets new mapper objects, so no two constants share a mapper instance.
     */
    public static final Converter smallSpec = ConverterFactory.create(new ForwardMapper((byte) 5), new ReverseMapper((byte) 20));
    public static final Converter mediumSpec = ConverterFactory.create(new ForwardMapper((byte) 6), new ReverseMapper((byte) 21));
    public static final Converter largeSpec = ConverterFactory.create(new ForwardMapper((byte) 7), new ReverseMapper((byte) 22));
    public static final Converter extraLargeSpec = ConverterFactory.create(new ForwardMapper((byte) 8), new ReverseMapper((byte) 23));
    public static final Converter xxlargeSpec = ConverterFactory.create(new ForwardMapper((byte) 9), new ReverseMapper((byte) 24));
}
