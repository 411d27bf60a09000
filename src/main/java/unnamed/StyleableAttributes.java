/*
 * Holds fixed arrays of attribute ids grouped by what they style. One id can sit at different
 * positions in different arrays; for example, it can be at index 6 in ATTRS_FONT_PROVIDER and
 * index 0 in ATTRS_FONT_EXTRA.
 */
package unnamed;

public abstract class StyleableAttributes {
    public static final int[] ATTRS_COLOR_STATE_ITEM = {16843173, 16843551, 16844359, 2130903090, 2130903766};
    public static final int[] ATTRS_FONT_PROVIDER = {2130903637, 2130903638, 2130903639, 2130903640, 2130903641, 2130903642, 2130903643, 2130903644};
    public static final int[] ATTRS_FONT = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903635, 2130903645, 2130903646, 2130903647, 2130904607};
    public static final int[] ATTRS_FONT_EXTRA = {2130903643, 2130903644, 2130903646};
    public static final int[] ATTRS_GRADIENT = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] ATTRS_GRADIENT_ITEM = {16843173, 16844052};
}
