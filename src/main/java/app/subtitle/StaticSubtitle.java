/*
 * Implements TimedText with one event at time zero. Before zero it reports no cues and index 0 as
 * the next event; from zero on it returns its cue list, which stays empty for EMPTY.
 */
package app.subtitle;

import text.TextCue;
import text.TimedText;
import util.Checks;

import java.util.Collections;
import java.util.List;

/**
 * Subtitle with at most one cue, shown from time zero onwards.
 */
final class StaticSubtitle implements TimedText {

    public static final StaticSubtitle EMPTY = new StaticSubtitle();

    private final List<TextCue> cues;

    private StaticSubtitle() {
        cues = Collections.emptyList();
    }

    public StaticSubtitle(TextCue cue) {
        cues =  Collections.singletonList(cue);
    }
    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // For example timeUs -5 gives 0, the single event, while timeUs 0 or later gives -1
        // because that event has already been reached.
        return timeUs < 0L ? 0 : -1;
    }

    @Override
    public long getEventTime(int index) {
        Checks.checkArgument(index == 0);
        return 0L;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public List<TextCue> getCues(long timeUs) {
        return timeUs >= 0 ? cues : Collections.<TextCue>emptyList();
    }
}
