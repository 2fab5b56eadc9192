/*
 * Handles a tap on one frame row by recording that row as the editor's chosen frame and asking the
 * editor to show it.
 */
package zenririo.frame.ramadanmubarak.MitUtils;

import android.view.View;

import zenririo.frame.ramadanmubarak.activity.EditActivity;

public class FrameRowClickListener implements View.OnClickListener {

    private final EditActivity.FrameAdapter adapter;

    private final int position;

    public FrameRowClickListener(EditActivity.FrameAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Relies on the adapter's context being the EditActivity itself; any other context fails
        // this cast.
        EditActivity activity = (EditActivity) adapter.context;
        // The index is stored on the activity as well as shown, so the choice persists after this
        // listener returns.
        activity.selectedFrameIndex = position;
        EditActivity.showFrameAt(activity, position);
    }
}
