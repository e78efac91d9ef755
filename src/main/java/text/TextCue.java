package text;

/**
 * One piece of subtitle text to show.
 */
public class TextCue {

    public final CharSequence text;

    public TextCue(CharSequence text) {
        this.text = text;
    }
}
