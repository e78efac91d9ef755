// Stand-in for FlexibleRichTextView (a view that renders text with LaTeX formulas), which cannot be
// had: shows the source text in the given colour and size; the LaTeX parts ($...$, $$...$$, \(...\),
// \[...\]) keep their source and are set in italic serif, so they read apart from the prose.
package flexiblerichtextview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FlexibleRichTextView extends LinearLayout {
    private static final Pattern LATEX = Pattern.compile("\\$\\$.+?\\$\\$|\\$.+?\\$|\\\\\\(.+?\\\\\\)|\\\\\\[.+?\\\\\\]", Pattern.DOTALL);

    private final TextView textView;

    public FlexibleRichTextView(Context context, int textColor, float textSize) {
        super(context);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        SpannableStringBuilder shown = new SpannableStringBuilder(text == null ? "" : text);
        Matcher m = LATEX.matcher(shown);
        while (m.find()) {
            shown.setSpan(new TypefaceSpan("serif"), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            shown.setSpan(new StyleSpan(Typeface.ITALIC), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(shown);
    }
}
