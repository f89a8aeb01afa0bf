package com.melvalia.fakestatus.Configs;

import com.melvalia.fakestatus.models.Comment;

/**
 * Posted on the default EventBus. ShowResultFragment.UpdateEvent appends mComment to its shared
 * list.
 */
public class UpdateCommentEvent {
    public final Comment mComment;
    public UpdateCommentEvent(Comment comment){
        mComment = comment;
    }
}
