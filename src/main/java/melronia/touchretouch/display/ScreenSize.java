package melronia.touchretouch.display;

import android.graphics.Point;

/**
 * The editing canvas size, set by the editing screen.
 */
public class ScreenSize {
    public static Point size;
}
