/*
 * One decoded entry with three public mutable string fields; the shared Companion supplies the
 * serializer that ConfusionLoadEffect decodes the list with.
 */
package unnamed;

/**
 * An entry of the asset confusion.json: a character, its Jyutping and a note on the sound it is
 * confused with. Companion gives its serializer, ConfusionTraditionalSerializer.
 */
public final class ConfusionTraditional {
    public static final CompanionSerializer Companion = new CompanionSerializer();

    public String character;
    public String romanization;
    public String note;
}
