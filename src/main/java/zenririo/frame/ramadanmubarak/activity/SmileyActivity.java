/*
 * Lets the user pick one clip art image from eight categories, shown as a scrolling list of titled
 * grids built entirely in code. Each image carries a prepared result intent naming its category
 * number and position, which is returned with RESULT_OK when the image is tapped.
 */
package zenririo.frame.ramadanmubarak.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import zenririo.frame.ramadanmubarak.MitUtils.ResourceIds;

public class SmileyActivity extends Activity {

    /**
     * This order sets the category numbers, so index 0 is reported as "1".
     */
    private static final Integer[][] categories = {ResourceIds.smileysCategory1, ResourceIds.smileysCategory2, ResourceIds.smileysCategory3,
            ResourceIds.smileysCategory4, ResourceIds.smileysCategory5, ResourceIds.smileysCategory6, ResourceIds.smileysCategory7,
            ResourceIds.smileysCategory8};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int category = 0; category < categories.length; category++) {
            // The category is sent as a string counted from one; the third array, for example,
            // gives "3".
            String code = String.valueOf(category + 1);
            TextView title = new TextView(this);
            title.setText("Category " + code);
            list.addView(title);
            GridLayout grid = new GridLayout(this);
            // Four columns per grid, so each three-image category fits in one row.
            grid.setColumnCount(4);
            list.addView(grid);
            for (int position = 0; position < categories[category].length; position++) {
                // Built per image outside the listener so each lambda captures its own intent,
                // since the loop counters are not effectively final and cannot be captured.
                Intent result = new Intent().putExtra("CATAGORY_NAME", code).putExtra("SELECT_SMILEY_POSITION", position);
                ImageView image = new ImageView(this);
                image.setImageResource(categories[category][position]);
                // Leaving with back instead of a tap sets no result, and the caller receives
                // RESULT_CANCELED.
                image.setOnClickListener(view -> {
                    setResult(RESULT_OK, result);
                    finish();
                });
                grid.addView(image);
            }
        }
        // The ScrollView keeps all eight categories reachable when the list is taller than the
        // screen.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
    }
}
