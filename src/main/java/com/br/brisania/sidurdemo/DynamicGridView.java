/*
 * Adds drag-and-drop reordering to a GridView. In edit mode a down on a cell snapshots it into a
 * bitmap hover copy and hides the real child. Each move shifts the copy and swaps the held item
 * with the neighbor under the copy's center through the adapter's ReorderCallback. It also hands
 * the finger delta to an OffsetCallback and scrolls near the top or bottom edge. On release the
 * copy animates onto the item's slot, once scrolling has stopped; onReorderEnd then clears the
 * drag state, shows every child, restarts the wobble in edit mode and calls the drop listener.
 */
package com.br.brisania.sidurdemo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with drag-and-drop reordering. In edit mode a pressed cell is lifted as a hover copy
 * that follows the finger; crossing another cell moves the item there through the adapter's
 * ReorderCallback, and on release the copy settles into the item's slot before the drop listener
 * runs.
 */
public class DynamicGridView extends GridView {

    // The fields up to onItemClickListener are read and written by the helper classes.

    // A cell is held and follows the finger
    boolean cellHeld;
    // Id of the held item, -1 when none
    long mobileItemId = -1L;
    // The (hidden) child that currently shows the held item
    View mobileView;
    /**
     * Wobble runs only when this is true and isWobbleSupported holds.
     */
    boolean wobbleEnabled = true;
    // Edge scrolling was requested by the last move
    boolean edgeScrolling;
    // Released while scrolling: settle once the list is idle
    boolean restoreOnIdle;
    // Edit mode
    boolean editMode;
    /**
     * While this or reorderAnimating is true, updateAnimationState disables the grid, so
     * onTouchEvent refuses new downs.
     */
    boolean swapAnimating;
    boolean reorderAnimating;
    /**
     * Last known scroll state; touchEventsEnded defers the settle animation while it is not idle.
     */
    int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    // Finger offsets applied by the animated swap callbacks
    int offsetX, offsetY;
    // Finger offsets applied at once by ScrollOffsetListener
    int totalOffsetX, totalOffsetY;
    /**
     * The caller's scroll listener; it is only stored here because the grid's own
     * GridScrollListener occupies the superclass slot.
     */
    AbsListView.OnScrollListener userScrollListener;
    /**
     * The caller's click listener; the superclass gets a GridItemClickListener built on this grid
     * instead.
     */
    AdapterView.OnItemClickListener onItemClickListener;

    /**
     * Swap candidates: ids of the visible items other than the held one, refilled after each lift
     * and each swap.
     */
    private final ItemStack neighbors = new ItemStack();
    /**
     * Every started wobble animator, kept so stopWobble can cancel them all.
     */
    private final List<Animator> wobbleAnimators = new ArrayList<Animator>();
    /**
     * Bitmap snapshot of the held cell, drawn over the children; non-null while a drag or its
     * settle animation is under way.
     */
    private BitmapDrawable hoverCell;
    /**
     * Bounds of the held child at lift time; hover positions are computed from it.
     */
    private Rect hoverOrigin;
    private Rect hoverBounds;
    /**
     * downX/downY is the reference point of the finger delta; refreshMobileView moves it to the
     * last point after every swap, so the delta restarts from zero.
     */
    private int downX = -1, downY = -1, lastX = -1, lastY = -1;
    /**
     * Pointer that drives the drag; -1 when no gesture is tracked.
     */
    private int activePointerId = -1;
    // A swap waits for its pre-draw pass
    private boolean swapPending;
    /**
     * The delta handed to the last deferred swap; it is added to the hover position until
     * swapItems zeroes it.
     */
    private int pendingX, pendingY;
    /**
     * Edge scroll step in pixels.
     */
    private int edgeScroll;
    private SavePagesListener dropListener;

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The override below only stores the caller's listener, so the grid's own listener has to
        // be installed through super.
        super.setOnScrollListener(new GridScrollListener(this));
        // Converts 8 dp to pixels, rounded: at density 2.0, 8 * 2 + 0.5 = 16.5, which is truncated
        // to 16 px.
        edgeScroll = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        userScrollListener = listener;
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
        // The wrapper is installed even when listener is null.
        super.setOnItemClickListener(new GridItemClickListener(this));
    }

    public void setOnDropListener(SavePagesListener listener) {
        dropListener = listener;
    }

    public void setOnDragListener(MySidurManagerCallback listener) {
    }

    /**
     * A position of -1 enters edit mode without lifting a cell.
     */
    public void startEditMode(int position) {
        // Stops parent views from intercepting the touch stream while editing.
        requestDisallowInterceptTouchEvent(true);
        if (isWobbleSupported() && wobbleEnabled) {
            startWobble();
        }
        // A long press during a running drag must not lift a second cell.
        if (position != -1 && !cellHeld) {
            startDrag(position);
        }
        editMode = true;
    }

    public void stopEditMode() {
        editMode = false;
        requestDisallowInterceptTouchEvent(false);
        if (isWobbleSupported() && wobbleEnabled) {
            stopWobble(true);
        }
    }

    /**
     * Property animators and View rotation need API level 11 or later.
     */
    static boolean isWobbleSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    static void wobbleLeft(DynamicGridView gridView, View view) {
        gridView.wobble(view, -2f, 2f);
    }

    static void wobbleRight(DynamicGridView gridView, View view) {
        gridView.wobble(view, 2f, -2f);
    }

    /**
     * Rotates the view back and forth between from and to degrees, 180 ms per sweep, until the
     * animator is cancelled.
     */
    private void wobble(View view, float from, float to) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", from, to);
        animator.setDuration(180);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addListener(new LayerResetListener(this, view));
        animator.start();
        wobbleAnimators.add(animator);
    }

    private void startWobble() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The tag marks a child that is already wobbling, so a repeated start does not stack
            // animators on it; an autoboxed true is Boolean.TRUE, so the reference comparison
            // works.
            if (child != null && Boolean.TRUE != child.getTag(R.id.dgv_wobble_tag)) {
                // Neighboring children swing in opposite directions: even indexes run -2 to 2
                // degrees, odd indexes 2 to -2.
                if (i % 2 == 0) {
                    wobbleLeft(this, child);
                } else {
                    wobbleRight(this, child);
                }
                child.setTag(R.id.dgv_wobble_tag, true);
            }
        }
    }

    /**
     * With resetRotation false the children stay at their current angle; the tag is always
     * cleared, so startWobble can restart them.
     */
    private void stopWobble(boolean resetRotation) {
        for (Animator animator : wobbleAnimators) {
            animator.cancel();
        }
        wobbleAnimators.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                if (resetRotation) {
                    child.setRotation(0);
                }
                child.setTag(R.id.dgv_wobble_tag, false);
            }
        }
    }

    /**
     * Maps child i to adapter position first + i and returns the child whose item id matches. It
     * returns null for id -1, for a missing adapter, or when the item is scrolled off screen.
     */
    View getViewForId(long itemId) {
        ListAdapter adapter = getAdapter();
        if (itemId == -1L || adapter == null) {
            return null;
        }
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            if (adapter.getItemId(first + i) == itemId) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /**
     * INVALID_POSITION when the item has no visible child.
     */
    private int getPositionForId(long itemId) {
        View view = getViewForId(itemId);
        return view == null ? INVALID_POSITION : getPositionForView(view);
    }

    /**
     * Collects the ids of the visible items other than the held one: the swap candidates.
     */
    static void updateNeighbors(DynamicGridView gridView, long itemId) {
        // The list is cleared first, so it is left empty when there is no adapter.
        gridView.neighbors.items.clear();
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        // If the held item is off screen, held is INVALID_POSITION and every visible item becomes
        // a candidate.
        int held = gridView.getPositionForId(itemId);
        for (int pos = gridView.getFirstVisiblePosition(); pos <= gridView.getLastVisiblePosition(); pos++) {
            if (pos != held) {
                gridView.neighbors.items.add(adapter.getItemId(pos));
            }
        }
    }

    /**
     * Prefers the adapter's own column count, and never returns less than 1, so the modulo in
     * swapItems cannot divide by zero.
     */
    private int columns() {
        ListAdapter adapter = getAdapter();
        int count = adapter instanceof ReorderCallback ? ((ReorderCallback) adapter).getColumnCount() : getNumColumns();
        return Math.max(1, count);
    }

    /**
     * All offsets and any pending swap from an earlier drag are reset before a new lift.
     */
    private void startDrag(int position) {
        offsetX = offsetY = totalOffsetX = totalOffsetY = 0;
        swapPending = false;
        pendingX = pendingY = 0;
        // pointToPosition may return INVALID_POSITION; the negative child index then yields null
        // and nothing is lifted.
        View view = getChildAt(position - getFirstVisiblePosition());
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        // A child left hidden by an earlier drag is shown again before the new one is hidden.
        if (mobileView != null) {
            mobileView.setVisibility(View.VISIBLE);
        }
        mobileItemId = getAdapter().getItemId(position);
        // Draws the child into a bitmap of its exact size; this bitmap becomes the hover copy.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        hoverCell = new BitmapDrawable(getResources(), bitmap);
        hoverOrigin = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        hoverBounds = new Rect(hoverOrigin);
        hoverCell.setBounds(hoverBounds);
        mobileView = view;
        view.setVisibility(View.INVISIBLE);
        // Starting lastX/lastY at the down point gives a zero delta if the finger is released
        // without moving.
        lastX = downX;
        lastY = downY;
        cellHeld = true;
        updateNeighbors(this, mobileItemId);
        invalidate();
    }

    /**
     * Moves the held item onto the neighbor under the hover cell's center, if any. The finger
     * delta so far is handed to an OffsetCallback so the hover cell keeps following the finger.
     */
    void refreshMobileView() {
        mobileView = getViewForId(mobileItemId);
        // swapPending blocks a second swap until the pre-draw pass of the first has run; only a
        // ReorderCallback adapter can move items.
        if (mobileView == null || hoverCell == null || swapPending || !(getAdapter() instanceof ReorderCallback)) {
            return;
        }
        // The hit test uses the hover copy's center: for bounds 100..200 the center x is 150,
        // which falls inside a neighbor spanning 120..240.
        int centerX = hoverBounds.centerX();
        int centerY = hoverBounds.centerY();
        View target = null;
        for (Object id : neighbors.items) {
            View view = getViewForId((Long) id);
            if (view != null && centerX >= view.getLeft() && centerX < view.getRight()
                    && centerY >= view.getTop() && centerY < view.getBottom()) {
                target = view;
                break;
            }
        }
        if (target == null) {
            return;
        }
        int from = getPositionForView(mobileView);
        int to = getPositionForView(target);
        if (from == INVALID_POSITION || to == INVALID_POSITION) {
            return;
        }
        ((ReorderCallback) getAdapter()).onItemMoved(from, to);
        // The delta since the reference point is handed over, and the reference moves to the
        // finger. With downX 40 and lastX 160, deltaX is 120, and lastX - downX becomes 0 in the
        // next hover position.
        int deltaX = lastX - downX;
        int deltaY = lastY - downY;
        downX = lastX;
        downY = lastY;
        OffsetCallback callback;
        if (!isWobbleSupported() || getWindowToken() == null) {
            // No animation (or no draw pass to wait for): apply the offsets at once.
            callback = new ScrollOffsetListener(this, deltaY, deltaX);
        } else {
            // The pending delta keeps the copy under the finger until swapItems clears it; the
            // callbacks take the y delta before the x delta.
            swapPending = true;
            pendingX = deltaX;
            pendingY = deltaY;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                callback = new SwapStartCallback(this, deltaY, deltaX);
            } else {
                callback = new ShiftStartCallback(this, deltaY, deltaX);
            }
        }
        // Refilled before the callback runs, so the next move tests against the post-move
        // candidates.
        updateNeighbors(this, mobileItemId);
        callback.onOffsetChanged(from, to);
        // After an immediate move a different child shows the held item, so the old child is shown
        // and the new one hidden.
        if (callback instanceof ScrollOffsetListener) {
            mobileView.setVisibility(View.VISIBLE);
            mobileView = getViewForId(mobileItemId);
            if (mobileView != null) {
                mobileView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Called from the swap pre-draw pass: slides the shifted neighbors from their old slots.
     */
    static void swapItems(DynamicGridView gridView, int from, int to) {
        // Clearing swapPending lets refreshMobileView perform the next swap.
        gridView.swapPending = false;
        gridView.pendingX = gridView.pendingY = 0;
        int columns = gridView.columns();
        boolean forward = to > from;
        List<Animator> animators = new ArrayList<Animator>();
        // Only the items between from and to shifted by one slot; the moved item itself is
        // excluded from the range.
        int first = Math.min(from, to) + (forward ? 0 : 1);
        int last = Math.max(from, to) - (forward ? 1 : 0);
        for (int pos = first; pos <= last; pos++) {
            View view = gridView.getViewForId(gridView.getAdapter().getItemId(pos));
            if (view == null) {
                continue;
            }
            // A shifted item that crossed a row end starts a row away and columns - 1 widths
            // across. With 3 columns and a move from 1 to 4: position 1 starts one width right,
            // position 2 starts two widths left and one height down, and position 3 starts one
            // width right.
            boolean wrap = forward ? (pos + 1) % columns == 0 : pos % columns == 0;
            float startX = wrap ? view.getWidth() * (columns - 1) : view.getWidth();
            float startY = wrap ? view.getHeight() : 0;
            if (forward == wrap) {
                startX = -startX;
            }
            if (!forward) {
                startY = -startY;
            }
            animators.add(ObjectAnimator.ofFloat(view, "translationX", startX, 0f));
            animators.add(ObjectAnimator.ofFloat(view, "translationY", startY, 0f));
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(300);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        // SwapAnimatorListener receives the grid when the 300 ms set is attached.
        set.addListener(new SwapAnimatorListener(gridView));
        set.start();
    }

    static void updateAnimationState(DynamicGridView gridView) {
        // The grid stays disabled while either kind of animation runs.
        gridView.setEnabled(!gridView.swapAnimating && !gridView.reorderAnimating);
    }

    /**
     * Runs on each move and when scroll state became idle: keep scrolling while the held cell
     * still sits at an edge.
     */
    void updateEdgeScroll() {
        // False when there is no hover copy; otherwise reflects whether this move triggered a
        // scroll.
        edgeScrolling = hoverCell != null && scrollAtEdge(hoverBounds);
    }

    /**
     * Scroll state became idle after a release during scrolling: settle the cell now.
     */
    void onIdleRestore() {
        touchEventsEnded();
    }

    private boolean scrollAtEdge(Rect bounds) {
        int offset = computeVerticalScrollOffset();
        int extent = computeVerticalScrollExtent();
        int range = computeVerticalScrollRange();
        // Scrolls up only if the copy touches the top and content lies above; scrolls down only if
        // the copy touches the bottom and content lies below.
        if (bounds.top <= 0 && offset > 0) {
            // smoothScrollBy with a duration of 0 moves the list at once by one step.
            smoothScrollBy(-edgeScroll, 0);
            return true;
        }
        if (bounds.bottom >= getHeight() && offset + extent < range) {
            smoothScrollBy(edgeScroll, 0);
            return true;
        }
        return false;
    }

    private void touchEventsEnded() {
        View view = getViewForId(mobileItemId);
        // A settle animation needs both the item's visible child and the hover copy; restoreOnIdle
        // lets the deferred call pass after cellHeld was cleared.
        if (view != null && hoverCell != null && (cellHeld || restoreOnIdle)) {
            cellHeld = false;
            restoreOnIdle = false;
            edgeScrolling = false;
            activePointerId = -1;
            if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // The final slot is known only once the list stops; GridScrollListener resumes.
                restoreOnIdle = true;
                return;
            }
            // The target is wherever the item's child sits now, after all swaps.
            hoverBounds.offsetTo(view.getLeft(), view.getTop());
            // Animates the copy's bounds from where it is to the slot over 300 ms, invalidating
            // each frame; ReorderAnimatorListener gets the child when the animation is attached.
            ObjectAnimator animator = ObjectAnimator.ofObject(hoverCell, "bounds", new RectEvaluator(this),
                    new Rect(hoverCell.getBounds()), new Rect(hoverBounds));
            animator.setDuration(300);
            animator.addUpdateListener(new InvalidateUpdateListener(this));
            animator.addListener(new ReorderAnimatorListener(this, view));
            animator.start();
        } else {
            // If the item scrolled off screen there is nothing to land on, so the drag ends at
            // once; view may then be null.
            boolean held = cellHeld || hoverCell != null;
            cellHeld = false;
            restoreOnIdle = false;
            edgeScrolling = false;
            activePointerId = -1;
            if (held) {
                onReorderEnd(view);
            }
        }
    }

    /**
     * The hover cell has landed: show the real cells again and tell the drop listener.
     */
    void onReorderEnd(View movedView) {
        // Read before hoverCell is cleared, so the drop listener fires only when a copy existed.
        boolean dropped = hoverCell != null;
        neighbors.items.clear();
        mobileItemId = -1L;
        mobileView = null;
        hoverCell = null;
        cellHeld = false;
        swapPending = false;
        if (movedView != null) {
            movedView.setVisibility(View.VISIBLE);
        }
        // Every child is shown, because a recycled child may still be hidden from the drag.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
        if (isWobbleSupported() && wobbleEnabled) {
            // Rotation is reset only when leaving edit mode; in edit mode the wobble restarts so
            // that children bound during the drag wobble too.
            stopWobble(!editMode);
            if (editMode) {
                startWobble();
            }
        }
        invalidate();
        if (dropped && dropListener != null) {
            dropListener.onDrop();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                activePointerId = event.getPointerId(0);
                if (editMode && isEnabled()) {
                    // Lays the children out first, so pointToPosition matches what is on screen.
                    layoutChildren();
                    startDrag(pointToPosition(downX, downY));
                    if (cellHeld) {
                        // The grid itself must not start a tap or long press for this gesture.
                        return true;
                    }
                } else if (!isEnabled()) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int index = event.findPointerIndex(activePointerId);
                // Moves of an untracked pointer are ignored.
                if (activePointerId == -1 || index < 0) {
                    break;
                }
                lastX = (int) event.getX(index);
                lastY = (int) event.getY(index);
                if (cellHeld && hoverCell != null) {
                    // The copy's position is the origin plus the finger delta, plus the offsets
                    // from the swap callbacks, plus the pending swap delta. For example, origin
                    // left 100, downX 40, lastX 90 and no offsets give left 150.
                    hoverBounds.offsetTo(hoverOrigin.left + lastX - downX + offsetX + totalOffsetX + pendingX,
                            hoverOrigin.top + lastY - downY + offsetY + totalOffsetY + pendingY);
                    hoverCell.setBounds(hoverBounds);
                    invalidate();
                    refreshMobileView();
                    updateEdgeScroll();
                    return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Only lifting the finger that drives the drag ends it.
                if (event.getPointerId(event.getActionIndex()) == activePointerId && cellHeld) {
                    touchEventsEnded();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (cellHeld) {
                    touchEventsEnded();
                    // Let the grid forget the gesture without turning it into a click.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The hover copy is drawn after the children, so it stays on top.
        if (hoverCell != null) {
            hoverCell.draw(canvas);
        }
    }
}
