package melronia.touchretouch.sticker;

/**
 * What the editor keeps about a text sticker: the tag of its StickerView.
 */
public class StickerInfo {
    public String tag;
}
