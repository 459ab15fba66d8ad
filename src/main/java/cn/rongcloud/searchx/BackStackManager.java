/*
 * Keeps the stack as two parallel lists, fragments and tags, which are always changed together so
 * the same index refers to the same page. push adds a new fragment to the container, or moves one
 * already on the stack to the top, and hides the old top. insertAt and pop(tag, inclusive) first
 * unwind through popTo, which removes pages one transaction at a time; showTop then reveals the
 * new top. Each transaction is committed with commitAllowingStateLoss, so a change after state is
 * saved is not rejected but may be lost on restore. Listeners run once per successful change.
 */
package cn.rongcloud.searchx;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面内的页面栈：每页以 tag 记录，新页盖在旧页之上（旧页隐藏），出栈时露出下一页。
 * 栈底（门户）不会被 pop() 弹出。栈变化后通知监听者。
 */
public class BackStackManager {
    private final FragmentManager fragmentManager;
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Tags may repeat; popTo stops at the topmost match.
     */
    private final List<String> tags = new ArrayList<>();
    private final List<FragmentManager.OnBackStackChangedListener> listeners = new ArrayList<>();

    public BackStackManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void addOnBackStackChangedListener(FragmentManager.OnBackStackChangedListener listener) {
        listeners.add(listener);
    }

    public Fragment top() {
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    public void push(int containerViewId, Fragment fragment, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Fragment.equals is identity, so only this same instance counts as already present.
        int index = fragments.indexOf(fragment);
        if (index >= 0) {
            // 已在栈中的页面移到栈顶
            fragments.remove(index);
            tags.remove(index);
        } else {
            transaction.add(containerViewId, fragment, tag);
        }
        // The top is read after the fragment has left the list, so a fragment that is already
        // present never hides itself here.
        Fragment top = top();
        if (top != null) {
            transaction.hide(top);
        }
        transaction.show(fragment).commitAllowingStateLoss();
        fragments.add(fragment);
        tags.add(tag);
        notifyChanged();
    }

    /**
     * 弹出 tag 之上的页面，inclusive 时连同 tag 页一起弹出，再把 fragment 以 tag 压入栈顶。
     */
    public void insertAt(String positionTag, int containerViewId, String tag, Fragment fragment, boolean inclusive) {
        // If positionTag is absent, nothing is popped and the fragment simply goes on top. push
        // notifies listeners once for the whole operation.
        if (tags.contains(positionTag)) {
            popTo(positionTag, inclusive);
        }
        push(containerViewId, fragment, tag);
    }

    /**
     * 弹出栈顶一页；只剩栈底时不弹出，返回 false。
     */
    public boolean pop() {
        // Returns false with 0 or 1 pages, so the bottom page is kept.
        if (fragments.size() <= 1) {
            return false;
        }
        removeTop();
        showTop();
        notifyChanged();
        return true;
    }

    /**
     * 弹出 tag 之上的所有页面，inclusive 时连同 tag 页。栈中没有 tag 时不弹出，返回 false。
     */
    public boolean pop(String tag, boolean inclusive) {
        if (!tags.contains(tag)) {
            return false;
        }
        boolean popped = popTo(tag, inclusive);
        if (popped) {
            showTop();
            notifyChanged();
        }
        return popped;
    }

    private boolean popTo(String tag, boolean inclusive) {
        boolean popped = false;
        // Example: with tags [portal, a, b, c], popTo("a", false) removes c and then b, leaving a
        // on top; with inclusive true it also removes a. Callers check contains() first; without
        // that check the loop would empty the whole stack.
        while (!tags.isEmpty() && !tag.equals(tags.get(tags.size() - 1))) {
            removeTop();
            popped = true;
        }
        // Unlike pop(), inclusive can remove the bottom page: pop("portal", true) on [portal]
        // leaves the stack empty.
        if (inclusive && !tags.isEmpty()) {
            removeTop();
            popped = true;
        }
        return popped;
    }

    private void removeTop() {
        Fragment fragment = fragments.remove(fragments.size() - 1);
        tags.remove(tags.size() - 1);
        // Each removal commits its own transaction, so unwinding three pages takes three commits.
        fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    private void showTop() {
        Fragment top = top();
        if (top != null) {
            fragmentManager.beginTransaction().show(top).commitAllowingStateLoss();
        }
    }

    private void notifyChanged() {
        // Iterating over a copy lets a listener add listeners during its callback without a
        // ConcurrentModificationException.
        for (FragmentManager.OnBackStackChangedListener listener : new ArrayList<>(listeners)) {
            listener.onBackStackChanged();
        }
    }
}
