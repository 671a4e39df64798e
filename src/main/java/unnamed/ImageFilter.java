/*
 * Turns the editor's four slider positions and an effect index into one 4x5 colour matrix, then
 * runs it over every pixel in Java, row by row. The slider and effect listeners enter through
 * refresh, which reads the activity's controls, calls the instance apply, stores the result in
 * workingBitmap and shows it. EffectAdapter tints thumbnails with the same effect matrices, so a
 * thumb matches its applied effect.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import com.torvidex.magicbit.videostatusmaker.Activity.Activity_ImageEditing;

/**
 * Pure-Java image adjustment: brightness, contrast, hue and saturation plus one of 17 effects,
 * combined into one android.graphics.ColorMatrix and applied to a copy of the bitmap.
 */
public class ImageFilter {
    /**
     * Names by effect index. The order must match the cases of effect(), and EffectAdapter labels
     * positions past the end with their number.
     */
    public static final String[] EFFECTS = {"Normal", "Gray", "Sepia", "Invert", "Warm", "Cool",
            "Vintage", "Bright", "Dark", "Contrast", "Fade", "Vivid", "Red", "Green", "Blue", "Noir", "Night"};

    /**
     * Maps slider progress 0..100 to a level -1..1 that is 0 (no change) at the initial progress 10:
     * 0..10 covers -1..0 and 10..100 covers 0..1.
     */
    public static float level(int progress) {
        // For example, progress 0 gives -1, 5 gives -0.5, 10 gives 0, 55 gives 0.5 and 100 gives
        // 1; the two halves have different slopes.
        return progress < 10 ? (progress - 10) / 10f : (progress - 10) / 90f;
    }

    /**
     * Recomputes the editor's shown image from originalBitmap with its four sliders and selected
     * effect. Creates the activity's imageProcessor on first use.
     */
    public static void refresh(Activity_ImageEditing activity) {
        if (activity.originalBitmap == null) {
            return;
        }
        if (activity.imageProcessor == null) {
            activity.imageProcessor = new ImageFilter();
        }
        // Each call filters originalBitmap rather than workingBitmap, so every result starts from
        // the original instead of the last output.
        activity.workingBitmap = activity.imageProcessor.apply(activity.originalBitmap,
                activity.brightnessSeekBar.getProgress(), activity.contrastSeekBar.getProgress(),
                activity.hueSeekBar.getProgress(), activity.saturationSeekBar.getProgress(),
                activity.selectedEffect);
        activity.galleryImage.setImageBitmap(activity.workingBitmap);
    }

    /**
     * Slider levels: saturation x(1 + level) (0..2), hue rotated level x 180 degrees, contrast
     * x(1 + level) around 128, brightness + level x 128; then the effect.
     */
    public Bitmap apply(Bitmap source, int brightness, int contrast, int hue, int saturation, int effect) {
        ColorMatrix matrix = new ColorMatrix();
        // setSaturation replaces the whole matrix, so it must come first; the later steps are
        // post-concatenated onto it.
        matrix.setSaturation(1 + level(saturation));
        // Hue is skipped at level 0, where the rotation would be the identity anyway (cos 1, sin
        // 0).
        if (level(hue) != 0) {
            matrix.postConcat(hue(level(hue) * 180));
        }
        float scale = 1 + level(contrast);
        // With contrast progress 55 (scale 1.5) and brightness 10 the offset is 128 x (1 - 1.5) =
        // -64, so 128 stays 128 while 200 becomes 236.
        matrix.postConcat(linear(scale, scale, scale, 128 * (1 - scale) + level(brightness) * 128));
        matrix.postConcat(effect(effect));
        return apply(source, matrix);
    }

    /** Returns a new ARGB_8888 bitmap: each pixel of source passed through the matrix. */
    public static Bitmap apply(Bitmap source, ColorMatrix colorMatrix) {
        // getArray gives 20 floats row by row: red uses m[0..4], green m[5..9], blue m[10..14] and
        // alpha m[15..19], the last of each row being the offset.
        float[] m = colorMatrix.getArray();
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            source.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int p = row[x];
                // Unpacks the ARGB int; >>> keeps alpha in 0..255, where >> would sign-extend
                // values above 127.
                int a = p >>> 24, r = (p >> 16) & 255, g = (p >> 8) & 255, b = p & 255;
                // Each channel is clamped to 0..255 before shifting, so overflow from one channel
                // never spills into another.
                row[x] = clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]) << 24
                        | clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]) << 16
                        | clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]) << 8
                        | clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]);
            }
            result.setPixels(row, 0, width, 0, y, width, 1);
        }
        return result;
    }

    /** The colour matrix of effect 0..16 (0 and unknown indexes: identity). */
    public static ColorMatrix effect(int index) {
        ColorMatrix m = new ColorMatrix();
        switch (index) {
            case 1: m.setSaturation(0); break;
            case 2: m.set(new float[] {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0,
                    0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0}); break;
            // Inversion computes -1 x value + 255, which maps 0 to 255 and 200 to 55.
            case 3: return linear(-1, -1, -1, 255);
            case 4: return linear(1.15f, 1f, 0.85f, 0);
            case 5: return linear(0.85f, 1f, 1.15f, 0);
            case 6: m.setSaturation(0.6f); m.postConcat(linear(1.1f, 1f, 0.8f, 20)); break;
            case 7: return linear(1, 1, 1, 40);
            case 8: return linear(0.7f, 0.7f, 0.7f, 0);
            // Scale 1.4 with offset -51 keeps 128 near 128 (1.4 x 128 - 51 = 128.2) while
            // stretching values away from it.
            case 9: return linear(1.4f, 1.4f, 1.4f, -51);
            case 10: return linear(0.7f, 0.7f, 0.7f, 58);
            case 11: m.setSaturation(1.8f); break;
            case 12: return linear(1.3f, 0.9f, 0.9f, 0);
            case 13: return linear(0.9f, 1.3f, 0.9f, 0);
            case 14: return linear(0.9f, 0.9f, 1.3f, 0);
            // Grey first, then a stronger stretch of the same kind as case 9: 1.6 x 128 - 77 =
            // 127.8.
            case 15: m.setSaturation(0); m.postConcat(linear(1.6f, 1.6f, 1.6f, -77)); break;
            case 16: return linear(0.6f, 0.8f, 1.2f, -10);
            default: break;
        }
        return m;
    }

    // Scales red, green and blue and adds offset to each.
    private static ColorMatrix linear(float r, float g, float b, float offset) {
        return new ColorMatrix(new float[] {r, 0, 0, 0, offset, 0, g, 0, 0, offset, 0, 0, b, 0, offset,
                0, 0, 0, 1, 0});
    }

    // Hue rotation by degrees, keeping luminance.
    private static ColorMatrix hue(float degrees) {
        float cos = (float) Math.cos(Math.toRadians(degrees));
        float sin = (float) Math.sin(Math.toRadians(degrees));
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        return new ColorMatrix(new float[] {
                lr + cos * (1 - lr) - sin * lr, lg - cos * lg - sin * lg, lb - cos * lb + sin * (1 - lb), 0, 0,
                lr - cos * lr + sin * 0.143f, lg + cos * (1 - lg) + sin * 0.140f, lb - cos * lb - sin * 0.283f, 0, 0,
                lr - cos * lr - sin * (1 - lr), lg - cos * lg + sin * lg, lb + cos * (1 - lb) + sin * lb, 0, 0,
                0, 0, 0, 1, 0});
    }

    private static int clamp(float value) {
        // Rounds to the nearest integer and limits to 0..255, so 255.6 becomes 255 and -3.2
        // becomes 0.
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
