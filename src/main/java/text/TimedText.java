package text;

import java.util.List;

/**
 * Subtitles with timed events: the event times (in microseconds) and the cues to show at a time.
 */
public interface TimedText {

    /**
     * The index of the first event after the time, or -1 when there is none.
     */
    int getNextEventTimeIndex(long timeUs);

    long getEventTime(int index);

    int getEventTimeCount();

    List<TextCue> getCues(long timeUs);
}
