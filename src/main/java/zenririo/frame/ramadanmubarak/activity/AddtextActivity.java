/*
 * Collects text sticker settings from a form and returns them as result extras. The font spinner
 * lists LayerRegistry.fontFiles. When Done is tapped, every value is read at once, the colour name
 * is parsed into an int, and the activity finishes with RESULT_OK.
 */
package zenririo.frame.ramadanmubarak.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import zenririo.frame.ramadanmubarak.MitUtils.LayerRegistry;
import zenririo.frame.ramadanmubarak.R;

public class AddtextActivity extends Activity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtext);
        ((Spinner) findViewById(R.id.spinner_font)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, LayerRegistry.fontFiles));
        findViewById(R.id.btn_done).setOnClickListener(this);
    }

    /**
     * Returns the selected index, or Spinner's INVALID_POSITION (-1) when nothing is selected.
     */
    private int selected(int spinnerId) {
        return ((Spinner) findViewById(spinnerId)).getSelectedItemPosition();
    }

    private boolean checked(int checkBoxId) {
        return ((CheckBox) findViewById(checkBoxId)).isChecked();
    }

    @Override
    public void onClick(View view) {
        // The colour spinner's position indexes the text_colors string array, so the two must stay
        // in step; Color.parseColor throws IllegalArgumentException for a name that is neither a
        // #RRGGBB form nor a supported colour name.
        String colorName = getResources().getStringArray(R.array.text_colors)[selected(R.id.spinner_color)];
        // Positions and flags are sent rather than resolved values; the pattern and shader pairs
        // mirror the position and enabled arguments of StickerTextView.setshader and
        // setColorCombinationShaderAddText.
        setResult(RESULT_OK, new Intent()
                .putExtra("TEXT", ((EditText) findViewById(R.id.edit_text)).getText().toString())
                .putExtra("TEXT_COLOR", Color.parseColor(colorName))
                .putExtra("TEXT_TYPEFACE_POS", selected(R.id.spinner_font))
                .putExtra("TEXT_PATTERN_POS", selected(R.id.spinner_pattern))
                .putExtra("TEXT_PATTERN_ENABLED", checked(R.id.chk_pattern))
                .putExtra("TEXT_SHADER_POS", selected(R.id.spinner_shader))
                .putExtra("TEXT_SHADER_ENABLED", checked(R.id.chk_shader)));
        // Finishing right after setResult delivers the intent to the caller's onActivityResult.
        finish();
    }
}
