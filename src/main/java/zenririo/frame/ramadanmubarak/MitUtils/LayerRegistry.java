/*
 * Holds editor data shared across the process, namely the list of shape layers looked up by id and
 * the font file names offered for text.
 */
package zenririo.frame.ramadanmubarak.MitUtils;

import java.util.ArrayList;

public class LayerRegistry {

    /**
     * Static, so the list is shared by every activity and lasts as long as the process.
     */
    public static final ArrayList<ShapeLayerData> layers = new ArrayList<>();

    public static final String[] fontFiles = {"DejaVuSans.ttf", "DejaVuSerif.ttf", "DejaVuSansMono.ttf"};

    /**
     * A linear search that returns the first layer with that id, or null if none matches; a
     * duplicate id hides every later entry with the same id.
     */
    public static ShapeLayerData findLayer(int layerId) {
        for (ShapeLayerData layer : layers) {
            if (layer.getLayerId() == layerId) {
                return layer;
            }
        }
        return null;
    }
}
