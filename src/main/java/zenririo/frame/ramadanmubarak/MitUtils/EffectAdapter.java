/*
 * Shows each effect name as a centred text cell and turns a tap into an effect. The cell's
 * position picks the filter in EffectType, the source photo comes from EditActivityEffectListener,
 * and the result goes to EffectResultListener. The result listener is set after construction and
 * has to be in place before a tap finds a source.
 */
package zenririo.frame.ramadanmubarak.MitUtils;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class EffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Labels are shown in order, and each label's index is also the filter index passed to
     * EffectType.apply, so this array and EffectType's filter table must line up.
     */
    private final String[] effects;

    private final EditActivityEffectListener effectListener;

    /**
     * A colour resource id, resolved to a colour each time a cell is created.
     */
    private final int textColorRes;

    /**
     * Width in pixels of every cell; each cell's height matches its parent.
     */
    private final int rowWidth;

    /**
     * Not set by the constructor, and a tap that finds a source photo calls it, so
     * setEffectResultListener has to run first.
     */
    private EffectResultListener effectResultListener;

    public EffectAdapter(String[] effects, EditActivityEffectListener effectListener, int textColorRes, int selectedColorRes, int rowWidth, boolean showThumbnails) {
        this.effects = effects;
        this.effectListener = effectListener;
        this.textColorRes = textColorRes;
        this.rowWidth = rowWidth;
    }

    public void setEffectResultListener(EffectResultListener effectResultListener) {
        this.effectResultListener = effectResultListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        TextView textView = new TextView(viewGroup.getContext());
        textView.setLayoutParams(new RecyclerView.LayoutParams(rowWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(viewGroup.getContext().getColor(textColorRes));
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract and the cell needs no
        // extra fields.
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ((TextView) viewHolder.itemView).setText(effects[position]);
        // The lambda captures the bound position, and a fresh listener replaces it each time the
        // holder is rebound.
        viewHolder.itemView.setOnClickListener(view -> {
            // The source is fetched when the cell is tapped, so it follows whichever layer is
            // selected at that moment.
            Bitmap source = effectListener.getEffectSource();
            // With no matching layer selected, the tap does nothing.
            if (source != null) {
                effectResultListener.onEffectResult(EffectType.apply(source, position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The cell count comes from the labels alone.
        return effects.length;
    }
}
