/*
 * Base class for one pending Picasso image load. It records the request, the size, the memory
 * policy, the error drawable, the cache key and the tag, and holds the target only through a weak
 * reference, so the pending load does not keep the target reachable. Subclasses report the outcome
 * through complete or error, and cancel only sets a flag.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public abstract class PicassoAction<T> {
    // Picasso keeps its own queue package-private, so these actions share one of their own.
    static final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
    public final Picasso picasso;
    public final Request request;
    final WeakReference<T> targetReference;
    final boolean noFade;
    final int memoryPolicy;
    public final int width;
    final int height;
    public final String key;
    public final Object tag;
    final Drawable errorDrawable;
    public boolean retryFlag;
    public boolean cancelled;
    PicassoAction(Picasso picasso, T target, Request request, int width, int height, int memoryPolicy, Drawable errorDrawable, String key,
                  Object tag, boolean noFade) {
        this.picasso = picasso;
        this.request = request;
        // The reference is registered on the shared referenceQueue and carries this action, so once
        // the target is collected, the queue yields an ActionReference that leads back to the
        // action. A null target gets no reference at all.
        this.targetReference = target == null ? null : new ActionReference<>(this, target, referenceQueue);
        this.width = width;
        this.height = height;
        this.noFade = noFade;
        this.memoryPolicy = memoryPolicy;
        this.errorDrawable = errorDrawable;
        this.key = key;
        // With no tag given, the action becomes its own tag, so tag is never null.
        this.tag = (tag != null ? tag : this);
    }

    public void cancel() {
        cancelled = true;
    }

    public T getTarget() {
        // Returns null both when no target was supplied and when the target has already been
        // collected.
        return targetReference == null ? null : targetReference.get();
    }

    public abstract void complete(Bitmap result, Picasso.LoadedFrom from);

    public abstract void error();

    public static final class ActionReference<M> extends WeakReference<M> {
        public final PicassoAction action;

        public ActionReference(PicassoAction action, M referent, ReferenceQueue<? super M> q) {
            super(referent, q);
            this.action = action;
        }
    }
}
