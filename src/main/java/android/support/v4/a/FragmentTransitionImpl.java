/*
 * Provides the view-tree helpers that fragment transitions rely on, and leaves every operation on
 * the transition objects, passed as plain Object, to abstract methods of a subclass. The helpers
 * collect the views that take part in a transition, map transition names to views, and temporarily
 * rename shared views so that names line up between the outgoing and incoming sides. Each rename
 * is undone by a Runnable posted through OneShotPreDrawListener, so the names change back just
 * before the given view next draws.
 */
package android.support.v4.a;

import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewGroupCompat;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FragmentTransitionImpl {
    // Returns the first key whose value equals the given one, or null.
    static String findKeyForValue(Map<String, String> map, String value) {
        String key = null;
        // When several keys share the value, map iteration order decides which one wins; value
        // must be non-null because equals is called on it. Example: {a→x, b→y} with value y
        // returns b.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (value.equals(entry.getValue())) {
                key = entry.getKey();
                break;
            }
        }
        return key;
    }

    /**
     * Breadth-first walk that appends view and all its descendants, using the tail of list as the
     * queue: i starts at the old size and moves forward while children are appended behind it. The
     * duplicate check only looks at entries present before the call, so a view already listed
     * keeps its whole subtree out. Example: list [A], adding B with children C and D gives [A, B,
     * C, D].
     */
    protected static void bfsAddViewChildren(List<View> list, View view) {
        int size = list.size();
        if (!containedBeforeIndex(list, view, size)) {
            list.add(view);
            // list.size() is read again on every pass, so children appended below are also
            // visited.
            for (int i = size; i < list.size(); i++) {
                View current = list.get(i);
                if (current instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) current;
                    int childCount = viewGroup.getChildCount();
                    for (int j = 0; j < childCount; j++) {
                        View childAt = viewGroup.getChildAt(j);
                        if (!containedBeforeIndex(list, childAt, size)) {
                            list.add(childAt);
                        }
                    }
                }
            }
        }
    }

    protected static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    // Checks only the first count entries of the list.
    private static boolean containedBeforeIndex(List<View> list, View view, int count) {
        boolean found = false;
        for (int i = 0; i < count; i++) {
            if (list.get(i) == view) {
                found = true;
                break;
            }
        }
        return found;
    }

    public abstract boolean canHandle(Object obj);

    public abstract Object cloneTransition(Object obj);

    public abstract Object mergeTransitionsTogether(Object first, Object second, Object third);

    public abstract Object mergeTransitionsInSequence(Object first, Object second, Object third);

    public abstract Object wrapTransitionInSet(Object obj);

    /**
     * The result is index-aligned with views and keeps null entries; each view is passed null via
     * ViewCompat.setTransitionName only after its value is recorded.
     */
    ArrayList<String> prepareSetNameOverridesReordered(ArrayList<View> views) {
        ArrayList<String> names = new ArrayList<>();
        int size = views.size();
        for (int i = 0; i < size; i++) {
            View view = views.get(i);
            names.add(ViewCompat.getTransitionName(view));
            ViewCompat.setTransitionName(view, null);
        }
        return names;
    }

    protected void getBoundsOnScreen(View view, Rect rect) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Example: a screen location of (10, 20) and a size of 100×50 give the rect (10, 20, 110,
        // 70).
        rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /**
     * Moves names from views onto otherViews: map turns a name on views into a name in otherNames,
     * and the otherViews entry at that index takes the original name. Both lists are walked by
     * index up to otherViews.size(), so views and otherNames must be at least that long. Example:
     * views[0] is named a, map has a→b and otherNames[1] is b, so otherViews[1] becomes a and
     * views[0] loses its name. The old names of views are kept in names for the restore step.
     */
    void setNameOverridesReordered(View view, final ArrayList<View> views, final ArrayList<View> otherViews,
            final ArrayList<String> otherNames, Map<String, String> map) {
        final int size = otherViews.size();
        final ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            View current = views.get(i);
            String name = ViewCompat.getTransitionName(current);
            names.add(name);
            if (name != null) {
                // The name is cleared before it is handed on, so the two views never carry it at
                // the same time.
                ViewCompat.setTransitionName(current, null);
                String mapped = map.get(name);
                for (int j = 0; j < size; j++) {
                    if (mapped.equals(otherNames.get(j))) {
                        ViewCompat.setTransitionName(otherViews.get(j), name);
                        break;
                    }
                }
            }
        }
        // Runs once, before view next draws, and undoes both renames: otherViews get otherNames
        // back and views get the names saved above.
        OneShotPreDrawListener.add(view, new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < size; i++) {
                    ViewCompat.setTransitionName(otherViews.get(i), otherNames.get(i));
                    ViewCompat.setTransitionName(views.get(i), names.get(i));
                }
            }
        });
    }

    /**
     * Deferred to view's next pre-draw: each named view takes the key whose value is its current
     * name, which reverses map; if no key matches, the name becomes null. Example: with map {a→b},
     * a view named b ends up named a.
     */
    void setNameOverridesOrdered(View view, final ArrayList<View> views, final Map<String, String> map) {
        OneShotPreDrawListener.add(view, new Runnable() {
            @Override
            public void run() {
                int size = views.size();
                for (int i = 0; i < size; i++) {
                    View current = views.get(i);
                    String name = ViewCompat.getTransitionName(current);
                    if (name != null) {
                        ViewCompat.setTransitionName(current, findKeyForValue(map, name));
                    }
                }
            }
        });
    }

    /**
     * Adds plain views and groups marked as transition groups as whole units, without descending
     * into the latter; any other group only contributes its children, visited recursively.
     */
    void captureTransitioningViews(ArrayList<View> views, View view) {
        // Hidden views and their whole subtrees are skipped.
        if (view.getVisibility() == View.VISIBLE) {
            if (!(view instanceof ViewGroup)) {
                views.add(view);
            } else if (ViewGroupCompat.isTransitionGroup((ViewGroup) view)) {
                views.add(view);
            } else {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    captureTransitioningViews(views, viewGroup.getChildAt(i));
                }
            }
        }
    }

    /**
     * Depth-first in child order, so among visible views with the same name the one visited last
     * stays in the map. Groups are recorded by their own name and are also searched; an invisible
     * view stops its whole subtree.
     */
    void findNamedViews(Map<String, View> map, View view) {
        if (view.getVisibility() == View.VISIBLE) {
            String name = ViewCompat.getTransitionName(view);
            if (name != null) {
                map.put(name, view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    findNamedViews(map, viewGroup.getChildAt(i));
                }
            }
        }
    }

    public abstract void setSharedElementTargets(Object obj, View view, ArrayList<View> views);

    public abstract void scheduleHideFragmentView(Object obj, View view, ArrayList<View> views);

    public abstract void beginDelayedTransition(ViewGroup viewGroup, Object obj);

    public abstract void scheduleRemoveTargets(Object obj, Object first, ArrayList<View> firstViews, Object second,
            ArrayList<View> secondViews, Object third, ArrayList<View> thirdViews);

    public abstract void setEpicenter(Object obj, View view);

    public abstract void addTarget(Object obj, View view);

    public abstract void removeTarget(Object obj, View view);

    public abstract void setEpicenter(Object obj, Rect rect);

    public abstract void addTargets(Object obj, ArrayList<View> views);

    public abstract void swapSharedElementTargets(Object obj, ArrayList<View> views, ArrayList<View> otherViews);

    public abstract void replaceTargets(Object obj, ArrayList<View> views, ArrayList<View> otherViews);

    /**
     * On viewGroup's next pre-draw each view is renamed to map's value for its current name; a
     * name missing from map becomes null.
     */
    void scheduleNameReset(ViewGroup viewGroup, final ArrayList<View> views, final Map<String, String> map) {
        OneShotPreDrawListener.add(viewGroup, new Runnable() {
            @Override
            public void run() {
                int size = views.size();
                for (int i = 0; i < size; i++) {
                    View view = views.get(i);
                    String name = ViewCompat.getTransitionName(view);
                    ViewCompat.setTransitionName(view, map.get(name));
                }
            }
        });
    }
}
