// Stand-in for the uCrop library's crop screen (com.yalantis.ucrop.UCropActivity): shows the
// source image and crops its center to the asked ratio when Crop is pressed.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    /** Images are decoded at most this many pixels wide or high. */
    private static final int MAX_SIZE = 4096;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final Uri source = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        final Uri destination = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        final float x = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        final float y = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The centered area is cut with no adjustment by the user; uCrop lets the user move, scale
        // and rotate the image under the crop frame first.
        ImageView image = new ImageView(this);
        image.setImageBitmap(decode(source.getPath(), 1024));
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        final Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                crop.setEnabled(false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Uri output = null;
                        try {
                            output = crop(source, destination, x, y);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        final Uri result = output;
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (result == null) {
                                    Toast.makeText(UCropActivity.this, "Cannot crop this image", Toast.LENGTH_SHORT).show();
                                    // uCrop reports a failed crop with RESULT_ERROR and an error
                                    // extra instead of a cancel and a toast.
                                    setResult(RESULT_CANCELED);
                                } else {
                                    // Only the output URI is returned; uCrop also puts the crop's
                                    // aspect ratio, width, height and offsets in the result.
                                    setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, result));
                                }
                                finish();
                            }
                        });
                    }
                }).start();
            }
        });
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        buttons.addView(cancel, half);
        buttons.addView(crop, half);
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * Cuts the largest centered part of the source with the ratio x:y (0:0 keeps the whole image)
     * and writes it at dest's path (PNG if it ends with .png, else JPEG), creating its folders.
     */
    public static Uri crop(Uri src, Uri dest, float x, float y) throws IOException {
        Bitmap bitmap = decode(src.getPath(), MAX_SIZE);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + src);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (x > 0 && y > 0) {
            float ratio = x / y;
            int cropWidth = Math.max(1, Math.min(width, Math.round(height * ratio)));
            int cropHeight = Math.max(1, Math.min(height, Math.round(width / ratio)));
            bitmap = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                    cropWidth, cropHeight);
        }
        File file = new File(dest.getPath());
        file.getParentFile().mkdirs();
        // The format is picked from the file name; uCrop uses the compression format from its
        // options, JPEG by default.
        boolean png = file.getName().toLowerCase().endsWith(".png");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Cannot write " + file);
            }
        }
        return Uri.fromFile(file);
    }

    /** Decodes the file, halving it until neither side is over maxSize; null if it is no image. */
    private static Bitmap decode(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSize) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
