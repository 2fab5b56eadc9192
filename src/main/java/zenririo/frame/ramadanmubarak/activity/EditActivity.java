/*
 * Builds a photo collage editor in which photos, cut into shapes, are stacked over a decorative
 * frame, with text and clip-art stickers placed on top. onCreate reads the FINAL_URI extra and
 * starts LoadImageTask. Its background step loads the frame list and decodes the photo, and its
 * main-thread step shows the frame, adds the first shape layer and attaches the frame, shape and
 * effect adapters. Photo layers become ShapeView children of editLayout and are recorded in the
 * static LayerRegistry.layers, while text and clip-art go into stickerLayout. More photos come
 * from a chain of storage permission, gallery pick, crop and then addShapeLayer, and the
 * navigation menu gives way to one shape, frame or effect panel at a time.
 */
package zenririo.frame.ramadanmubarak.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lyrebirdstudio.lyrebirdlibrary.EffectFragment;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.NoSuchPaddingException;

import zenririo.frame.ramadanmubarak.R;
import zenririo.frame.ramadanmubarak.MitUtils.EditActivityEffectListener;
import zenririo.frame.ramadanmubarak.MitUtils.LayerRegistry;
import zenririo.frame.ramadanmubarak.MitUtils.EffectResultListener;
import zenririo.frame.ramadanmubarak.MitUtils.TextStickerClickListener;
import zenririo.frame.ramadanmubarak.MitUtils.ClipArtClickListener;
import zenririo.frame.ramadanmubarak.MitUtils.FrameRowClickListener;
import zenririo.frame.ramadanmubarak.MitUtils.ShapeRowClickListener;
import zenririo.frame.ramadanmubarak.MitUtils.EffectType;
import zenririo.frame.ramadanmubarak.MitUtils.ShapeLayerData;
import zenririo.frame.ramadanmubarak.MitUtils.EffectAdapter;
import zenririo.frame.ramadanmubarak.MitUtils.AlertDialogHelper;
import zenririo.frame.ramadanmubarak.MitUtils.ToastUtils;
import zenririo.frame.ramadanmubarak.MitUtils.ImageLoader;
import zenririo.frame.ramadanmubarak.MitUtils.FilePathResolver;
import zenririo.frame.ramadanmubarak.MitUtils.ResourceIds;
import zenririo.frame.ramadanmubarak.MitUtils.FrameLoader;
import zenririo.frame.ramadanmubarak.MitUtils.PrefsUtils;
import zenririo.frame.ramadanmubarak.MitUtils.DrawableUtils;
import zenririo.frame.ramadanmubarak.MitUtils.ConfirmYesListener;
import zenririo.frame.ramadanmubarak.MitUtils.ConfirmCancelListener;
import zenririo.frame.ramadanmubarak.MitUtils.ShapeClickListener;
import zenririo.frame.ramadanmubarak.MitUtils.BitmapDecoder;
import zenririo.frame.ramadanmubarak.ShapeUtils.ShapeView;
import zenririo.frame.ramadanmubarak.StickUtils.ClipArt;
import zenririo.frame.ramadanmubarak.StickUtils.StickerTextView;
import zenririo.frame.ramadanmubarak.StickUtils.StickerView;
import zenririo.frame.ramadanmubarak.crop.CropImage;
import zenririo.frame.ramadanmubarak.crop.CropImageView;

public class EditActivity extends RuntimePermissionsActivity implements View.OnClickListener {

    public LinearLayout stickerButton;

    public LinearLayout textButton;

    public LinearLayout confirmButton;

    public LinearLayout opacityShapeLayout;

    public RecyclerView shapeRecycler;

    public RecyclerView frameRecycler;

    public RecyclerView effectRecycler;

    public SeekBar opacitySeekBar;

    public int reservedIndex;

    /**
     * Output of the most recent createMaskedBitmap call; each call replaces it with a new bitmap
     * the size of the photo.
     */
    public Bitmap maskedBitmap;

    /**
     * Shape mask from the most recent createMaskedBitmap call, scaled to that photo's width and
     * height.
     */
    public Bitmap maskBitmap;

    /**
     * Parsed from the FINAL_URI intent extra in onCreate and handed to LoadImageTask.
     */
    public Uri finalUri;

    public Bitmap reservedBitmap;

    /**
     * Set to the photo of the most recently added shape layer; prepareEffect copies from it.
     */
    public Bitmap sourceBitmap;

    /**
     * Mutable ARGB_8888 copy of sourceBitmap, made only while this field is null, so later photos
     * do not replace it until onDestroy clears it.
     */
    public Bitmap effectBitmap;

    /**
     * Filled on the LoadImageTask worker thread by loadFrames and then read on the main thread by
     * showFrame and FrameAdapter.
     */
    public ArrayList<Bitmap> frames;

    public EffectAdapter effectAdapter;

    public FrameAdapter frameAdapter;

    public ShapeAdapter shapeAdapter;

    public StickerTextView textSticker;

    public ClipArt clipArtView;

    public ShapeView shapeView;

    public ImageView frameImageView;

    public ImageView backShapeButton;

    public ImageView backFrameButton;

    public ImageView backEffectButton;

    public RelativeLayout editLayout;

    public RelativeLayout stickerLayout;

    public LinearLayout navigationMenu;

    public LinearLayout shapeLayout;

    public LinearLayout frameLayout;

    public LinearLayout effectLayout;

    public LinearLayout addButton;

    public LinearLayout shapeButton;

    public LinearLayout frameButton;

    public LinearLayout effectButton;

    public String currentText = "";

    public int selectedFrameIndex = 0;

    /**
     * Index into ResourceIds.shapeMasks that createMaskedBitmap uses when a new photo layer is
     * added; it starts at the first mask.
     */
    public int selectedShapeIndex = 0;

    /**
     * Pre-incremented before use, so the first ShapeView gets id 1, whereas text and clip-art ids
     * are post-incremented and start at 0.
     */
    public int shapeIdCounter = 0;

    public int clipArtIdCounter = 0;

    public int textIdCounter = 0;

    /**
     * Reset to -1 when the empty edit area is tapped, which clears the current selection.
     */
    public int selectedPosition = 0;

    public int currentPhotoIndex = 0;

    public int reservedValue = 0;

    /**
     * Set to true when the first shape layer is added; nothing shown here resets it. While this
     * flag and the two below are all false, refreshSelections does nothing.
     */
    public boolean shapeAdded = false;

    public boolean clipArtAdded = false;

    public boolean textAdded = false;

    /**
     * Gates the shape and effect panels in onClick. It is cleared by the add button, by taps on
     * the empty edit area and whenever a text or clip-art sticker is added.
     */
    public boolean imageSelected = false;

    /**
     * Called from LoadImageTask.doInBackground, so loadFrames runs on the worker thread and not on
     * the UI thread.
     */
    public static void startLoadFrames(EditActivity activity) {
        activity.loadFrames();
    }

    /**
     * Static bridge that lets classes outside this activity clear every selection through the
     * private refreshSelections.
     */
    public static void startRefreshSelections(EditActivity activity) {
        activity.refreshSelections();
    }

    /**
     * Nothing happens while frames is empty. A bad position, or a frames list that is still null,
     * throws inside the try and ends in the generic error toast.
     */
    private void showFrame(int framePosition) {
        try {
            if (frames.size() != 0)
                frameImageView.setImageBitmap(frames.get(framePosition));
        } catch (Exception e) {
            ToastUtils.showToast(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    /**
     * Has to run after setContentView, because every lookup reads the inflated activity_edit
     * layout. This activity is the single click listener for the menu buttons, the back buttons
     * and the container layouts, and onClick tells them apart by view id.
     */
    private void initViews() {
        frameImageView = findViewById(R.id.imageFrame);
        editLayout = findViewById(R.id.relative_edit);
        stickerLayout = findViewById(R.id.relative_stickerview);
        frameRecycler = findViewById(R.id.recyclerViewFrame);
        shapeRecycler = findViewById(R.id.recyclerViewShape);
        effectRecycler = findViewById(R.id.recyclerViewEffect);
        navigationMenu = findViewById(R.id.layout_navigation_menu);
        shapeLayout = findViewById(R.id.layout_shape);
        frameLayout = findViewById(R.id.layout_frame);
        effectLayout = findViewById(R.id.layout_effect);
        opacityShapeLayout = findViewById(R.id.layout_opacity_shape);
        addButton = findViewById(R.id.btn_addNAVMENU);
        shapeButton = findViewById(R.id.btn_shapeNAVMENU);
        frameButton = findViewById(R.id.btn_frameNAVMENU);
        effectButton = findViewById(R.id.btn_effectNAVMENU);
        stickerButton = findViewById(R.id.btn_stickerNAVMENU);
        textButton = findViewById(R.id.btn_textNAVMENU);
        confirmButton = findViewById(R.id.btn_confirmNAVMENU);
        backShapeButton = findViewById(R.id.btn_back_shape);
        backFrameButton = findViewById(R.id.btn_back_frame);
        backEffectButton = findViewById(R.id.btn_back_effect);
        opacitySeekBar = findViewById(R.id.seekbar_opacity_shape);

        addButton.setOnClickListener(this);
        shapeButton.setOnClickListener(this);
        frameButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        backShapeButton.setOnClickListener(this);
        backFrameButton.setOnClickListener(this);
        backEffectButton.setOnClickListener(this);

        navigationMenu.setOnClickListener(this);
        shapeLayout.setOnClickListener(this);
        frameLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
    }

    /**
     * Clears the selection on shape views, clip-art and sticker controls, but only once at least
     * one layer of any kind has been added.
     */
    private void refreshSelections() {
        if (textAdded || shapeAdded || clipArtAdded) {
            clearShapeSelections();
            clearClipArtSelections();
            hideStickerControls();
        }
    }

    /**
     * If FrameLoader throws one of its checked exceptions, frames keeps the empty list set just
     * before. The later size checks in showFrame and onPostExecute then skip all frame work and
     * leave no null behind.
     */
    private void loadFrames() {
        try {
            frames = new ArrayList<>();
            if (frames.size() == 0) {
                frames = FrameLoader.loadFrames(getApplicationContext());
            }
        } catch (IOException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 1 is the one onActivityResult treats as a gallery pick and sends on to
     * cropImage.
     */
    private void pickImage() {
        try {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(getApplicationContext(), R.string.error_went_wrong);
        }
    }

    /**
     * 200 is the request code that requestStoragePermission uses, so pickImage runs only after the
     * storage permissions are granted.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == 200)
            pickImage();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public void requestStoragePermission() {
        // Both storage permissions are requested together under code 200, and a grant goes on
        // through onPermissionGranted to the gallery pick.
        requestAppPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 200);
    }

    /**
     * Only ShapeView children of editLayout are deselected; any other child in that layout is
     * skipped.
     */
    public void clearShapeSelections() {
        for (int i = 0; i < editLayout.getChildCount(); i += 1) {
            if (editLayout.getChildAt(i) instanceof ShapeView) {
                ((ShapeView) editLayout.getChildAt(i)).deselect();
            }
        }
    }

    /**
     * Deselects ClipArt children of stickerLayout. Text stickers in the same layout are handled by
     * hideStickerControls instead.
     */
    public void clearClipArtSelections() {
        for (int i = 0; i < stickerLayout.getChildCount(); i += 1) {
            if (stickerLayout.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) stickerLayout.getChildAt(i)).deselect();
            }
        }
    }

    /**
     * Any exception while walking stickerLayout is caught and logged, so a failure here leaves the
     * remaining stickers untouched.
     */
    public void hideStickerControls() {
        try {
            for (int i = 0; i < stickerLayout.getChildCount(); i++) {
                if (stickerLayout.getChildAt(i) instanceof StickerView) {
                    ((StickerView) stickerLayout.getChildAt(i)).setControlItemsHidden();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Needs sourceBitmap to be set, so it is called only after the first shape layer exists. The
     * EffectFragment call runs only while that static field is still null. If memory runs out,
     * effectAdapter keeps its earlier value, which is null on the first load, and onPostExecute
     * attaches that value.
     */
    public void prepareEffect() {
        try {
            if (sourceBitmap != null) {
                if (effectBitmap == null) {
                    effectBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }
                if (EffectFragment.e_2 == null) {
                    EffectFragment.c();
                }
                effectAdapter = new EffectAdapter(EffectType.effects, new EditActivityEffectListener(this), R.color.colorWhite, R.color.colorWhite, 100, false);
                effectAdapter.setEffectResultListener(new EffectResultListener(this));
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Adding a photo is a chain of results: request 1 returns the gallery pick, which is sent to
     * the crop screen. The crop result arrives under 203 and becomes a new shape layer. Request 2
     * returns text settings and 3 returns a clip-art choice.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A successful pick goes straight to the crop screen. A missing intent or URI throws
        // inside the try and is only logged.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                try {
                    cropImage(intent.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // Every text setting comes back as an extra. Missing numeric extras fall back to 0
                // and the flags fall back to false, which picks the first typeface, pattern and
                // shader with the effects off.
                String text = intent.getStringExtra("TEXT");
                int textColor = intent.getIntExtra("TEXT_COLOR", 0);
                int typefacePosition = intent.getIntExtra("TEXT_TYPEFACE_POS", 0);
                int patternPosition = intent.getIntExtra("TEXT_PATTERN_POS", 0);
                boolean isPatternEnabled = intent.getBooleanExtra("TEXT_PATTERN_ENABLED", false);
                int shaderPosition = intent.getIntExtra("TEXT_SHADER_POS", 0);
                boolean isShaderEnabled = intent.getBooleanExtra("TEXT_SHADER_ENABLED", false);
                addTextSticker(text, textColor, typefacePosition, patternPosition, isPatternEnabled, shaderPosition, isShaderEnabled);
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            // The category comes back as a string code and the chosen clip-art as a position
            // within that category; a missing position falls back to 0.
            addClipArtByCode(intent.getStringExtra("CATAGORY_NAME"), intent.getIntExtra("SELECT_SMILEY_POSITION", 0));
        }
        // This check is separate from the chain above, so it runs even after one of the earlier
        // branches. The crop result is read before resultCode is checked.
        if (requestCode == 203) {
            CropImageView.CropResult result = CropImage.getActivityResult(intent);
            if (resultCode == RESULT_OK) {
                try {
                    Uri resultUri = result.getUri();
                    // The cropped file path is resolved to a full path, parsed back into a Uri,
                    // decoded into a bitmap and added as a new masked photo layer.
                    addShapeLayer(BitmapDecoder.decodeUri(Uri.parse(FilePathResolver.resolvePath(getApplicationContext(), resultUri.getPath()))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 204) {
                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_addNAVMENU:
                imageSelected = false;
                currentPhotoIndex = 0;
                // LayerRegistry.layers holds one entry per photo layer, including the first photo
                // loaded on start, so at most two more photos can be added after it.
                if (LayerRegistry.layers.size() == 3) {
                    ToastUtils.showToast(getApplicationContext(), "Sorry, you can't add more than 3 photos");
                    return;
                }
                // Does not open the gallery directly. The pick waits for the permission result,
                // which arrives in onPermissionGranted.
                requestStoragePermission();
                return;
            case R.id.btn_back_effect:
                // Each back button scrolls its list back to the start, hides its panel and brings
                // back the navigation menu that the panel replaced.
                effectRecycler.scrollToPosition(0);
                effectLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                return;
            case R.id.btn_back_frame:
                frameRecycler.scrollToPosition(0);
                frameLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                return;
            case R.id.btn_back_shape:
                shapeRecycler.scrollToPosition(0);
                shapeLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                return;
            // Shows a non-cancelable confirmation dialog; the YES and CANCEL outcomes are handled
            // by ConfirmYesListener and ConfirmCancelListener.
            case R.id.btn_confirmNAVMENU:
                try {
                    AlertDialogHelper.Builder rmenu = new AlertDialogHelper.Builder(this, R.style.AlertNativeStyle);
                    LayoutInflater inflaterMenu = LayoutInflater.from(this);
                    View dialogMenu = inflaterMenu.inflate(R.layout.native_dialoglayout, null);
                    CheckBox dontShowAgainCB = dialogMenu.findViewById(R.id.chk_deletecreation);
                    TextView titleMenu = dialogMenu.findViewById(R.id.txt_titleAlert);
                    TextView messageMenu = dialogMenu
                            .findViewById(R.id.txt_titleMessage);
                    titleMenu.setText(R.string.native_confirmationtitle);
                    messageMenu.setText(R.string.native_confirmmessage);
                    // The dialog layout is shared with another use, so the "don't show again"
                    // checkbox is hidden here.
                    dontShowAgainCB.setVisibility(View.GONE);
                    // The margins are in pixels.
                    LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lps.leftMargin = 35;
                    lps.topMargin = 2;
                    lps.bottomMargin = 2;
                    titleMenu.setLayoutParams(lps);
                    messageMenu.setLayoutParams(lps);
                    dontShowAgainCB.setLayoutParams(lps);

                    rmenu.setView(dialogMenu);
                    rmenu.setCancelable(false);
                    rmenu.setPositiveButton("YES", new ConfirmYesListener(this));
                    rmenu.setNegativeButton("CANCEL", new ConfirmCancelListener(this));
                    rmenu.show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.btn_effectNAVMENU:
                // The effect panel opens only when editLayout does not hold exactly one child and
                // a photo layer has been tapped; otherwise a hint toast explains which condition
                // failed.
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!imageSelected) {
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    navigationMenu.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.VISIBLE);
                    return;
                }
            case R.id.btn_frameNAVMENU:
                navigationMenu.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.btn_shapeNAVMENU:
                // The same two checks as for the effect panel guard the shape panel.
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!imageSelected) {
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    navigationMenu.setVisibility(View.GONE);
                    shapeLayout.setVisibility(View.VISIBLE);
                    return;
                }
            case R.id.btn_stickerNAVMENU:
                // Request code 3 brings the chosen category and position back to onActivityResult.
                startActivityForResult(new Intent(getApplicationContext(), SmileyActivity.class), 3);
                return;
            case R.id.btn_textNAVMENU:
                // Existing selections are cleared before the text editor opens; its result returns
                // under request code 2.
                clearShapeSelections();
                clearClipArtSelections();
                hideStickerControls();
                startActivityForResult(new Intent(getApplicationContext(), AddtextActivity.class), 2);
                return;
            case R.id.relative_edit:
                opacityShapeLayout.setVisibility(View.GONE);
                // Tapping the empty edit area hides the opacity panel. The navigation menu returns
                // only when none of the shape, frame and effect panels is open, because those
                // panels replace it.
                if (shapeLayout.getVisibility() != View.VISIBLE && frameLayout.getVisibility() != View.VISIBLE
                        && effectLayout.getVisibility() != View.VISIBLE) {
                    navigationMenu.setVisibility(View.VISIBLE);
                } else {
                    navigationMenu.setVisibility(View.GONE);
                }
                // Tapping the empty area also drops the photo selection and sets selectedPosition
                // to -1, meaning nothing is selected.
                imageSelected = false;
                refreshSelections();
                setSelectedPosition(-1);
                return;
            case R.id.relative_stickerview:
                // Clears clip-art selection only; other stickers keep their state.
                clearClipArtSelections();
                return;
            default:
                return;
        }
    }

    /**
     * The fullscreen flag is set before setContentView, and initViews runs before the task starts
     * because onPostExecute uses the views. onPostExecute runs on the main thread after onCreate
     * returns, so the layout managers set below are already in place when the adapters are
     * attached. Any exception while reading the extra or starting the task is logged and leaves
     * the editor empty.
     */
    @Override
    public void onCreate(Bundle savedinstance) {
        super.onCreate(savedinstance);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);
        initViews();
        try {
            Intent intent = getIntent();
            if (intent != null) {
                finalUri = Uri.parse(intent.getStringExtra("FINAL_URI"));
                new LoadImageTask(finalUri).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayoutManager shapeLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager frameLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        shapeRecycler.setLayoutManager(shapeLayoutManager);
        frameRecycler.setLayoutManager(frameLayoutManager);
        LinearLayoutManager effectLayoutManager = new LinearLayoutManager(this);
        effectLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectRecycler.setLayoutManager(effectLayoutManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LayerRegistry.layers is static and would outlive this activity, so it is emptied here
        // together with the frames and bitmaps. This gives the next editor a fresh three-photo
        // count, and the reset happens only when at least one layer was registered.
        if (LayerRegistry.layers.size() != 0) {
            LayerRegistry.layers.clear();
            frames.clear();
            sourceBitmap = null;
            effectBitmap = null;
            imageSelected = false;
            currentPhotoIndex = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Builds a frame adapter from the current frames list and, when the rateus_status
            // preference is true, scrolls the frame list back to the start.
            frameAdapter = new FrameAdapter(this);
            if (PrefsUtils.getBoolean(getApplicationContext(), "rateus_status", false))
                frameRecycler.scrollToPosition(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static bridges used by LoadImageTask and by outside listeners to reach the private frame,
     * layer and masking methods.
     */
    public static void showFrameAt(EditActivity activity, int framePosition) {
        activity.showFrame(framePosition);
    }

    public static void addShapeLayerFor(EditActivity activity, Bitmap bitmap) {
        activity.addShapeLayer(bitmap);
    }

    public static Bitmap applyShapeMask(EditActivity activity, int shapeIndex, Bitmap bitmap) {
        return activity.createMaskedBitmap(shapeIndex, bitmap);
    }

    /**
     * Uses the shape selected at that moment, stores the photo as sourceBitmap and stops quietly
     * if masking fails, so no view or registry entry is created. Each ShapeView gets the opacity
     * and panel views so it can toggle them when tapped.
     */
    private void addShapeLayer(Bitmap photo) {
        clearShapeSelections();
        try {
            if (editLayout.getChildCount() != 0) {
                clearShapeSelections();
            }
            sourceBitmap = photo;
            Bitmap bshape = createMaskedBitmap(selectedShapeIndex, photo);
            if (bshape == null) {
                return;
            }
            shapeView = new ShapeView(getApplicationContext(), bshape, opacitySeekBar, opacityShapeLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);
            editLayout.addView(shapeView);
            // Ids are assigned after addView, starting at 1, and the same id is stored as the
            // layer id so a view can be matched to its registry entry.
            shapeIdCounter += 1;
            shapeView.setId(shapeIdCounter);
            // The layer record keeps both the original photo and the masked result along with the
            // shape index, so the shape can later be redone from the unmasked photo.
            ShapeLayerData layerData = new ShapeLayerData();
            layerData.setImageView(shapeView.getImageView());
            layerData.setLayerId(shapeIdCounter);
            layerData.setOriginalBitmap(photo);
            layerData.setMaskedBitmap(bshape);
            layerData.setShapeIndex(selectedShapeIndex);
            layerData.setSourceBitmap(sourceBitmap);
            // Each entry here counts toward the three-photo limit checked in onClick.
            LayerRegistry.layers.add(layerData);
            shapeAdded = true;
            refreshSelections();
            shapeView.setOnClickListener(new ShapeClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Cuts the photo into the selected shape by drawing the shape mask with DST_IN.
    private Bitmap createMaskedBitmap(int shapeIndex, Bitmap photo) {
        if (photo != null) {
            try {
                int width = photo.getWidth();
                int height = photo.getHeight();
                maskedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // shapeIndex must be a valid index into ResourceIds.shapeMasks, because only
                // OutOfMemoryError is caught here. The mask is stretched to the photo's exact
                // size; for example, an 800x600 photo gets an 800x600 mask, so the two line up
                // pixel for pixel.
                maskBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), ResourceIds.shapeMasks[shapeIndex].intValue()), width, height, true);
                Canvas canvas = new Canvas(maskedBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(photo, 0.0f, 0.0f, null);
                // With DST_IN, each photo pixel keeps its colour and has its alpha multiplied by
                // the mask's alpha. Where the mask is transparent the photo is removed, and where
                // the mask is opaque the photo is unchanged.
                canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, paint);
                paint.setXfermode(null);
                paint.setStyle(Paint.Style.STROKE);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return null;
            }
        }
        return maskedBitmap;
    }

    /**
     * categoryCode must be one of "1" through "8", matched without regard to case, and smileyPos
     * indexes that category's resource array. Any other code leaves resId null, and unboxing it
     * throws inside the try, so no clip-art is added. A position out of range is caught the same
     * way.
     */
    private void addClipArtByCode(String categoryCode, int smileyPos) {
        try {
            Drawable stickerDrawable;
            Integer resId;
            if (categoryCode.equalsIgnoreCase("1")) {
                resId = ResourceIds.smileysCategory1[smileyPos];
            } else if (categoryCode.equalsIgnoreCase("2")) {
                resId = ResourceIds.smileysCategory2[smileyPos];
            } else if (categoryCode.equalsIgnoreCase("3")) {
                resId = ResourceIds.smileysCategory3[smileyPos];
            } else if (categoryCode.equalsIgnoreCase("4")) {
                resId = ResourceIds.smileysCategory4[smileyPos];
            } else if (categoryCode.equalsIgnoreCase("5")) {
                resId = ResourceIds.smileysCategory5[smileyPos];
            } else if (categoryCode.equalsIgnoreCase("6")) {
                resId = ResourceIds.smileysCategory6[smileyPos];
            } else if (categoryCode.equalsIgnoreCase("7")) {
                resId = ResourceIds.smileysCategory7[smileyPos];
            } else if (categoryCode.equalsIgnoreCase("8")) {
                resId = ResourceIds.smileysCategory8[smileyPos];
            } else {
                resId = null;
            }
            stickerDrawable = DrawableUtils.getDrawable(getApplicationContext(), resId.intValue());
            addClipArt(stickerDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addTextSticker(String text, int textColor, int typefacePosition, int patternPosition, boolean isPatternEnabled, int shaderPosition, boolean isShaderEnabled) {
        try {
            textSticker = new StickerTextView(this, opacitySeekBar, opacityShapeLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);
            textSticker.settext(text);
            textSticker.settextcolor(textColor);

            // typefacePosition indexes LayerRegistry.fontFiles, and the font is loaded from the
            // assets "style/" folder.
            textSticker.settypeface(Typeface.createFromAsset(getAssets(), "style/" + LayerRegistry.fontFiles[typefacePosition]));
            textSticker.setshader(patternPosition, isPatternEnabled);
            textSticker.setColorCombinationShaderAddText(shaderPosition, isShaderEnabled);
            // Text stickers start at a fixed 400x250 px box, centred in the sticker layout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(400, 250);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            stickerLayout.addView(textSticker, layoutParams);
            // Text sticker ids start at 0 and increase with every text sticker added.
            textSticker.setId(textIdCounter++);
            textAdded = true;
            // Adding a sticker drops any photo selection, so the shape and effect panels need a
            // new tap on a photo.
            imageSelected = false;
            refreshSelections();
            textSticker.setOnClickListener(new TextStickerClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cropImage(Uri uri) {
        // Opens the crop screen with guidelines shown and a fixed aspect ratio; start(this)
        // returns the result to onActivityResult.
        CropImage.builder(uri).setGuidelines(CropImageView.Guidelines.ON).setFixAspectRatio(true).start(this);
    }

    private void addClipArt(Drawable stickerDrawable) {
        try {
            // Like shape views, each clip-art gets the opacity and panel views so it can show or
            // hide them when tapped.
            clipArtView = new ClipArt(this, stickerDrawable, opacitySeekBar, navigationMenu, opacityShapeLayout, shapeLayout, frameLayout, effectLayout);
            stickerLayout.addView(clipArtView);
            imageSelected = false;
            clipArtAdded = true;
            // Clip-art ids come from their own counter, starting at 0.
            clipArtView.setId(clipArtIdCounter++);
            refreshSelections();
            clipArtView.setOnClickListener(new ClipArtClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
    }

    /**
     * Holds the frames list reference taken at construction, so it must be built after loadFrames
     * has replaced frames.
     */
    public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
        public Context context;
        public ArrayList<Bitmap> frameBitmaps;

        public FrameAdapter(Context context) {
            this.context = context;
            this.frameBitmaps = frames;
        }

        @Override
        public void onBindViewHolder(FrameViewHolder viewHolder, int position) {
            PrefsUtils.getBoolean(getApplicationContext(), "rateus_status", false);
            // A new 250x100 thumbnail, scaled without filtering, is made from the full frame on
            // every bind.
            Bitmap bitmap = Bitmap.createScaledBitmap(frameBitmaps.get(position), 250, 100, false);
            viewHolder.imageView.setImageBitmap(bitmap);
            // The bound position is passed to the row listener, which tells it which frame to
            // show.
            viewHolder.itemView.setOnClickListener(new FrameRowClickListener(this, position));
        }

        @Override
        public FrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new FrameViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallery_frame_row, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return this.frameBitmaps.size();
        }

        public class FrameViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public FrameViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.gallery_frame_imageview);
            }
        }
    }

    /**
     * Takes its item count from the array passed in, ResourceIds.shapeMasks in onPostExecute, but
     * loads images from ResourceIds.shapeThumbnails by the same position. shapeThumbnails
     * therefore needs at least as many entries as that array.
     */
    public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeViewHolder> {
        public Context context;
        public Integer[] shapeResourceIds;

        public ShapeAdapter(Context context, Integer[] shapeResourceIds) {
            this.context = context;
            this.shapeResourceIds = shapeResourceIds;
        }

        @Override
        public void onBindViewHolder(ShapeViewHolder shapeViewHolder, int position) {
            // Thumbnails are loaded through ImageLoader and center-cropped into the row image.
            ImageLoader.with(this.context).load(ResourceIds.shapeThumbnails[position]).centerCrop().into(shapeViewHolder.imageView);
            // The listener receives the view holder and not a fixed position, so it can read the
            // holder's position when the row is tapped.
            shapeViewHolder.itemView.setOnClickListener(new ShapeRowClickListener(this, shapeViewHolder));
        }

        @Override
        public ShapeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ShapeViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallery_shape_row, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return this.shapeResourceIds.length;
        }

        public class ShapeViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            public ShapeViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.gallery_shape_imageview);
            }
        }
    }

    /**
     * Loads the frames and decodes the starting photo off the main thread, then builds the initial
     * editor state on the main thread. A null result means loading failed.
     */
    private class LoadImageTask extends AsyncTask<Object, Void, Bitmap> {
        public ProgressDialog progressDialog;
        public Uri imageUri;

        public LoadImageTask(Uri uri) {
            imageUri = uri;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                showFrameAt(EditActivity.this, selectedFrameIndex);
                addShapeLayerFor(EditActivity.this, bitmap);
                if (frames.size() != 0) {
                    frameAdapter = new FrameAdapter(EditActivity.this);
                    frameRecycler.setAdapter(frameAdapter);
                }
                if (ResourceIds.shapeMasks.length > 0) {
                    shapeAdapter = new ShapeAdapter(getApplicationContext(), ResourceIds.shapeMasks);
                    shapeRecycler.setAdapter(shapeAdapter);
                }
                prepareEffect();
                effectRecycler.setAdapter(effectAdapter);
            } else {
                ToastUtils.showToast(getApplicationContext(), R.string.error_went_wrong);
            }
            // The dialog is dismissed whether loading succeeded or failed.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The progress dialog cannot be cancelled by back or by an outside touch, so it stays
            // until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(EditActivity.this);
            progressDialog.setMessage("Please wait while loading image...");
            progressDialog.show();
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        public Bitmap doInBackground(Object... objects) {
            try {
                startLoadFrames(EditActivity.this);
                Uri fileUri = Uri.parse(FilePathResolver.resolvePath(EditActivity.this.getApplicationContext(), imageUri.getPath()));
                return BitmapDecoder.decodeUri(fileUri);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
