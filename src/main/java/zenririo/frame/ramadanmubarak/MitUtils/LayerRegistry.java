package zenririo.frame.ramadanmubarak.MitUtils;

import java.util.ArrayList;

/** The editor's photo layers, and the fonts in assets/style/ that text stickers can use. */
public class LayerRegistry {

    public static final ArrayList<ShapeLayerData> layers = new ArrayList<>();

    public static final String[] fontFiles = {"DejaVuSans.ttf", "DejaVuSerif.ttf", "DejaVuSansMono.ttf"};

    /** The layer with this id, or null when there is none. */
    public static ShapeLayerData findLayer(int layerId) {
        for (ShapeLayerData layer : layers) {
            if (layer.getLayerId() == layerId) {
                return layer;
            }
        }
        return null;
    }
}
