/*
 * Builds the screen for choosing a text style, where a font grid, two colour grids, an opacity
 * slider and five option tabs are each wired to a listener object that receives this activity.
 * onCreate takes the layout's views, loads the colour palettes and then hands them to the grid
 * adapters. It lists the bundled font files and rewrites them as asset paths before the font grid
 * gets them. Only the font panel starts visible, and the tab listeners switch panels from there.
 * The listeners can reach the fields and the static font list because they are public.
 */
package com.torvidex.magicbit.videostatusmaker.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torvidex.beatseffect.magicbitparticlelyvideostatusmaker.R;

import java.io.IOException;

import unnamed.BackgroundColorAdapter;
import unnamed.BackgroundColorClickListener;
import unnamed.BackgroundTabClickListener;
import unnamed.BaseActivity;
import unnamed.CloseClickListener;
import unnamed.ColorTabClickListener;
import unnamed.DoneClickListener;
import unnamed.EditTextLayoutClickListener;
import unnamed.FontAdapter;
import unnamed.FontClickListener;
import unnamed.FontTabClickListener;
import unnamed.OpacitySeekBarListener;
import unnamed.OpacityTabClickListener;
import unnamed.ShadowTabClickListener;
import unnamed.TextColorAdapter;
import unnamed.TextColorClickListener;

@SuppressLint({"Range"})
public class Activity_AddText extends BaseActivity {
    public static boolean hasPendingChanges;
    // Static, so it outlives this instance. After onCreate it holds asset-root paths such as
    // "font/x.ttf". If the folder listing throws, it keeps whatever it held before.
    public static String[] fontFiles;
    public GridView bgGrid;
    public ImageView closeButton;
    public LinearLayout bgOptionLayout;
    public GridView colorGrid;
    public ImageView shadowButton;
    public LinearLayout shadowOptionLayout;
    public LinearLayout fontOptionLayout;
    public LinearLayout colorOptionLayout;
    public LinearLayout opacityOptionLayout;
    public LinearLayout opacityPanelLayout;
    public LinearLayout colorPanelLayout;
    public ImageView doneButton;
    public LinearLayout editTextLayout;
    public EditText fontEditText;
    // Filled by loadColorArrays from the rainbow array; no grid here reads it.
    public int[] rainbowColors;
    public boolean isTextLocked;
    public TextView titleView;
    public boolean isKeyboardVisible = true;
    public GridView fontGrid;
    public LinearLayout fontPanelLayout;
    public LinearLayout bgPanelLayout;
    // Filled by loadColorArrays and given to both the text colour grid and the background grid, so
    // both show the same colours in the same order.
    public int[] textColors;
    public int selectedPosition;
    public SeekBar opacitySeekBar;

    // Static so that any activity, including the listeners' host, can close the soft keyboard; the
    // flags argument 0 asks for no extra hide options.
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);

        // Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        // If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView, which is why this and the
        // full-screen flag come first.
        requestWindowFeature(1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_addtext);
        closeButton = (ImageView) findViewById(R.id.close);
        closeButton.setOnClickListener(new CloseClickListener(this));
        titleView = (TextView) findViewById(R.id.title_addText);
        // Loaded from the asset root, not from the "font" folder listed below; createFromAsset
        // throws a RuntimeException if the file is absent.
        Typeface createFromAsset = Typeface.createFromAsset(getAssets(), "JosefinSans-Regular.ttf");
        titleView.setTypeface(createFromAsset);

        doneButton = (ImageView) findViewById(R.id.img_done);
        doneButton.setOnClickListener(new DoneClickListener(this));

        editTextLayout = (LinearLayout) findViewById(R.id.edittext_ll);
        editTextLayout.setOnClickListener(new EditTextLayoutClickListener(this));

        fontEditText = (EditText) findViewById(R.id.font_edittext);

        fontOptionLayout = (LinearLayout) findViewById(R.id.txt_font);
        colorOptionLayout = (LinearLayout) findViewById(R.id.txt_color);
        shadowOptionLayout = (LinearLayout) findViewById(R.id.txt_shadow);
        shadowButton = (ImageView) findViewById(R.id.img_shadow);

        bgOptionLayout = (LinearLayout) findViewById(R.id.txt_bg);
        opacityOptionLayout = (LinearLayout) findViewById(R.id.txt_opacity);

        fontPanelLayout = (LinearLayout) findViewById(R.id.txt_fontll);
        colorPanelLayout = (LinearLayout) findViewById(R.id.txt_colorll);
        bgPanelLayout = (LinearLayout) findViewById(R.id.txt_bgll);
        opacityPanelLayout = (LinearLayout) findViewById(R.id.txt_opacityll);

        fontGrid = (GridView) findViewById(R.id.font_grid);
        colorGrid = (GridView) findViewById(R.id.color_grid);
        bgGrid = (GridView) findViewById(R.id.bg_grid);
        opacitySeekBar = (SeekBar) findViewById(R.id.seekbar_opacity);


        opacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekBarListener(this));

        // Must run before the adapters below, which would otherwise receive a null textColors
        // array.
        loadColorArrays();
        colorGrid.setAdapter(new TextColorAdapter(this,textColors));
        colorGrid.setOnItemClickListener(new TextColorClickListener(this));

        try {
            // The listing gives bare file names relative to "font", not full asset paths.
            fontFiles = getAssets().list("font");
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (fontFiles != null) {
            // Prefixes each name in place, so "a.ttf" becomes "font/a.ttf", a path relative to the
            // asset root.
            for (int i = 0; i < fontFiles.length; i++) {
                fontFiles[i] = new StringBuilder("font/")
                        .append(fontFiles[i]).toString();
            }
            // Without a listing, the font grid gets no adapter or click listener and stays empty.
            fontGrid.setAdapter(new FontAdapter(this,fontFiles));
            fontGrid.setOnItemClickListener(new FontClickListener(this));
        }

        bgGrid.setAdapter(new BackgroundColorAdapter(this,textColors));
        bgGrid.setOnItemClickListener(new BackgroundColorClickListener(this));

        // Hides every panel except the font panel, so the screen opens on fonts.
        colorPanelLayout.setVisibility(View.GONE);
        bgPanelLayout.setVisibility(View.GONE);
        opacityPanelLayout.setVisibility(View.GONE);

        fontOptionLayout.setOnClickListener(new FontTabClickListener(this));
        colorOptionLayout.setOnClickListener(new ColorTabClickListener(this));
        bgOptionLayout.setOnClickListener(new BackgroundTabClickListener(this));
        shadowOptionLayout.setOnClickListener(new ShadowTabClickListener(this));
        opacityOptionLayout.setOnClickListener(new OpacityTabClickListener(this));
    }

    // Reads two colour arrays from resources into int arrays of the same length; an entry that is
    // not a colour becomes 0. For example, a three-entry array yields int[3].
    public void loadColorArrays() {
        TypedArray obtainTypedArray = getApplication().getResources().obtainTypedArray(R.array.rainbow);
        rainbowColors = new int[obtainTypedArray.length()];
        for (int i = 0; i < obtainTypedArray.length(); i++) {
            rainbowColors[i] = obtainTypedArray.getColor(i, 0);
        }
        // A TypedArray must be recycled once read; it is released here, after the loop finishes.
        obtainTypedArray.recycle();

        TypedArray typedArray = getApplication().getResources().obtainTypedArray(R.array.textcolorarr);
        textColors = new int[typedArray.length()];
        for (int i = 0; i < typedArray.length(); i++) {
            textColors[i] = typedArray.getColor(i, 0);
        }
        typedArray.recycle();
    }
}
