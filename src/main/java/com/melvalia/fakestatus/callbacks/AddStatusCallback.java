/*
 * Declares the hook that hands a Comment chosen as the new status.
 */
package com.melvalia.fakestatus.callbacks;

import com.melvalia.fakestatus.models.Comment;

public interface AddStatusCallback {
    public void OnAddStatusClicked(Comment comment);
}
