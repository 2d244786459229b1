/*
 * Edits a framed photo. A frame bitmap from assets sits over the user's photo, which can be
 * filtered with GPUImage and decorated with bitmap stickers and styled text stickers. The
 * text-sticker view is finally saved as a PNG. Taps go through onClick, and one horizontal
 * RecyclerView is reused by swapping in frame, filter or sticker-category adapters. Text styling
 * lives in activity fields, which runtimeTextStickerChanges copies onto the sticker at index idT -
 * 1. Whenever a bottom panel shows or hides, adjustResultSize must run again to rescale the frame
 * card into the remaining space.
 */
package global.fakevideocallgirlfriend.Activity;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Layout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import global.fakevideocallgirlfriend.Galary.GalleryView;
import global.fakevideocallgirlfriend.R;
import global.fakevideocallgirlfriend.Splash.AdActivity;
import global.fakevideocallgirlfriend.Subfile.DemoStickerView;
import global.fakevideocallgirlfriend.Subfile.StickerAdapter;
import global.fakevideocallgirlfriend.Subfile.StickerImageView;
import global.fakevideocallgirlfriend.newlib.com.xiaopo.flying.sticker.Sticker;
import global.fakevideocallgirlfriend.newlib.com.xiaopo.flying.sticker.TextSticker;
import global.fakevideocallgirlfriend.sticker.library.StickerView;
import global.fakevideocallgirlfriend.wheelpicker.Frameadapter_horizontal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * Serves as the click listener for every toolbar and panel button, and receives frame choices
 * through setframe.
 */
public class MainActivity extends Activity implements View.OnClickListener, Frameadapter.Framesetinterface {

    /**
     * The bitmap sticker last passed to setCurrentEdit; the rotate, flip and delete buttons act on
     * it. Being static, it is shared by every instance of this activity and stays null until the
     * first sticker is selected.
     */
    static public StickerView mCurrentView;
    /**
     * Uniform scale that adjustResultSize computes as the smaller of the width and height fit
     * ratios; adjustFrameSize then applies it to cardView.
     */
    public static float scaleFactor = 1;
    /**
     * Every StickerView created by addSticker or addStickerBitmap; delete handlers remove entries
     * and onDestroy clears the whole list.
     */
    public static ArrayList<StickerView> stickerarray = new ArrayList<>();
    /**
     * Container that draws all text stickers. Save captures its drawing cache, so whatever it
     * shows at that moment is what ends up in the PNG.
     */
    public static global.fakevideocallgirlfriend.newlib.com.xiaopo.flying.sticker.StickerView textSticker;
    /**
     * When true, adjustResultSize reserves an extra 50 dp of height for the ad.
     */
    boolean adVisible = false;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public boolean booleantext = false;
    /**
     * Pixel size of framebt, refreshed at the start of every adjustResultSize call.
     */
    int frameHeight;
    int frameWidth;
    private InterstitialAd mInterstitialAdMob;
    /**
     * Results of setNewMaster, scaled from the frame size by sizePercent.
     */
    int newHeight;
    int newWidth;
    int sizePercent;
    /**
     * Display density used to turn the dp margins in adjustResultSize into pixels; for example,
     * 3.0 turns 30 dp into 90 px.
     */
    float screenDensity;
    /**
     * One-based id of the text sticker being edited. Each text sticker gets id = list size right
     * after being appended, so textDrawArrayList.get(idT - 1) finds the matching sticker.
     */
    int idT = 1;
    /**
     * Set by the keyboard tab so that the input dialog's OK edits the current text sticker instead
     * of creating a new one; both dialog buttons reset it to false.
     */
    boolean isTextEdit = false;
    /**
     * Shows the user's photo under the frame; onCreate hands it rel_frame, rel_user and
     * bottom_layout.
     */
    Zoonimageview touchImageView;
    RelativeLayout rel_save;
    /**
     * Frame overlay decoded from assets; its pixel size drives the card layout in
     * adjustResultSize.
     */
    Bitmap framebt;
    /**
     * The unfiltered user photo. Filters are applied to this bitmap, so choosing a second filter
     * replaces the first instead of stacking on it.
     */
    Bitmap userbt;
    LinearLayout mainLayout;
    CardView cardView;
    /**
     * Sticker views in the order they were added; the delete handlers remove from it.
     */
    ArrayList<View> mViews = new ArrayList<>();
    RelativeLayout bottom_layout;
    /**
     * List of drawable stickers shown by the sticker button; tapping an item places a
     * StickerImageView in the frame.
     */
    HorizontalListView stickers_list;
    /**
     * Random positive id of the most recent StickerImageView, also recorded in stickerviewId.
     */
    private int view_id;
    RecyclerView rvListandFont;
    /**
     * Adapter for the filter thumbnails, swapped into stickerrecycleview by the filter button.
     */
    RecyclerViewDataAdapter filteradapter;
    RelativeLayout btn_back, rel_frame, download_layout, right_layout;
    LinearLayout btn_frame, btn_galary, btn_filter, btn_save, btn_arrow, btn_flip, fullBottomLyt;
    ImageView download_btn, right_btn;
    RelativeLayout mainLyt;
    /**
     * Layout manager of stickerrecycleview. The filter adapter reads its first and last visible
     * positions to decide which neighbour to scroll toward.
     */
    MyCustomLayoutManager horizontalLayoutManagaer2;
    LinearLayout btn_sticker, btn_text, btn_sticker_arrow;
    Frameadapter_horizontal frameadapter;
    ImageView frameimgview;
    ImageView img_galary, img_frame, img_filter, img_sticker, img_text, img_arrow;

    RelativeLayout btn_normal, btn_bold, btn_italic, btn_bolditalic, btn_shadow, btn_underline;
    ImageView imgNormal, imgBold, imgItalic, imgBolditalic, imgShadow, imgUnderline;
    /**
     * True while sticker categories fill the bottom list; the download button then opens
     * StickerActivity, otherwise FramePicker.
     */
    boolean stickerboolean = false;
    /**
     * Asset path of the font chosen for text stickers; the style buttons copy it into
     * finalTextStyle[1].
     */
    public String textfont;
    /**
     * Text of the sticker being edited. runtimeTextStickerChanges sizes and fills the sticker from
     * this field, not from the sticker's own text.
     */
    public String textstring;
    /**
     * Receives "sticker" broadcasts and adds the asset stick/ plus stickerlist[pos], where pos
     * comes from the "pos" extra and defaults to 0. It is registered in onResume and unregistered
     * in onDestroy, and it needs stickerlist to have been filled by StickerOperation.
     */
    BroadcastReceiver stickerimplement = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            addSticker(getbitmapfromsticker(getApplicationContext(), "stick/" + stickerlist[intent.getIntExtra("pos", 0)]), rel_frame);
        }
    };
    /*Text Editing var intilazation Starts*/
    RelativeLayout textStickerOperationLayout;
    /**
     * Tabs of the text-editing panel; each one routes to onClick.
     */
    RelativeLayout ic_add_newText;
    RelativeLayout ic_text_done;
    RelativeLayout ic_keyboard;
    RelativeLayout ic_text_style;
    RelativeLayout ic_text_type;
    RelativeLayout ic_color;
    ImageView fontColorImg;
    ImageView listImage;
    ImageView fontStyleImg;
    /**
     * Alignment icons: the selected one is tinted with the accent color, the others with the
     * primary color.
     */
    ImageView img_aL, img_aC, img_aR;
    LinearLayout btnLayout;
    /**
     * Text opacity slider, range 0 to 255, bound in the color tab.
     */
    SeekBar opacitySeekbar;
    /**
     * Alpha for text stickers, from 0 (fully transparent) to 255 (opaque).
     */
    public int fontOpacity;
    /**
     * Font asset paths from the FontFamily array. fonts[0] is the default for new text and the
     * fallback when no font was chosen.
     */
    String[] fonts;
    /**
     * Current text style name, one of the stylearray values; the style buttons map it to the index
     * stored in finalTextStyle[0].
     */
    String style = "Normal";
    String[] stylearray = {"Normal", "Bold", "Italic", "Bolditalic"};
    RelativeLayout alignLeft, alignCenter, alignRight, colorOpacityLayout;
    /**
     * Path of the user's photo, taken from the "path" extra; it stays empty when the intent has no
     * extras.
     */
    String path = "";
    /**
     * Text stickers in creation order, so the sticker with id n is at index n - 1.
     */
    ArrayList<TextSticker> textDrawArrayList = new ArrayList<>();
    public boolean textShadow = false;
    /**
     * Text color as an ARGB int; FontColorAdapter compares it with each palette entry to mark the
     * selection.
     */
    public int textcolor = Color.BLACK;
    public boolean underline = false;
    RecyclerView textColorRecyclerView;
    FontColorAdapter fontColorAdapter;
    FontListAdapter fontListAdapter;
    // [0] = typeface style (0 normal, 1 bold, 2 italic, 3 bold italic), [1] = font asset path
    public String[] finalTextStyle = new String[2];
    /**
     * Slide animations played when the text panel is shown or hidden.
     */
    Animation slide_down;
    Animation slide_up;
    /*Text Editing var intilazation Ends*/
    LinearLayout btn_rotate, btn_flipv, btn_fliph;
    LinearLayout btn_add, btn_delete;
    private StickerAdapter stikerAdaptor;
    /**
     * Drawable resource ids for stickers_list, filled by setArraylistForSticker.
     */
    ArrayList<Integer> stiker;
    /*sticker Category Variable*/
    String[] stickerlist;
    /**
     * Built in StickerOperation.onPostExecute, so it stays null until the asset list has been
     * read.
     */
    Stickercategoryadaper stickercategoryadaper;
    RecyclerView stickerrecycleview;

    /*sticker Category Variable*/
    Bundle extras;
    /**
     * Frame file name with its extension replaced by ".png", used to load the frame from
     * frame_original/.
     */
    String pathposition;

    /**
     * Ids of every StickerImageView added, used by removeBorder to find those views again.
     */
    ArrayList<Integer> stickerviewId = new ArrayList<>();
    private StickerImageView sticker;
    private Integer stickerId;
    //effect
    public String[] filterName = { "Original", "Gamma", "Blur", "Gray", "Exposure", "Hue", "Vignette", "Sepia", "Red", "Green",
            "Blue", "Mono", "Sharpen", "Emboss", "Lookup", "Haze", "Sketch", "Invert" };
    /**
     * A single GPUImage whose filter applyEffect replaces before each getBitmapWithFilterApplied
     * call.
     */
    GPUImage gpuImage;
    /**
     * Base strength shared by several filters. With 2, gamma is 2.0, exposure 0.5, hue 20 and the
     * vignette centre (0.5, 0.5).
     */
    float eff = 2f;

    /**
     * Uses system display metrics, so the value is the full display width in pixels, independent
     * of this window's layout.
     */
    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Loads the frame and photo, binds every view and listener, prepares the text defaults and
     * shows the frame list before the first size fit.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before setContentView, so the first layout already spans the
        // status bar area.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        screenDensity = this.getResources().getDisplayMetrics().density;
        // The interstitial is created and requested up front so it may be loaded by the time the
        // user saves.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        extras = getIntent().getExtras();
        if (extras != null) {
            path = extras.getString("path");
            // The frame name's extension is replaced so that any thumbnail name maps to the PNG
            // under frame_original/.
            pathposition = Const.removeExtension(extras.getString("pathposition")) + ".png";
        }

        Context mContext = getApplicationContext();
        stickers_list = (HorizontalListView) findViewById(R.id.stickers_list);
        framebt = getbitmapfromsticker(mContext, "frame_original/" + pathposition);
        bottom_layout = (RelativeLayout) findViewById(R.id.bottmomlayout);
        rel_save = (RelativeLayout) findViewById(R.id.save_rel);
        cardView = (CardView) findViewById(R.id.frame_rel);
        sticker_opt = (LinearLayout) findViewById(R.id.sticker_opt);
        seekbarlayout = (RelativeLayout) findViewById(R.id.seekbarlayout);
        touchImageView = (Zoonimageview) findViewById(R.id.touchimg);
        frameimgview = (ImageView) findViewById(R.id.frameimageview);
        rel_user = (RelativeLayout) findViewById(R.id.rel_user);
        rel_frame = (RelativeLayout) findViewById(R.id.rel_frame);
        mainLayout = (LinearLayout) findViewById(R.id.activity_main);
        // Touching the background deselects every sticker and closes the sticker and text panels.
        // Returning false lets the touch continue to other handlers.
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                removeBorder();
                clearStickerSelection();
                closeStickerWindow();
                closeTextWindow();
                return false;
            }
        });
        frameimgview.setImageBitmap(framebt);

        // Resets the filter highlight to position 0, "Original".
        Const.selection = 0;
        // Reads the sticker assets off the UI thread; the category adapter only exists once this
        // task finishes.
        new StickerOperation().execute();
        btn_back = (RelativeLayout) findViewById(R.id.btn_back);
        btn_filter = (LinearLayout) findViewById(R.id.btn_filter);
        btn_galary = (LinearLayout) findViewById(R.id.btn_galary);
        btn_save = (LinearLayout) findViewById(R.id.btn_save);
        btn_frame = (LinearLayout) findViewById(R.id.btn_frame);
        btn_sticker = (LinearLayout) findViewById(R.id.btn_sticker);
        btn_text = (LinearLayout) findViewById(R.id.btn_text);
        btn_flip = (LinearLayout) findViewById(R.id.btn_flip);
        btn_arrow = (LinearLayout) findViewById(R.id.btn_arrow);
        right_btn = (ImageView) findViewById(R.id.right_btn);
        right_layout = (RelativeLayout) findViewById(R.id.right_layout);
        download_btn = (ImageView) findViewById(R.id.downloadbtn);
        download_layout = (RelativeLayout) findViewById(R.id.download_layout);
        img_frame = (ImageView) findViewById(R.id.img_frame);
        img_galary = (ImageView) findViewById(R.id.img_galary);
        img_filter = (ImageView) findViewById(R.id.img_filter);
        img_sticker = (ImageView) findViewById(R.id.img_sticker);
        img_text = (ImageView) findViewById(R.id.img_text);
        img_arrow = (ImageView) findViewById(R.id.img_arrow);
        slide_down = AnimationUtils.loadAnimation(this, R.anim.slide_down);
        slide_up = AnimationUtils.loadAnimation(this, R.anim.slide_up);

        textStickerOperationLayout = (RelativeLayout) findViewById(R.id.textStickerOperationLayout);
        ic_keyboard = (RelativeLayout) findViewById(R.id.keyBoardTab);
        ic_text_style = (RelativeLayout) findViewById(R.id.fontStyleTab);
        ic_text_type = (RelativeLayout) findViewById(R.id.listTab);
        ic_color = (RelativeLayout) findViewById(R.id.colorTab);
        ic_add_newText = (RelativeLayout) findViewById(R.id.addTextTab);
        ic_text_done = (RelativeLayout) findViewById(R.id.doneTab);
        listImage = (ImageView) findViewById(R.id.img_list);
        fontStyleImg = (ImageView) findViewById(R.id.img_fontStyle);
        fontColorImg = (ImageView) findViewById(R.id.img_font_color);
        imgNormal = (ImageView) findViewById(R.id.txt_normal);
        imgBold = (ImageView) findViewById(R.id.txt_bold);
        imgItalic = (ImageView) findViewById(R.id.txt_italic);
        imgBolditalic = (ImageView) findViewById(R.id.txt_bolditalic);
        imgUnderline = (ImageView) findViewById(R.id.txt_underline);
        imgShadow = (ImageView) findViewById(R.id.txt_shadow);
        img_aC = (ImageView) findViewById(R.id.img_aC);
        img_aL = (ImageView) findViewById(R.id.img_aL);
        img_aR = (ImageView) findViewById(R.id.img_aR);
        textSticker = (global.fakevideocallgirlfriend.newlib.com.xiaopo.flying.sticker.StickerView) findViewById(R.id.str);

        alignLeft = (RelativeLayout) findViewById(R.id.alignLeft);
        alignCenter = (RelativeLayout) findViewById(R.id.alignCenter);
        alignRight = (RelativeLayout) findViewById(R.id.alignRight);
        colorOpacityLayout = (RelativeLayout) findViewById(R.id.colorOpacityLayout);
        rvListandFont = findViewById(R.id.rvListandFont);
        opacitySeekbar = findViewById(R.id.opacitySeekBar);
        textColorRecyclerView = findViewById(R.id.textColorGridRecyclerview);
        btn_normal = (RelativeLayout) findViewById(R.id.txtNormal);
        btn_bold = (RelativeLayout) findViewById(R.id.txtBold);
        btn_italic = (RelativeLayout) findViewById(R.id.txtItalic);
        btn_bolditalic = (RelativeLayout) findViewById(R.id.txtBoldItalic);
        btn_shadow = (RelativeLayout) findViewById(R.id.txtShadow);
        btn_underline = (RelativeLayout) findViewById(R.id.txtUnderline);
        btnLayout = (LinearLayout) findViewById(R.id.btnLayout);
        fullBottomLyt = (LinearLayout) findViewById(R.id.fullBottom);
        mainLyt = (RelativeLayout) findViewById(R.id.mainlayout);
        btn_rotate = (LinearLayout) findViewById(R.id.btn_rotate);
        btn_flipv = (LinearLayout) findViewById(R.id.btn_flipv);
        btn_fliph = (LinearLayout) findViewById(R.id.btn_fliph);
        btn_add = (LinearLayout) findViewById(R.id.btn_add);
        btn_delete = (LinearLayout) findViewById(R.id.btn_delete);


        btn_sticker_arrow = (LinearLayout) findViewById(R.id.btn_sticker_arrow);
        // Every button shares this activity as its listener; onClick dispatches on the view id.
        btn_back.setOnClickListener(this);
        btn_filter.setOnClickListener(this);
        btn_galary.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_frame.setOnClickListener(this);
        btn_sticker.setOnClickListener(this);
        right_btn.setOnClickListener(this);
        right_layout.setOnClickListener(this);
        btn_text.setOnClickListener(this);
        btn_flip.setOnClickListener(this);
        btn_arrow.setOnClickListener(this);
        download_btn.setOnClickListener(this);
        download_layout.setOnClickListener(this);
        ic_keyboard.setOnClickListener(this);
        ic_text_style.setOnClickListener(this);
        ic_text_type.setOnClickListener(this);
        ic_color.setOnClickListener(this);
        ic_add_newText.setOnClickListener(this);
        ic_text_done.setOnClickListener(this);
        alignLeft.setOnClickListener(this);
        alignRight.setOnClickListener(this);
        alignCenter.setOnClickListener(this);
        btn_normal.setOnClickListener(this);
        btn_bold.setOnClickListener(this);
        btn_italic.setOnClickListener(this);
        btn_bolditalic.setOnClickListener(this);
        btn_shadow.setOnClickListener(this);
        btn_underline.setOnClickListener(this);
        btn_rotate.setOnClickListener(this);
        btn_flipv.setOnClickListener(this);
        btn_fliph.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_sticker_arrow.setOnClickListener(this);


        init();
        // The photo is decoded before it is handed to touchImageView, which also receives the
        // layouts it works with.
        userbt = ImageUtils.getInstance().getCompressedBitmap(path);
        touchImageView.setimg(rel_frame);
        touchImageView.setrel(rel_user);
        touchImageView.leftrightrel(bottom_layout);
        touchImageView.setImageBt(userbt);
        stickerrecycleview = (RecyclerView) findViewById(R.id.filter_recycleview);
        horizontalLayoutManagaer2
                = new MyCustomLayoutManager(getApplicationContext());
        stickerrecycleview.setLayoutManager(horizontalLayoutManagaer2);
        // Filters run through this GPUImage, bound to the application context.
        gpuImage = new GPUImage(getApplicationContext());
        //reset touch perform
        filteradapter = new RecyclerViewDataAdapter();
        // Same reset as the background touch, for touches inside the frame area.
        rel_frame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                removeBorder();
                clearStickerSelection();
                closeStickerWindow();
                closeTextWindow();
                return false;
            }
        });

        // Scale animations for showing and hiding the sticker options panel.
        up = AnimationUtils.loadAnimation(this, R.anim.scal_up);
        down = AnimationUtils.loadAnimation(this, R.anim.scal_down);

        // All five transition types are disabled, so adding or removing text stickers changes the
        // container without animation.
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.disableTransitionType(LayoutTransition.APPEARING);
        layoutTransition.disableTransitionType(LayoutTransition.CHANGING);
        layoutTransition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
        layoutTransition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING);
        textSticker.setLayoutTransition(layoutTransition);
        fonts = getResources().getStringArray(R.array.FontFamily);
        // Must follow the fonts lookup, because preparation reads fonts[0].
        preparation();

        clearStickerSelection();
        // Scrolls the list to the frame at Const.frameselect; when that index is outside the
        // array, nothing scrolls.
        for (int i = 0; i < Const.framethumbpath.length; i++) {
            if (Const.frameselect == i) {
                stickerrecycleview.scrollToPosition(i);
            }
        }
        download_layout.setVisibility(View.VISIBLE);
        bottom_layout.setVisibility(View.VISIBLE);
        // The bottom list starts on frames, and stickerboolean false makes the download button
        // open FramePicker.
        frameadapter = new Frameadapter_horizontal(MainActivity.this, 1, Const.framethumbpath, "", frameimgview,
                horizontalLayoutManagaer2, stickerrecycleview);
        stickerrecycleview.setAdapter(frameadapter);
        stickerboolean = false;

        // Runs last, once framebt and the panel visibilities are set, because the fit reads both.
        adjustResultSize();
    }

    /**
     * Hides the sticker options with the scale-down animation. If the bottom panel is also hidden,
     * openFrame expands it so the screen is not left without a panel. Does nothing when the
     * options are already hidden.
     */
    public void closeStickerWindow() {
        if (sticker_opt.getVisibility() == View.VISIBLE) {
            sticker_opt.startAnimation(down);
            sticker_opt.setVisibility(View.INVISIBLE);
            if (bottom_layout.getVisibility() != View.VISIBLE)
                openFrame();
        }
    }

    /**
     * Hides the text panel. When openFrame expands the bottom panel, the refit happens there.
     * Otherwise adjustResultSize is called directly, because the reserved height drops from 125 to
     * 90 dp.
     */
    public void closeTextWindow() {
        if (textStickerOperationLayout.getVisibility() == View.VISIBLE) {
            textStickerOperationLayout.setVisibility(View.GONE);
            textStickerOperationLayout.startAnimation(slide_down);
            if (bottom_layout.getVisibility() != View.VISIBLE)
                openFrame();
            else
                adjustResultSize();
        }
    }

    /**
     * Takes the current bitmap sticker out of edit mode, removes the selection lines from text
     * stickers, then redraws.
     */
    public void clearStickerSelection() {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        textSticker.removeAllline();
        textSticker.invalidate();
    }

    /**
     * Frame-picker callback: loads the chosen frame as a PNG, fades it in and refits, because the
     * new frame can have a different size.
     */
    @Override
    public void setframe(String frame) {
        framebt = getbitmapfromsticker(getApplicationContext(), "frame_original/" + Const.removeExtension(frame) + ".png");
        setFadeAnimation(frameimgview);
        frameimgview.setImageBitmap(framebt);
        adjustResultSize();
    }

    /**
     * Returns null when the asset is missing or cannot be decoded; the IOException is only
     * printed.
     */
    public static Bitmap getbitmapfromsticker(Context mContext, String str_path) {
        InputStream ims = null;
        Bitmap mbitmap = null;
        try {
            // The path is relative to the assets root, for example "frame_original/" plus a frame
            // name.
            ims = mContext.getAssets().open(str_path);
            mbitmap = BitmapFactory.decodeStream(ims);
            ims.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return mbitmap;
    }

    /**
     * Wraps the bitmap in a full-size StickerView over rel and wires its callbacks. It adds the
     * view to rel_frame, mViews and stickerarray, fades it in and selects it. Editing opens the
     * panel with only the opacity slider.
     */
    public void addSticker(Bitmap drawable, final RelativeLayout rel) {
        final StickerView stickerView = new StickerView(MainActivity.this);
        stickerView.rel(rel);
        stickerView.setBitmap(drawable);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);

        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Delete removes the sticker from both lists and from the frame, then closes the
                // options panel.
                mViews.remove(mCurrentView);
                stickerarray.remove(stickerView);
                rel_frame.removeView(stickerView);
                rel_frame.invalidate();
                closeStickerWindow();
            }

            // Re-selecting this sticker rebuilds the opacity-only panel.
            public void onEdit(StickerView stickerView) {
                setCurrentEdit(stickerView, false);
            }

            @Override
            public void onTop(StickerView stickerView) {

            }

            @Override
            public void onDoubletap(StickerView stickerView) {
            }

            @Override
            public void onmove(StickerView stickerView) {
            }
        });
        stickerView.setLayoutParams(params);
        // Added before setCurrentEdit, which calls bringToFront and needs the view already
        // attached.
        rel_frame.addView(stickerView);
        mViews.add(stickerView);
        setFadeAnimation(stickerView);
        stickerarray.add(stickerView);
        stickerView.invalidate();
        rel_frame.invalidate();
        setCurrentEdit(stickerView, false);
    }

    /**
     * Makes stickerView the single edited sticker and rebuilds the option sliders for it. Any
     * previous selection is cleared first and the text panel closes, so only one editor is
     * visible. The sliders are recreated on every call and bound directly to stickerView; textFlag
     * adds the shadow row.
     */
    public void setCurrentEdit(final StickerView stickerView, boolean textFlag) {
        clearStickerSelection();
        mCurrentView = stickerView;
        stickerView.bringToFront();
        mCurrentView.setInEdit(true);
        closeTextWindow();
        // The panel animates in only when it is hidden. A refit is needed only if the bottom panel
        // is hidden, since a visible bottom panel already reserves the same 90 dp.
        if (sticker_opt.getVisibility() == View.INVISIBLE) {
            sticker_opt.startAnimation(up);
            sticker_opt.setVisibility(View.VISIBLE);
            if (bottom_layout.getVisibility() != View.VISIBLE)
                adjustResultSize();
        }
        // Clearing first keeps repeated selections from stacking old slider rows.
        seekbarlayout.removeAllViews();
        seekbarlayout.invalidate();
        // A transparent full-size button is added first, so it sits beneath the slider rows.
        Button but = new Button(getApplicationContext());
        but.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout buttonLayout = new RelativeLayout(getApplicationContext());
        but.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        buttonLayout.setBackgroundColor(Color.TRANSPARENT);
        buttonLayout.addView(but);
        seekbarlayout.addView(buttonLayout);

        LinearLayout seekbarRows = new LinearLayout(getApplicationContext());
        seekbarRows.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        seekbarRows.setOrientation(LinearLayout.VERTICAL);

        LinearLayout opacityRow = new LinearLayout(getApplicationContext());
        opacityRow.setGravity(Gravity.CENTER);
        opacityRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout shadowRow = new LinearLayout(getApplicationContext());
        shadowRow.setOrientation(LinearLayout.HORIZONTAL);
        shadowRow.setGravity(Gravity.CENTER);

        // Both rows share this weight-1 params object, so with two rows each gets half the height.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p.weight = 1.0f;
        opacityRow.setLayoutParams(p);
        shadowRow.setLayoutParams(p);


        ImageView imgopacity = new ImageView(getApplicationContext());
        imgopacity.setImageResource(R.drawable.opacity);

        imgopacity.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

        LinearLayout.LayoutParams icon1params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        icon1params.rightMargin = Const.dpToPx(20);
        imgopacity.setLayoutParams(icon1params);

        opacityRow.addView(imgopacity);

        SeekBar seekbar = new SeekBar(getApplicationContext());

        LinearLayout.LayoutParams seekbarParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        seekbarParams.gravity = Gravity.CENTER;
        seekbar.setLayoutParams(seekbarParams);
        // The custom progress drawable is only set on API 23 and later; older versions keep the
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            seekbar.setProgressDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.progress_seekbar));
        }
        seekbar.setThumb(ContextCompat.getDrawable(getApplicationContext(), R.drawable.thumb_drawable));
        // The range 0 to 255 matches the alpha passed to setalphabt, and the slider starts at the
        // sticker's current alpha.
        seekbar.setMax(255);
        seekbar.setProgress(stickerView.getalpha());
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                stickerView.setalphabt(progress);
            }
        });
        opacityRow.addView(seekbar);
        seekbarRows.addView(opacityRow);

        // Only stickers added through addStickerBitmap reach this branch with true.
        if (textFlag) {
            ImageView imgshadow = new ImageView(getApplicationContext());
            imgshadow.setImageResource(R.drawable.shadow);

            imgshadow.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

            LinearLayout.LayoutParams icon2params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            icon2params.rightMargin = Const.dpToPx(20);
            imgshadow.setLayoutParams(icon2params);

            shadowRow.addView(imgshadow);


            // A stored shadow value other than 0 or 1 is re-applied, so a sticker last left at 12
            // shows its shadow again when reselected.
            if (stickerView.getprogress() != 1 && stickerView.getprogress() != 0) {
                stickerView.setshadow(stickerView.getprogress());
            }

            SeekBar shadowSeekbar = new SeekBar(getApplicationContext());
            LinearLayout.LayoutParams shadowSeekbarParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            shadowSeekbarParams.gravity = Gravity.CENTER;
            shadowSeekbar.setLayoutParams(shadowSeekbarParams);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                shadowSeekbar.setProgressDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.progress_seekbar));
            }
            shadowSeekbar.setThumb(ContextCompat.getDrawable(getApplicationContext(), R.drawable.thumb_drawable));
            // Shadow strength ranges from 0 to 50.
            shadowSeekbar.setMax(50);
            shadowSeekbar.setProgress(stickerView.getprogress());
            shadowSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Zero removes the shadow without storing 0, so getprogress keeps the last
                    // non-zero value, which later seeds the slider.
                    if (progress == 0) {
                        stickerView.recetshadow();
                    } else {
                        stickerView.setshadow(progress);
                        stickerView.setprogress(progress);
                    }
                }
            });
            shadowRow.addView(shadowSeekbar);
            seekbarRows.addView(shadowRow); // Adding other linear layout included in the main linear layout
        }
        seekbarlayout.addView(seekbarRows);
    }

    /**
     * Same as addSticker, except edits open the panel that also includes the shadow control.
     */
    public void addStickerBitmap(Bitmap drawable, final RelativeLayout rel) {
        final StickerView stickerView = new StickerView(MainActivity.this);
        stickerView.rel(rel);
        stickerView.setBitmap(drawable);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);

        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(mCurrentView);
                stickerarray.remove(stickerView);
                rel_frame.removeView(stickerView);
                rel_frame.invalidate();
                closeStickerWindow();
            }

            public void onEdit(StickerView stickerView) {
                setCurrentEdit(stickerView, true);
            }

            @Override
            public void onTop(StickerView stickerView) {

            }

            @Override
            public void onDoubletap(StickerView stickerView) {

            }

            @Override
            public void onmove(StickerView stickerView) {

            }

        });
        stickerView.setLayoutParams(params);
        rel_frame.addView(stickerView);
        mViews.add(stickerView);
        setFadeAnimation(stickerView);
        stickerarray.add(stickerView);
        stickerView.invalidate();
        rel_frame.invalidate();
        setCurrentEdit(stickerView, true);
    }

    /**
     * Integer math multiplies before dividing, so 1001 at 33 percent gives 33033 / 100 = 330,
     * truncated.
     */
    public void setNewMaster() {
        // A percentage: 50 gives half the frame size.
        newHeight = (frameHeight * (sizePercent) / 100);
        newWidth = (frameWidth * (sizePercent) / 100);
    }

    /**
     * Resets the card scale, then finds the largest uniform scale that fits the frame within the
     * screen width minus 30 dp and the height minus the reserved dp. Example at density 3 on a
     * 1080 x 1920 screen with a 1000 x 1500 frame and only the bottom panel open: reserved 215 dp,
     * limits 990 and 1275 px, ratios 0.99 and 0.85, so scaleFactor is 0.85.
     */
    public void adjustResultSize() {
        cardView.setScaleX(1);
        cardView.setScaleY(1);

        frameWidth = framebt.getWidth();
        frameHeight = framebt.getHeight();

        // Vertical space (in dp) reserved for the toolbar and the visible bottom panels
        int additionalHeight = 125;
        if (adVisible) {
            additionalHeight = additionalHeight + 50;
        }
        // The text panel's 125 dp replaces the 90 dp of the other panels rather than adding to it.
        if (textStickerOperationLayout.getVisibility() == View.VISIBLE) {
            additionalHeight = additionalHeight + 125;
        } else if (bottom_layout.getVisibility() == View.VISIBLE || sticker_opt.getVisibility() == View.VISIBLE) {
            additionalHeight = additionalHeight + 90;
        }

        final int widthLimit = (int) (getScreenWidth() - screenDensity * 30);
        final int heightLimit = (int) (getScreenHeight() - additionalHeight * screenDensity);

        scaleFactor = Math.min((float) widthLimit / frameWidth, (float) heightLimit / frameHeight);
        adjustFrameSize(frameHeight, frameWidth, additionalHeight);
    }

    /**
     * Lays rel_save out at the frame's native pixel size, scales the card around its top-left
     * corner, then shifts it to centre it. Continuing the 0.85 example: x = (1080 - 850) / 2 = 115
     * px and y = (1920 - 185 * 3 - 1275) / 2 = 45 px. The vertical centring uses 30 dp less
     * reserved height than the fit did.
     */
    public void adjustFrameSize(int frameHeight, int frameWidth, int additionalHeight) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(frameWidth, frameHeight);
        rel_save.setLayoutParams(layoutParams);
        // A (0, 0) pivot keeps the scaled card's top-left corner in place, so the translations
        // below alone position it.
        cardView.setPivotX(0);
        cardView.setPivotY(0);
        cardView.setScaleX(scaleFactor);
        cardView.setScaleY(scaleFactor);

        cardView.setTranslationX((getScreenWidth() - (scaleFactor * frameWidth)) / 2);
        cardView.setTranslationY((getScreenHeight() - ((additionalHeight - 30) * screenDensity) - (scaleFactor * frameHeight)) / 2);


    }



    /**
     * Redraws the layout that holds the user photo.
     */
    public void init() {
        rel_user.invalidate();
    }

    /**
     * A 400 ms fade-in; as a view animation, it leaves layout and position unchanged.
     */
    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(400);
        view.startAnimation(anim);
    }

    /**
     * An open sticker options panel is closed first; otherwise the discard dialog appears.
     */
    @Override
    public void onBackPressed() {
        if (sticker_opt.getVisibility() == View.VISIBLE) {
            closeStickerWindow();
        } else
            exitAct();
    }

    /**
     * Confirms leaving. Discard opens AdActivity and finishes this one; cancel just closes the
     * dialog and keeps the edits.
     */
    public void exitAct() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setMessage(getString(R.string.discard_msg));
        builder.setPositiveButton(getResources().getString(R.string.discard_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(MainActivity.this, AdActivity.class));
                finish();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    Animation down;
    Animation up;
    RelativeLayout seekbarlayout, rel_user;
    LinearLayout sticker_opt;

    /**
     * Direction 1 slides the bottom panel up into view; any other value slides it down and hides
     * it. The visibility change and refit wait for the animation so that adjustResultSize sees the
     * final state.
     */
    public void expandOrCollapse(final int direction) {
        TranslateAnimation anim = null;
        if (direction == 1) {
            // Shown before the slide so it is visible while moving from its own height back to 0.
            anim = new TranslateAnimation(0.0f, 0.0f, bottom_layout.getHeight(), 0.0f);
            bottom_layout.setVisibility(View.VISIBLE);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    adjustResultSize();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, bottom_layout.getHeight());
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hidden only after the slide finishes, so the panel stays visible while
                    // moving out.
                    bottom_layout.setVisibility(View.GONE);
                    adjustResultSize();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        anim.setDuration(200);
        anim.setInterpolator(new AccelerateInterpolator(1.0f));
        // The animation runs on fullBottomLyt, while the distance comes from bottom_layout's
        // height.
        fullBottomLyt.startAnimation(anim);
    }

    /**
     * Routes every registered button by its view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                exitAct();
                break;
            // Gallery request 1 with fromsticker 2; onActivityResult takes a result of 1 as a new
            // user photo.
            case R.id.btn_galary:
                clearStickerSelection();
                stickers_list.setVisibility(View.INVISIBLE);
                Intent myIntent = new Intent(getApplicationContext(), GalleryView.class);
                myIntent.putExtra("fromsticker", 2);
                startActivityForResult(myIntent, 1);
                break;
            // Opens the bottom panel with filter thumbnails, scrolled to the current filter; the
            // download button stays hidden while filters are shown.
            case R.id.btn_filter:
                openBottomWindow();
                clearStickerSelection();
                stickers_list.setVisibility(View.INVISIBLE);
                mainSelection(R.id.btn_filter);
                for (int i = 0; i < filterName.length; i++) {
                    if (Const.selection == i) {
                        stickerrecycleview.scrollToPosition(i);
                    }
                }
                download_layout.setVisibility(View.GONE);
                stickerrecycleview.setAdapter(filteradapter);
                break;
            // Deselects every sticker and closes the panels so that selection lines and handles
            // are not drawn, then saves the text-sticker view's drawing cache.
            case R.id.btn_save:
                clearStickerSelection();
                removeBorder();
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                closeStickerWindow();
                textSticker.invalidate();
                textSticker.postInvalidate();
                // The cache holds the view as currently drawn, taken after the deselection above.
                textSticker.setDrawingCacheEnabled(true);
                textSticker.buildDrawingCache();
                File saved = createDirectoryAndSaveFile(textSticker.getDrawingCache());
                // On a write error, only a toast is shown and no further steps run.
                if (saved == null) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_error), Toast.LENGTH_SHORT).show();
                    break;
                }
                // The media scan as image/png makes the file appear in galleries. Then the
                // saved-image screen opens and a loaded interstitial is shown.
                MediaScannerConnection.scanFile(
                        this, new String[]{saved.getAbsolutePath()}, new String[]{"image/png"}, null);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_msg), Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, Saveimageview.class));

                showAdmobInterstitial();

                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.btn_arrow:
                // Tag "down" means the panel is open. In that case it collapses, the icon and tag
                // flip to "up", and passing 0 leaves no toolbar icon highlighted. Otherwise
                // openFrame expands the panel.
                if (img_arrow.getTag().equals("down")) {
                    expandOrCollapse(0);
                    img_arrow.setImageResource(R.drawable.arrow_up);
                    img_arrow.setTag("up");
                    mainSelection(0);
                } else
                    openFrame();
                break;
            case R.id.btn_frame:
                openFrame();
                break;
            case R.id.btn_sticker:
                // Shows the drawable sticker list inside the bottom panel.
                bottom_layout.setVisibility(View.VISIBLE);
                stickers_list.setVisibility(View.VISIBLE);
                setStickerList();
                break;

            // Opens the input dialog prefilled with "Hello!". isTextEdit is false here, so OK
            // creates a new text sticker.
            case R.id.btn_text:
                clearStickerSelection();
                stickers_list.setVisibility(View.INVISIBLE);
                removeBorder();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                showInputDialog("Hello!");
                break;

            case R.id.btn_sticker_arrow:
                // Leaves sticker edit mode and closes the options panel.
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                closeStickerWindow();
                break;
            // Swaps the options panel for the sticker categories list.
            case R.id.btn_add:
                closeStickerWindow();
                openSticker();
                break;
            case R.id.btn_delete:
                // Removes the current sticker from both lists and from the frame.
                mViews.remove(mCurrentView);
                stickerarray.remove(mCurrentView);
                rel_frame.removeView(mCurrentView);
                rel_frame.invalidate();
                closeStickerWindow();
                break;
            case R.id.downloadbtn:
            case R.id.download_layout:
                Log.d("SSSSS", "" + stickerboolean);
                // stickerboolean picks the screen: StickerActivity for stickers, or FramePicker in
                // mode 2 under request 12, whose result loads a new frame.
                if (stickerboolean) {
                    startActivity(new Intent(getApplicationContext(), StickerActivity.class));
                } else {
                    Intent i = new Intent(getApplicationContext(), FramePicker.class);
                    i.putExtra("mode", 2);
                    startActivityForResult(i, 12);
                }

                break;
            case R.id.right_btn:
            case R.id.right_layout:
                // Gallery request 2 with fromsticker 1; a result of 2 adds the chosen photo as a
                // sticker with the shadow slider.
                Intent galleryIntent = new Intent(getApplicationContext(), GalleryView.class);
                galleryIntent.putExtra("fromsticker", 1);
                startActivityForResult(galleryIntent, 2);
                break;

            // These act on mCurrentView, the sticker last selected through setCurrentEdit.
            case R.id.btn_rotate:
                mCurrentView.rotate();
                break;
            case R.id.btn_flipv:
                mCurrentView.flipVertical();
                break;
            case R.id.btn_fliph:
                mCurrentView.flipHorizontal();
                break;
            case R.id.btn_flip:
                // Flips the user photo, not a sticker.
                touchImageView.flipHorizontal();
                break;

            /*****Text Editing Tool *************/
            case R.id.keyBoardTab:
                // Edit mode: OK will change the current text sticker's text. The dialog is
                // prefilled with that text, or left empty when there are no text stickers.
                isTextEdit = true;
                if (textDrawArrayList.size() != 0) {
                    showInputDialog(textDrawArrayList.get(idT - 1).getText());
                } else {
                    showInputDialog("");
                }
                break;
            // Shows the font list and marks the font tab with the accent color.
            case R.id.fontStyleTab:
                rvListandFont.setVisibility(View.VISIBLE);
                colorOpacityLayout.setVisibility(View.GONE);
                btnLayout.setVisibility(View.GONE);
                fontListAdapter = new FontListAdapter();
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
                gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                gridLayoutManager.isAutoMeasureEnabled();
                rvListandFont.setLayoutManager(gridLayoutManager);
                rvListandFont.setAdapter(fontListAdapter);
                listImage.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                fontStyleImg.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                fontColorImg.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

                break;
            // Shows the style buttons with the current style, underline and shadow states
            // highlighted.
            case R.id.listTab:
                rvListandFont.setVisibility(View.GONE);
                colorOpacityLayout.setVisibility(View.GONE);
                setTextTypeSelection(style);
                if (underline) {
                    imgUnderline.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                } else {
                    imgUnderline.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                }

                if (textShadow) {
                    imgShadow.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                } else {
                    imgShadow.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                }
                btnLayout.setVisibility(View.VISIBLE);
                listImage.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                fontStyleImg.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                fontColorImg.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

                fontListAdapter.notifyDataSetChanged();
                break;
            // Shows the color palette and an opacity slider set to the current sticker's alpha. A
            // new slider listener is attached each time the tab opens.
            case R.id.colorTab:
                rvListandFont.setVisibility(View.GONE);
                btnLayout.setVisibility(View.GONE);
                colorOpacityLayout.setVisibility(View.VISIBLE);
                fontColorAdapter = new FontColorAdapter();
                GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 1);
                gridLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                gridLayoutManager1.isAutoMeasureEnabled();
                textColorRecyclerView.setLayoutManager(gridLayoutManager1);
                textColorRecyclerView.setAdapter(fontColorAdapter);
                listImage.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                fontStyleImg.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                fontColorImg.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                opacitySeekbar.getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                opacitySeekbar.getThumb().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                opacitySeekbar.setMax(255);
                if (textDrawArrayList.size() != 0) {
                    opacitySeekbar.setProgress(textDrawArrayList.get(idT - 1).getAlpha());
                }
                opacitySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
                        // Each move stores the alpha and reapplies every style field to the
                        // current sticker.
                        if (textDrawArrayList.size() != 0) {
                            fontOpacity = progress;
                            runtimeTextStickerChanges(textDrawArrayList.get(idT - 1), style);
                        }
                    }
                });
                break;
            case R.id.addTextTab:
                // Creates another text sticker, since isTextEdit is false.
                showInputDialog("Hello!");
                break;
            case R.id.doneTab:
                // Drops the selection lines and closes the text panel.
                textSticker.removeAllline();
                textSticker.invalidate();
                closeTextWindow();
                btnLayout.setVisibility(View.GONE);
                break;
            case R.id.alignLeft:
                // ALIGN_NORMAL is left for left-to-right text and ALIGN_OPPOSITE is right. Each
                // alignment applies at once, and its icon is highlighted.
                alignment = Layout.Alignment.ALIGN_NORMAL;
                runtimeTextStickerChanges(textDrawArrayList.get(idT - 1), style);
                img_aL.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                img_aC.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                img_aR.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.alignCenter:
                alignment = Layout.Alignment.ALIGN_CENTER;
                runtimeTextStickerChanges(textDrawArrayList.get(idT - 1), style);
                img_aL.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                img_aC.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                img_aR.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.alignRight:
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
                runtimeTextStickerChanges(textDrawArrayList.get(idT - 1), style);
                img_aL.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                img_aC.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                img_aR.getDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.txtNormal:
                // Style indexes 0 to 3 follow the Typeface constants NORMAL, BOLD, ITALIC and
                // BOLD_ITALIC, which runtimeTextStickerChanges passes to Typeface.create.
                finalTextStyle[1] = textfont;
                finalTextStyle[0] = String.valueOf(0);
                style = "Normal";
                runtimeTextStickerChanges(textDrawArrayList.get(idT - 1), style);
                setTextTypeSelection(style);
                break;
            case R.id.txtBold:
                // Falls back to fonts[0] when no font has been picked.
                if (textfont != null) {
                    finalTextStyle[1] = textfont;
                    finalTextStyle[0] = String.valueOf(1);
                } else {
                    finalTextStyle[1] = fonts[0];
                    finalTextStyle[0] = String.valueOf(1);
                }
                style = "Bold";
                runtimeTextStickerChanges(textDrawArrayList.get(idT - 1), style);
                setTextTypeSelection(style);
                break;
            case R.id.txtItalic:
                if (textfont != null) {
                    finalTextStyle[1] = textfont;
                    finalTextStyle[0] = String.valueOf(2);
                } else {
                    finalTextStyle[1] = fonts[0];
                    finalTextStyle[0] = String.valueOf(2);
                }
                style = "Italic";
                runtimeTextStickerChanges(textDrawArrayList.get(idT - 1), style);
                setTextTypeSelection(style);
                break;
            case R.id.txtBoldItalic:
                if (textfont != null) {
                    finalTextStyle[1] = textfont;
                    finalTextStyle[0] = String.valueOf(3);
                } else {
                    finalTextStyle[1] = fonts[0];
                    finalTextStyle[0] = String.valueOf(3);
                }
                style = "Bolditalic";
                runtimeTextStickerChanges(textDrawArrayList.get(idT - 1), style);
                setTextTypeSelection(style);
                break;
            case R.id.txtShadow:
                // Toggles the shadow flag and its icon tint, then applies the change to the
                // current sticker.
                if (textShadow) {
                    imgShadow.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                    textShadow = false;
                } else {
                    imgShadow.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    textShadow = true;
                }
                runtimeTextStickerChanges(textDrawArrayList.get(idT - 1), style);
                break;
            case R.id.txtUnderline:
                // Toggles underline the same way as the shadow.
                if (underline) {
                    imgUnderline.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                    underline = false;
                } else {
                    imgUnderline.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    underline = true;
                }
                runtimeTextStickerChanges(textDrawArrayList.get(idT - 1), style);
                break;
            /*****Text Editing Tool ENDS*************/
        }
    }

    /**
     * Called when a StickerImageView is touched; it hides every such sticker's controls.
     */
    private void callvisibility() {
        removeBorder();
    }

    /**
     * Looks each recorded id up in rel_frame. An id whose view is gone finds nothing, fails the
     * instanceof check and is skipped.
     */
    private void removeBorder() {
        for (int i = 0; i < stickerviewId.size(); i++) {
            View view = rel_frame.findViewById(stickerviewId.get(i));
            if (view instanceof StickerImageView) {
                ((StickerImageView) view).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Rebuilds the drawable list and its adapter on every call. A tap creates a StickerImageView
     * with a random positive id, records the id for removeBorder and adds the view to rel_frame.
     */
    private void setStickerList() {

        setArraylistForSticker();

        stikerAdaptor = new StickerAdapter(this, stiker);
        stickers_list.setAdapter(stikerAdaptor);

        stickers_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                sticker = new StickerImageView(MainActivity.this, onTouchSticker);
                stickerId = stiker.get(position);
                sticker.setImageResource(stickerId);

                Random rand = new Random();
                view_id = rand.nextInt();
                // Negative values are made positive: -5 - (2 * -5) = 5.
                if (view_id < 0) {
                    view_id = view_id - (2 * view_id);
                }

                sticker.setId(view_id);
                stickerviewId.add(view_id);

                // A click shows the sticker's controls again; removeBorder hides them.
                sticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((StickerImageView) view).setControlItemsHidden(false);
                    }
                });
                rel_frame.addView(sticker);
            }
        });

    }

    /**
     * Fixed list of drawable stickers; list order is display order.
     */
    private void setArraylistForSticker() {
        stiker = new ArrayList<Integer>();

        stiker.add(R.drawable.s1);
        stiker.add(R.drawable.s2);
        stiker.add(R.drawable.s3);
        stiker.add(R.drawable.s4);
        stiker.add(R.drawable.s5);
        stiker.add(R.drawable.s6);
        stiker.add(R.drawable.s7);
        stiker.add(R.drawable.s8);
        stiker.add(R.drawable.s11);
        stiker.add(R.drawable.s16);
        stiker.add(R.drawable.s17);

        stiker.add(R.drawable.s21);
        stiker.add(R.drawable.s22);
        stiker.add(R.drawable.s23);
        stiker.add(R.drawable.s24);
        stiker.add(R.drawable.s26);
        stiker.add(R.drawable.s28);
        stiker.add(R.drawable.s33);
    }

    /**
     * Tints all four style icons with the primary color, then tints the one named by type with the
     * accent color; an unknown name leaves none highlighted.
     */
    public void setTextTypeSelection(String type) {
        imgNormal.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        imgBold.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        imgItalic.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        imgBolditalic.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        switch (type) {

            case "Normal":
                imgNormal.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                break;
            case "Bold":
                imgBold.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                break;
            case "Italic":
                imgItalic.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                break;
            case "Bolditalic":
                imgBolditalic.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                break;
        }
    }

    /**
     * Non-cancelable text prompt. OK rejects blank input. For a new sticker, it resets the style
     * defaults, sizes and adds the sticker, and opens the text panel. Either way, it applies the
     * text to the sticker at idT - 1.
     */
    public void showInputDialog(String text) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.input_dialog);
        dialog.setCancelable(false);
        final EditText editText = (EditText) dialog.findViewById(R.id.edittext);
        editText.setText(text);
        editText.setSelection(editText.getText().length());
        editText.requestFocus();
        Button btCancel = (Button) dialog.findViewById(R.id.cancel);
        Button btSave = (Button) dialog.findViewById(R.id.okay);
        // if okay (save btn) is clicked
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cheking edittext,not empty
                if (editText.getText().toString().trim().isEmpty()) {
                    editText.setError(getString(R.string.et_error));
                    return;
                }
                // Blank input was rejected above, but accepted text is stored untrimmed, so
                // leading spaces count toward the width.
                textstring = editText.getText().toString();
                if (!isTextEdit) {
                    // adding a new text sticker with default styling
                    textSticker.removeAllline();

                    colorOpacityLayout.setVisibility(View.GONE);
                    btnLayout.setVisibility(View.GONE);
                    rvListandFont.setVisibility(View.VISIBLE);
                    fontListAdapter = new FontListAdapter();
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(MainActivity.this, 1);
                    gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    gridLayoutManager.isAutoMeasureEnabled();
                    rvListandFont.setLayoutManager(gridLayoutManager);
                    rvListandFont.setAdapter(fontListAdapter);

                    listImage.getDrawable().setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                    fontStyleImg.getDrawable().setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    img_aC.getDrawable().setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                    img_aR.getDrawable().setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                    img_aL.getDrawable().setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                    fontColorImg.getDrawable().setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);


                    // A new sticker starts from defaults: first font, normal style, opaque,
                    // centred, black, no shadow and no underline.
                    finalTextStyle[1] = fonts[0];
                    finalTextStyle[0] = String.valueOf(0);
                    textfont = fonts[0];
                    fontOpacity = 255;
                    alignment = Layout.Alignment.ALIGN_CENTER;
                    textcolor = Color.BLACK;
                    textShadow = false;
                    underline = false;
                    opacitySeekbar.setProgress(fontOpacity);
                    style = "Normal";
                    textSticker.removeCurrentSticker();
                    // Height is 30 per line plus 50. Width is 22 per character plus 50 on one
                    // line, or 3.5 per character plus 50 across several lines. "Hello!" gives 80
                    // high and 182 wide; "ab\ncd" gives 110 high and 67 wide.
                    int hi = getLineCount(textstring) * 30 + 50;
                    int wi;
                    if (getLineCount(textstring) > 1)
                        wi = (int) (50 + (textstring.length() * 3.5f));
                    else
                        wi = 50 + (textstring.length() * 22);

                    TextSticker textDrawable = new TextSticker(MainActivity.this);
                    textDrawable.setWidth(wi);
                    textDrawable.setHeight(hi);

                    textDrawable.setDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.sticker_transparent_background));

                    textDrawable.setText(textstring);
                    textDrawable.setTextAlign(alignment);
                    // The font asset path is stored alongside the typeface, and the touch handler
                    // reads it back with getFontName.
                    textDrawable.setTypeface(Typeface.createFromAsset(getAssets(), finalTextStyle[1]), finalTextStyle[1]);
                    textDrawable.setAlpha(fontOpacity);
                    textDrawable.setTextColor(textcolor);
                    textDrawable.resizeText();
                    textSticker.addSticker(textDrawable);
                    // The id equals the list size right after appending, so idT - 1 indexes this
                    // sticker.
                    textDrawArrayList.add(textDrawable);
                    textDrawable.setid(textDrawArrayList.size());
                    idT = textDrawable.getid();

                    if (mCurrentView != null) {

                        mCurrentView.setInEdit(false);
                    }
                    closeStickerWindow();
                    textStickerOperationLayout.setVisibility(View.VISIBLE);


                    // Refits because the text panel now reserves 125 dp.
                    adjustResultSize();
                }
                // Runs for both new and edited text, writing textstring and the current style onto
                // the sticker.
                isTextEdit = false;
                runtimeTextStickerChanges(textDrawArrayList.get(idT - 1), style);
                dialog.dismiss();
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isTextEdit = false;
                dialog.dismiss();
            }
        });
        // Asks for the soft keyboard to show together with the dialog.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    /**
     * Expands only when the tag says the panel is collapsed, then flips the icon and tag to
     * "down".
     */
    public void openBottomWindow() {
        if (img_arrow.getTag().equals("up")) {
            expandOrCollapse(1);
            img_arrow.setImageResource(R.drawable.arrow_down);
            img_arrow.setTag("down");
        }
    }

    /**
     * Opens the bottom panel on the frame list, scrolled to Const.frameselect, with a fresh
     * adapter and the download button mapped to FramePicker.
     */
    public void openFrame() {
        openBottomWindow();
        clearStickerSelection();
        stickers_list.setVisibility(View.INVISIBLE);
        mainSelection(R.id.btn_frame);
        for (int i = 0; i < Const.framethumbpath.length; i++) {
            if (Const.frameselect == i) {
                stickerrecycleview.scrollToPosition(i);
            }
        }
        download_layout.setVisibility(View.VISIBLE);
        frameadapter = new Frameadapter_horizontal(MainActivity.this, 1, Const.framethumbpath, "", frameimgview,
                horizontalLayoutManagaer2, stickerrecycleview);
        stickerrecycleview.setAdapter(frameadapter);
        stickerboolean = false;
    }

    /**
     * Shows the sticker categories; stickerboolean true maps the download button to
     * StickerActivity.
     */
    public void openSticker() {
        openBottomWindow();
        clearStickerSelection();
        mainSelection(R.id.btn_sticker);
        stickerboolean = true;
        stickerrecycleview.setAdapter(stickercategoryadaper);
        download_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Tints all five toolbar icons with the primary color, then the matching one with the accent
     * color; 0 or an id not listed leaves none highlighted.
     */
    public void mainSelection(int view) {
        img_frame.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        img_galary.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        img_filter.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        img_sticker.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        img_text.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

        switch (view) {
            case R.id.btn_frame:
                img_frame.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.btn_sticker:
                img_sticker.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.btn_text:
                img_text.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.btn_filter:
                img_filter.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.btn_galary:
                img_galary.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                break;
        }
    }

    /**
     * Request 2 with result 2 adds a photo sticker. Request 1 with result 1 replaces the user
     * photo. Request 12 with RESULT_OK loads a newly picked frame. A null "path" extra ends the
     * first two without changes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == 2) {
            String _path = data.getStringExtra("path");
            if (_path == null)
                return;
            Bitmap stickerBitmap = ImageUtils.getInstance().getCompressedBitmap(_path);
            addStickerBitmap(stickerBitmap, rel_frame);
        } else if (requestCode == 1 && resultCode == 1) {
            String _path = data.getStringExtra("path");
            if (_path == null)
                return;
            // The new photo is shown unfiltered, and the filter highlight returns to Original.
            userbt = ImageUtils.getInstance().getCompressedBitmap(_path);
            touchImageView.setImageBt(userbt);
            Const.selection = 0;
            openFrame();
        } else if (requestCode == 12 && resultCode == RESULT_OK) {
            for (int i = 0; i < Const.framethumbpath.length; i++) {
                if (Const.frameselect == i) {
                    stickerrecycleview.scrollToPosition(i);
                }
            }
            // Same PNG name mapping as in onCreate; the frame list is refreshed and the card
            // refitted for the new size.
            pathposition = Const.removeExtension(data.getStringExtra("pathposition")) + ".png";
            framebt = getbitmapfromsticker(getApplicationContext(), "frame_original/" + pathposition);
            frameimgview.setImageBitmap(framebt);
            frameadapter.notifyDataSetChanged();
            adjustResultSize();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list is static, so it is cleared here to drop this screen's stickers.
        stickerarray.clear();
        if (this.stickerimplement != null) {
            // The field is nulled after unregistering, so a second pass skips the call.
            unregisterReceiver(this.stickerimplement);
            this.stickerimplement = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered for the "sticker" action each time the activity resumes.
        IntentFilter i = new IntentFilter();
        i.addAction("sticker");
        registerReceiver(this.stickerimplement, i);
    }

    /**
     * Writes under the app-named folder on external storage with a random numeric name. The same
     * number is stored in Const.storetime. An existing file with that name is deleted first. On a
     * write error it returns null.
     */
    private File createDirectoryAndSaveFile(Bitmap imageToSave) {
        File file;
        // The folder is the app name under the external storage root, created when absent.
        String _path = String.valueOf(Environment.getExternalStorageDirectory());
        String folder = getResources().getString(R.string.app_name);
        File dir = new File(_path + "/" + folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        Random r = new Random();
        // nextInt can be negative, giving names such as "Img-42.png".
        long h = r.nextInt();
        String nameImage = "Img" + h + ".png";
        Const.storetime = h;

        file = new File(dir, nameImage);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect.
            imageToSave.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * Recomputes the sticker size from textstring and pushes every style field onto the given
     * sticker. It builds the typeface from the font asset and style index, resizes the sticker and
     * replaces it in the container. The parameter hides the static field, so the container is
     * reached as MainActivity.textSticker.
     */
    public void runtimeTextStickerChanges(TextSticker textSticker, String style) {
        int hi = getLineCount(textstring) * 30 + 50;
        int wi;
        if (getLineCount(textstring) > 1)
            wi = (int) (50 + (textstring.length() * 3.5f));
        else
            wi = 50 + (textstring.length() * 22);

        textSticker.setHeight(hi);
        textSticker.setWidth(wi);

        textSticker.setDrawable(ContextCompat.getDrawable(MainActivity.this, R.drawable.sticker_transparent_background));
        textSticker.setText(textstring);
        textSticker.setTextAlign(alignment);
        textSticker.setAlpha(fontOpacity);
        textSticker.setStyle(style);
        if (textShadow)
            textSticker.setShadow();
        else
            textSticker.removeShadow();
        if (underline)
            textSticker.drawUnderLine();
        else
            textSticker.removeUnderLine();
        // finalTextStyle[0] is parsed as the Typeface style; for example, "3" gives bold italic.
        textSticker.setTypeface(Typeface.create(Typeface.createFromAsset(getAssets(), finalTextStyle[1]), Integer.parseInt(finalTextStyle[0])), finalTextStyle[1]);

        textSticker.setTextColor(textcolor);
        textSticker.resizeText();
        MainActivity.textSticker.replace(textSticker);
    }

    /**
     * "a\r\nb" yields "a", "" and "b", so it counts 3; an empty string counts 1.
     */
    public int getLineCount(String text) {
        // Splits on newline or carriage return. "a\nb" gives 2 lines. Trailing empty pieces are
        // dropped, so "a\n" counts as 1 line.
        return text.split("[\n\r]").length;
    }

    /**
     * Sets the text defaults and the text container's listener, which only reacts to delete and
     * touch.
     */
    private void preparation() {
        textstring = "Hello!";
        finalTextStyle[1] = fonts[0];
        fontOpacity = 255;
        alignment = Layout.Alignment.ALIGN_CENTER;
        textcolor = Color.BLACK;
        underline = false;
        textShadow = false;

        textSticker.setOnStickerOperationListener(new global.fakevideocallgirlfriend.newlib.com.xiaopo.flying.sticker.StickerView.OnStickerOperationListener() {
            @Override
            public void Ontap(Sticker sticker) {

            }

            @Override
            public void onDrag(Sticker sticker) {

            }

            @Override
            public void onDoubletap(Sticker sticker) {

            }

            @Override
            public void removeline() {

            }

            @Override
            public void onStickerClicked(Sticker sticker) {

            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {

            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                // Deleting a text sticker closes its panel.
                closeTextWindow();
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(Sticker sticker) {

            }

            // Loads the touched sticker into the editor fields only when the panel is hidden or a
            // different sticker was touched, so repeated taps on the same sticker skip the reload.
            // Its id becomes idT. Its font, alpha, text, style, color, alignment, shadow and
            // underline are copied so that later edits continue from its state.
            @Override
            public void onTouch(Sticker sticker) {

                if (sticker != null) {
                    if (textStickerOperationLayout.getVisibility() != View.VISIBLE || idT != sticker.getid()) {
                        opacitySeekbar.setProgress(fontOpacity);

                        if (mCurrentView != null) {

                            mCurrentView.setInEdit(false);
                        }
                        closeStickerWindow();
                        idT = sticker.getid();
                        if (textStickerOperationLayout.getVisibility() != View.VISIBLE) {
                            textStickerOperationLayout.setVisibility(View.VISIBLE);
                            textStickerOperationLayout.startAnimation(slide_up);
                            adjustResultSize();
                        }

                        rvListandFont.setVisibility(View.VISIBLE);
                        colorOpacityLayout.setVisibility(View.GONE);
                        btnLayout.setVisibility(View.GONE);
                        // load the touched sticker's settings into the editor state
                        TextSticker textSticker = textDrawArrayList.get(idT - 1);
                        textfont = fonts[0];
                        fontOpacity = textSticker.getAlpha();
                        textstring = textSticker.gettext();
                        booleantext = false;
                        finalTextStyle[1] = textSticker.getFontName();
                        textfont = finalTextStyle[1];
                        style = textSticker.getStyle();

                        // Maps the style name to its Typeface index; an unknown name keeps the
                        // previous index.
                        switch (style) {
                            case "Normal":
                                finalTextStyle[0] = String.valueOf(0);
                                break;
                            case "Bold":
                                finalTextStyle[0] = String.valueOf(1);
                                break;
                            case "Italic":
                                finalTextStyle[0] = String.valueOf(2);
                                break;
                            case "Bolditalic":
                                finalTextStyle[0] = String.valueOf(3);
                                break;
                        }
                        textcolor = textSticker.getColor();
                        alignment = textSticker.getAlignment();
                        textShadow = textSticker.getShadow();

                        underline = textSticker.UnderLines();
                        if (underline)
                            imgUnderline.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                        else
                            imgUnderline.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                        if (textShadow)
                            imgShadow.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                        else
                            imgShadow.setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

                        opacitySeekbar.setProgress(fontOpacity);

                        // The font list is rebuilt so the sticker's font shows as highlighted.
                        fontListAdapter = new FontListAdapter();
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(MainActivity.this, 1);
                        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        gridLayoutManager.isAutoMeasureEnabled();
                        rvListandFont.setLayoutManager(gridLayoutManager);
                        rvListandFont.setAdapter(fontListAdapter);
                        listImage.getDrawable().setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                        fontStyleImg.getDrawable().setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
                        fontColorImg.getDrawable().setColorFilter(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

                        fontListAdapter.notifyDataSetChanged();
                    }

                }
            }

        });
    }

    /**********************Adapters & CLass********************************/
    public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.ViewHolder> {

        /**
         * Each position gets its own view type, so holders are not shared between positions.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.font_list, parent, false));
        }

        /**
         * Each row previews its font in that font, accent-colored when it is the selected one. A
         * tap selects it, applies it to the current sticker and rebinds all rows.
         */
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            viewHolder.textStyle.setTypeface(Typeface.createFromAsset(getAssets(), fonts[position]));

            if (finalTextStyle[1].equals(fonts[position]))
                viewHolder.textStyle.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorAccent));
            else
                viewHolder.textStyle.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimary));

            viewHolder.textStyle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textfont = fonts[position];
                    finalTextStyle[1] = fonts[position];
                    runtimeTextStickerChanges(textDrawArrayList.get(idT - 1), style);
                    FontListAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return fonts.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView textStyle;
            RelativeLayout lay;

            ViewHolder(View view) {
                super(view);
                lay = (RelativeLayout) view.findViewById(R.id.lay);
                textStyle = (TextView) view.findViewById(R.id.textStyle);
            }
        }
    }

    /**
     * Palette built from Const.gridColor; a tap sets textcolor, applies it and rebinds so the
     * marker moves.
     */
    public class FontColorAdapter extends RecyclerView.Adapter<FontColorAdapter.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.font_color_grid, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            viewHolder.fontColor.setBackgroundColor(Color.parseColor(Const.gridColor[position]));

            viewHolder.simg.setBackgroundColor(Color.TRANSPARENT);

            // The marker image is filled with the color only for the entry equal to textcolor.
            if (textcolor == Color.parseColor(Const.gridColor[position])) {
                viewHolder.simg.setBackgroundColor(Color.parseColor(Const.gridColor[position]));
            } else
                viewHolder.simg.setBackgroundColor(Color.TRANSPARENT);

            viewHolder.fontColor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textcolor = Color.parseColor(Const.gridColor[position]);
                    runtimeTextStickerChanges(textDrawArrayList.get(idT - 1), style);
                    FontColorAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return Const.gridColor.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView fontColor;
            ImageView simg;

            ViewHolder(View view) {
                super(view);
                fontColor = (ImageView) view.findViewById(R.id.colorimg);
                simg = (ImageView) view.findViewById(R.id.simg);
            }
        }
    }

    /**
     * Touch callback for StickerImageViews; it hides every such sticker's controls.
     */
    private DemoStickerView.OnTouchSticker onTouchSticker = new DemoStickerView.OnTouchSticker() {

        @Override
        public void onTouchedSticker() {
            callvisibility();

        }
    };

    /**
     * Thumbnails for the "stick" assets; a tap adds that asset as a bitmap sticker with the
     * opacity-only panel.
     */
    class Stickercategoryadaper extends RecyclerView.Adapter<Stickercategoryadaper.MyViewHolder> {
        public class MyViewHolder extends RecyclerView.ViewHolder {


            public ImageView imageView;

            public MyViewHolder(View view) {
                super(view);
                imageView = (ImageView) view.findViewById(R.id.sticker_img);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.stickercategory_item, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // On a failed open the item shows no image.
            holder.imageView.setImageBitmap(getbitmapfromsticker(MainActivity.this, "stick/" + stickerlist[position]));
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addSticker(getbitmapfromsticker(getApplicationContext(), "stick/" + stickerlist[position]), rel_frame);
                }
            });
        }

        @Override
        public int getItemCount() {
            return stickerlist.length;
        }
    }

    /**
     * Lists and sorts the "stick" assets in the background; the adapter is then built on the UI
     * thread in onPostExecute.
     */
    private class StickerOperation extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            stickercategoryadaper = new Stickercategoryadaper();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                stickerlist = getAssets().list("stick");
                // sort sticker assets by the number in their file names
                Arrays.sort(stickerlist, new Comparator<String>() {
                    @Override
                    public int compare(String first, String second) {
                        // Compares only the digits in each name, so "9.png" sorts before "10.png",
                        // unlike plain string order.
                        return Integer.parseInt(first.replaceAll("\\D", "")) - Integer.parseInt(second.replaceAll("\\D", ""));
                    }
                });
            } catch (Exception e) {
            }
            return null;
        }
    }

    /**
     * Filter thumbnails named by filterName; the selected one gets an accent card with padding.
     */
    public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.ItemRowHolder> {
        int paddingPixel = 0;

        public RecyclerViewDataAdapter() {
            // 3 dp in pixels, for example 9 at density 3.
            paddingPixel = (int) (3 * getResources().getDisplayMetrics().density);
        }

        @Override
        public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemRowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_effect_img, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemRowHolder viewHolder, final int position) {
            viewHolder.rel.setCardBackgroundColor(Color.TRANSPARENT);
            viewHolder.rel.setContentPadding(0, 0, 0, 0);
            if (position == Const.selection) {
                viewHolder.rel.setCardBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorAccent));
                // The padding exposes the accent background as a border around the thumbnail.
                viewHolder.rel.setContentPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
            }
            // The thumbnail resource is looked up by the lowercased name, so "Gamma" maps to
            // drawable/gamma.
            viewHolder.img.setImageResource(getResources().getIdentifier("drawable/" + filterName[position].toLowerCase(), null, getPackageName()));
            viewHolder.txt.setText(filterName[position]);
            viewHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping near an edge asks the list to scroll one item further in that
                    // direction.
                    int firstVisible = horizontalLayoutManagaer2.findFirstVisibleItemPosition();
                    int lastVisible = horizontalLayoutManagaer2.findLastVisibleItemPosition();

                    // The increments change the locals: with firstVisible 3 the test matches 3 or
                    // 4, and with lastVisible 8 it matches 8 or 7.
                    if (position == firstVisible || position == ++firstVisible) {
                        if (position != 0)
                            stickerrecycleview.smoothScrollToPosition(position - 1);
                    } else if (position == lastVisible || position == --lastVisible) {
                        stickerrecycleview.smoothScrollToPosition(position + 1);
                    }

                    // Stores the selection, sets the filter and applies it to the original userbt;
                    // position 0 shows userbt unchanged.
                    Const.selection = position;
                    applyEffect(filterName[position]);
                    if (position == 0) {
                        if (userbt != null)
                            touchImageView.setImageBt(userbt);
                    } else {
                        if (userbt != null)
                            touchImageView.setImageBt(gpuImage.getBitmapWithFilterApplied(userbt));
                    }

                    // Rebinding moves the highlight to the new selection.
                    RecyclerViewDataAdapter.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return filterName.length;
        }

        class ItemRowHolder extends RecyclerView.ViewHolder {

            ImageView img;
            TextView txt;
            CardView rel;

            ItemRowHolder(View itemView) {
                super(itemView);
                img = (ImageView) itemView.findViewById(R.id.recycleImage);
                txt = (TextView) itemView.findViewById(R.id.txt_effect);
                rel = (CardView) itemView.findViewById(R.id.filter_rel);
            }
        }
    }

    /**
     * Layout manager for the shared bottom list that shows frames, filters and sticker categories.
     */
    public class MyCustomLayoutManager extends LinearLayoutManager {
        private static final float MILLISECONDS_PER_INCH = 350F;

        private Context mContext;

        public MyCustomLayoutManager(Context context) {
            super(context);
            mContext = context;
        }

        // Always horizontal, whatever orientation is requested
        @Override
        public void setOrientation(int orientation) {
            super.setOrientation(HORIZONTAL);
        }

        // Smooth scrolling is disabled
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        }
    }

    /**
     * Sets gpuImage's filter for the named effect; "Original" or any other unlisted name leaves
     * the previous filter in place.
     */
    public void applyEffect(String thumbName) {

        switch (thumbName) {
            case "Gamma":
                gpuImage.setFilter(new GPUImageGammaFilter(eff));
                break;
            case "Blur":
                gpuImage.setFilter(new GPUImageGaussianBlurFilter());
                break;
            case "Gray":
                gpuImage.setFilter(new GPUImageGrayscaleFilter());
                break;
            case "Exposure":
                gpuImage.setFilter(new GPUImageExposureFilter(eff / 4));
                break;
            case "Hue":
                gpuImage.setFilter(new GPUImageHueFilter(eff * 10));
                break;
            case "Vignette":
                // The arguments are the centre, the colour (0.3, 0, 0), a start of 0.1 and an end
                // of 0.7.
                gpuImage.setFilter(new GPUImageVignetteFilter(new PointF(eff / 4, eff / 4),
                        new float[]{0.3f, 0.0f, 0.0f}, 0.1f, 0.7f));
                break;
            case "Sepia":
                gpuImage.setFilter(new GPUImageSepiaToneFilter());
                break;
            case "Red":
                gpuImage.setFilter(new GPUImageRGBFilter(1.2f, 1.0f, 1.0f));
                break;
            case "Green":
                gpuImage.setFilter(new GPUImageRGBFilter(1.0f, 1.2f, 1.0f));
                break;
            case "Blue":
                gpuImage.setFilter(new GPUImageRGBFilter(1.0f, 1.0f, 1.2f));
                break;
            case "Mono":
                // The arguments are intensity 1.0 and an RGBA tint colour.
                gpuImage.setFilter(new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f}));
                break;
            case "Sharpen":
                // Sharpness is set to 2.0 before the filter is installed.
                GPUImageSharpenFilter _sharpness = new GPUImageSharpenFilter();
                _sharpness.setSharpness(2.0f);
                gpuImage.setFilter(_sharpness);
                break;
            case "Emboss":
                gpuImage.setFilter(new GPUImageEmbossFilter());
                break;
            case "Lookup":
                GPUImageLookupFilter lookup = new GPUImageLookupFilter();
                // The lookup table is decoded from a drawable each time this filter is selected.
                lookup.setBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.lookup_amatorka));
                gpuImage.setFilter(lookup);
                break;

            case "Haze":
                gpuImage.setFilter(new GPUImageHazeFilter());
                break;
            case "Sketch":
                gpuImage.setFilter(new GPUImageSketchFilter());
                break;
            case "Invert":
                gpuImage.setFilter(new GPUImageColorInvertFilter());
                break;


        }
    }

    //***** google ads****//
    public InterstitialAd createAdmobFullAd() {
        // The ad unit id comes from a string resource. Closing the ad requests the next one, so
        // later saves can show another.
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }
        });
        return interstitialAd;
    }

    public void loadAdmobAd() {
        // Requests a new interstitial with a default request.
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Shows the interstitial only when it is loaded; otherwise nothing happens.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null) {
            if (mInterstitialAdMob.isLoaded()) {
                mInterstitialAdMob.show();
            }
        }
    }
}
