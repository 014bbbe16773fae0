package com.brarofen.eyepetizer.eventbus.events;

import lombok.Getter;
import lombok.ToString;

/**
 * State of a video or picture work as a detail page leaves it, posted as BusEvent 111 so the
 * lists showing the same work can update: collected flag and count, reply count, whether its
 * author is followed, its position in the list and the play progress in milliseconds.
 */
@Getter
@ToString
public class VideoStateEvent {

    private final long id;
    private final boolean collected;
    private final int collectionCount;
    private final int replyCount;
    private final boolean followed;
    private final int position;
    private final int progress;

    public VideoStateEvent(long id, boolean collected, int collectionCount, int replyCount, boolean followed,
            int position, int progress) {
        this.id = id;
        this.collected = collected;
        this.collectionCount = collectionCount;
        this.replyCount = replyCount;
        this.followed = followed;
        this.position = position;
        this.progress = progress;
    }

    /**
     * A picture work has no play progress, so progress is 0.
     */
    public VideoStateEvent(long id, boolean collected, int collectionCount, int replyCount, boolean followed,
            int position) {
        this(id, collected, collectionCount, replyCount, followed, position, 0);
    }
}
