/*
 * Central tables of drawable ids used by the editor, kept as Integer arrays that callers index by
 * list position.
 */
package zenririo.frame.ramadanmubarak.MitUtils;

import zenririo.frame.ramadanmubarak.R;

public class ResourceIds {

    /**
     * Four entries, the same count as shapeThumbnails, so any shape index is valid in either
     * array.
     */
    public static final Integer[] shapeMasks = {R.drawable.shape_mask_0, R.drawable.shape_mask_1, R.drawable.shape_mask_2, R.drawable.shape_mask_3};

    public static final Integer[] shapeThumbnails = {R.drawable.shape_thumb_0, R.drawable.shape_thumb_1, R.drawable.shape_thumb_2, R.drawable.shape_thumb_3};

    /**
     * SmileyActivity groups the eight category arrays in this order and reports a picked item as
     * its category number, counted from 1, together with its position inside that array.
     */
    public static final Integer[] smileysCategory1 = {R.drawable.clipart_1_0, R.drawable.clipart_1_1, R.drawable.clipart_1_2};

    public static final Integer[] smileysCategory2 = {R.drawable.clipart_2_0, R.drawable.clipart_2_1, R.drawable.clipart_2_2};

    public static final Integer[] smileysCategory3 = {R.drawable.clipart_3_0, R.drawable.clipart_3_1, R.drawable.clipart_3_2};

    public static final Integer[] smileysCategory4 = {R.drawable.clipart_4_0, R.drawable.clipart_4_1, R.drawable.clipart_4_2};

    public static final Integer[] smileysCategory5 = {R.drawable.clipart_5_0, R.drawable.clipart_5_1, R.drawable.clipart_5_2};

    public static final Integer[] smileysCategory6 = {R.drawable.clipart_6_0, R.drawable.clipart_6_1, R.drawable.clipart_6_2};

    public static final Integer[] smileysCategory7 = {R.drawable.clipart_7_0, R.drawable.clipart_7_1, R.drawable.clipart_7_2};

    public static final Integer[] smileysCategory8 = {R.drawable.clipart_8_0, R.drawable.clipart_8_1, R.drawable.clipart_8_2};

    /**
     * StickerTextView.setshader reads this array by position and decodes the chosen entry as a
     * tiled pattern; a position past the end throws.
     */
    public static final Integer[] textPatterns = {R.drawable.pattern_0, R.drawable.pattern_1, R.drawable.pattern_2};
}
