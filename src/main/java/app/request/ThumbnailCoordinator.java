/*
 * Runs a primary request and a thumbnail request as one Request, keeping each one's progress as an
 * int state and reporting to an optional parent coordinator. The children call back into
 * canSetImage, canNotifyStatusChanged, canNotifyCleared, onRequestSuccess and onRequestFailed, but
 * only the primary's outcomes reach the parent; thumbnail outcomes just update thumbnailState.
 * isRunning, isComplete and isCleared read primaryState alone. begin starts the thumbnail before
 * the primary, and clear and pause act on both. primary and thumbnail must be assigned before
 * begin, clear, pause or isAnyResourceSet, which dereference them with no null check.
 */
package app.request;

/**
 * Coordinates a primary ImageRequest with a thumbnail Request under one shared lock. The state
 * codes are only ever compared as numbers here: 3 is what isCleared tests, 4 what isComplete
 * tests and a success writes, 5 what a failure writes, 1 what isRunning tests, and pause writes 2.
 */
public final class ThumbnailCoordinator implements RequestCoordinator, Request {

    /**
     * Supplied by the caller; every method except isEquivalentTo synchronizes on it.
     */
    public final Object lock;
    public final RequestCoordinator parent; // Nullable
    /**
     * Volatile, so isEquivalentTo, which reads both references without the lock, sees the latest
     * assignment.
     */
    public volatile ImageRequest primary;
    public volatile Request thumbnail;
    /**
     * Both states start at 3, so a new coordinator reports isCleared as true before anything runs.
     */
    public int primaryState = 3;
    public int thumbnailState = 3;
    /**
     * True only while begin runs. The lock is reentrant, so a clear made from inside
     * thumbnail.begin on the same thread resets it, and begin then skips starting the primary.
     */
    public boolean isStarting;

    public ThumbnailCoordinator(Object lock, RequestCoordinator requestCoordinator) {
        this.lock = lock;
        this.parent = requestCoordinator;
    }

    @Override
    public final boolean isAnyResourceSet() {
        synchronized (this.lock) {
            // The primary is asked only when the thumbnail reports no resource.
            return this.thumbnail.isAnyResourceSet() || this.primary.isAnyResourceSet();
        }
    }

    @Override
    public final boolean canSetImage(Request request) {
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            // The primary may always set its image, but once primaryState is 4 any other request
            // is refused, so a late thumbnail cannot replace a finished primary.
            return (requestCoordinator == null || requestCoordinator.canSetImage(this)) && (request.equals(this.primary) || this.primaryState != 4);
        }
    }

    @Override
    public final boolean isCleared() {
        synchronized (this.lock) {
            // The thumbnail's state plays no part here; the same holds for isComplete and
            // isRunning.
            return this.primaryState == 3;
        }
    }

    @Override
    public final void clear() {
        synchronized (this.lock) {
            this.isStarting = false;
            // States are reset before the children are cleared, so any callback made from inside
            // those clear calls already sees state 3.
            this.primaryState = 3;
            this.thumbnailState = 3;
            this.thumbnail.clear();
            this.primary.clear();
        }
    }

    @Override
    public final boolean isComplete() {
        synchronized (this.lock) {
            return this.primaryState == 4;
        }
    }

    @Override
    public final boolean isEquivalentTo(Request request) {
        // Compares structure only and takes no lock: each child must be equivalent to its
        // counterpart, and a null child matches only null.
        if (request instanceof ThumbnailCoordinator) {
            ThumbnailCoordinator thumbnailCoordinator = (ThumbnailCoordinator) request;
            if ((this.primary == null ? thumbnailCoordinator.primary == null : this.primary.isEquivalentTo(thumbnailCoordinator.primary))
                    && (this.thumbnail == null ? thumbnailCoordinator.thumbnail == null : this.thumbnail.isEquivalentTo(thumbnailCoordinator.thumbnail))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean canNotifyCleared(Request request) {
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            // Only the primary may report being cleared, and only once neither child holds a
            // resource; the nested isAnyResourceSet re-enters the same lock.
            return (requestCoordinator == null || requestCoordinator.canNotifyCleared(this)) && request.equals(this.primary) && !isAnyResourceSet();
        }
    }

    @Override
    public final void onRequestSuccess(Request request) {
        synchronized (this.lock) {
            // Any request that is not the primary is recorded as the thumbnail, and the parent is
            // not told.
            if (request.equals(this.primary)) {
                this.primaryState = 4;
                RequestCoordinator requestCoordinator = this.parent;
                if (requestCoordinator != null) {
                    requestCoordinator.onRequestSuccess(this);
                }
            } else {
                this.thumbnailState = 4;
            }
        }
    }

    @Override
    public final RequestCoordinator getRoot() {
        RequestCoordinator root;
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            // Walks up the chain of parents; with no parent this coordinator is the root.
            root = requestCoordinator != null ? requestCoordinator.getRoot() : this;
        }
        return root;
    }

    @Override
    public final boolean canNotifyStatusChanged(Request request) {
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parent;
            // Status changes pass only for the primary and not while it is in state 2, the value
            // pause writes.
            return (requestCoordinator == null || requestCoordinator.canNotifyStatusChanged(this)) && request.equals(this.primary) && this.primaryState != 2;
        }
    }

    @Override
    public final void begin() {
        synchronized (this.lock) {
            this.isStarting = true;
            try {
                // Example: after the primary has succeeded (state 4) a second begin skips the
                // thumbnail, but the primary, not being in state 1, is set to 1 and begun again.
                if (!(this.primaryState == 4 || this.thumbnailState == 1)) {
                    this.thumbnailState = 1;
                    this.thumbnail.begin();
                }
                if (this.isStarting && this.primaryState != 1) {
                    this.primaryState = 1;
                    this.primary.begin();
                }
            } finally {
                // Runs even if a child's begin throws, so isStarting never stays true after begin
                // returns.
                this.isStarting = false;
            }
        }
    }

    @Override
    public final boolean isRunning() {
        synchronized (this.lock) {
            return this.primaryState == 1;
        }
    }

    @Override
    public final void onRequestFailed(Request request) {
        synchronized (this.lock) {
            // Here the test is on the thumbnail, so any request other than the thumbnail is
            // handled as the primary.
            if (!request.equals(this.thumbnail)) {
                this.primaryState = 5;
                RequestCoordinator requestCoordinator = this.parent;
                if (requestCoordinator != null) {
                    requestCoordinator.onRequestFailed(this);
                }
                // After a primary failure the thumbnail is cleared unless d_2.isComplete reports true for
                // its state.
                if (!com.google.android.gms.internal.ads.d_2.isComplete(this.thumbnailState)) {
                    this.thumbnail.clear();
                }
            } else {
                // A thumbnail failure only records state 5; the parent is not notified.
                this.thumbnailState = 5;
            }
        }
    }

    @Override
    public final void pause() {
        synchronized (this.lock) {
            // Each request is paused and moved to state 2 only when d_2.isComplete reports false for its
            // current state. The thumbnail goes first.
            if (!com.google.android.gms.internal.ads.d_2.isComplete(this.thumbnailState)) {
                this.thumbnailState = 2;
                this.thumbnail.pause();
            }
            if (!com.google.android.gms.internal.ads.d_2.isComplete(this.primaryState)) {
                // While the primary holds state 2, canNotifyStatusChanged returns false for it.
                this.primaryState = 2;
                this.primary.pause();
            }
        }
    }

}
