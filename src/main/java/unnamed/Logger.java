package unnamed;

import java.util.ArrayList;

/** Small static helpers: string builders and the effect-thumb list. */
public class Logger {
    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static void addEffectThumb(int resId, ArrayList<EffectThumb> list) {
        list.add(new EffectThumb(resId));
    }
}
