/*
 * A sticker whose content is a single TextView, with setters for text, colour, typeface and two
 * kinds of paint shader: a tiled pattern image or a vertical two-colour gradient. The public
 * constructor creates the TextView and passes it to a private one, so the same view goes to
 * StickerView and is also kept here.
 */
package zenririo.frame.ramadanmubarak.StickUtils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import zenririo.frame.ramadanmubarak.MitUtils.ResourceIds;

public class StickerTextView extends StickerView {

    /**
     * Pairs of gradient colours, top first, chosen by position in
     * setColorCombinationShaderAddText.
     */
    public static final int[][] colorCombinations = {{Color.RED, Color.YELLOW}, {Color.BLUE, Color.CYAN}, {Color.MAGENTA, Color.GREEN}};

    private final TextView textView;

    public StickerTextView(Context context, SeekBar opacitySeekBar, LinearLayout opacityLayout, LinearLayout navigationMenu,
                           LinearLayout shapeLayout, LinearLayout frameLayout, LinearLayout effectLayout) {
        // Chaining to a private constructor lets one TextView be created before super runs and
        // still be stored in the final field.
        this(context, new TextView(context), opacitySeekBar, opacityLayout);
    }

    private StickerTextView(Context context, TextView textView, SeekBar opacitySeekBar, LinearLayout opacityLayout) {
        super(context, textView, opacitySeekBar, opacityLayout);
        this.textView = textView;
        textView.setGravity(Gravity.CENTER);
        // The size is 56 raw pixels, so it does not scale with display density or with the user's
        // font settings.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 56);
    }

    public void settext(String text) {
        textView.setText(text);
    }

    public void settextcolor(int color) {
        // While a shader is set on the paint, the shader fills the glyphs instead of this colour.
        textView.setTextColor(color);
    }

    public void settypeface(Typeface typeface) {
        textView.setTypeface(typeface);
    }

    /**
     * Passing false changes nothing, so any earlier shader stays on the paint.
     */
    public void setshader(int position, boolean enabled) {
        if (enabled) {
            // The pattern tiles in both directions from the view's origin, and the resource is
            // decoded again on each call.
            textView.getPaint().setShader(new BitmapShader(BitmapFactory.decodeResource(getResources(), ResourceIds.textPatterns[position]),
                    Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
    }

    public void setColorCombinationShaderAddText(int position, boolean enabled) {
        if (enabled) {
            // The gradient runs from y 0 to one line height and clamps below that, so only the
            // first line gets the full blend; position 1, for example, fades from blue to cyan.
            textView.getPaint().setShader(new LinearGradient(0, 0, 0, textView.getLineHeight(), colorCombinations[position], null, Shader.TileMode.CLAMP));
        }
    }
}
