/*
 * Keeps one back stack of fragments per tab index and swaps tabs inside a single container.
 * selectTab detaches the shown fragment. It then reattaches the top of the new tab's stack if the
 * FragmentManager still holds it by tag, and otherwise adds it under a tag from the TabFactory. A
 * stack is created lazily, holding the factory's root fragment, the first time its index is read.
 */
package org.pritetix.misc;

import android.util.ArrayMap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Map;
import java.util.Stack;

public class FragmentNavigator {
    private final Map<Integer, Stack<Fragment>> stacks;
    private final FragmentManager fragmentManager;
    private TabFactory tabFactory;
    private int containerId;
    /**
     * Starts at -1, so calling getCurrentStack or getCurrentFragment before any selectTab builds a
     * stack for index -1 through createRootFragment(-1).
     */
    private int currentIndex = -1;
    /**
     * Set by each selectTab; until the first one it is null, and getCurrentFragment falls back to
     * a tag lookup.
     */
    private Fragment currentFragment;
    private TabSelectionListener listener;

    public FragmentNavigator(FragmentManager fragmentManager, int containerId, TabFactory tabFactory) {
        this.fragmentManager = fragmentManager;
        this.tabFactory = tabFactory;
        this.containerId = containerId;
        this.stacks = new ArrayMap<>();
    }

    private void detachCurrent(FragmentTransaction transaction) {
        Fragment currentFragment = getCurrentFragment();

        if (currentFragment != null) {
            transaction.detach(currentFragment);
        }
    }

    private void initStack(int index) {
        Stack<Fragment> stack = new Stack<>();
        stack.add(tabFactory.createRootFragment(index));
        stacks.put(index, stack);
    }

    private Fragment attachTopOfStack(FragmentTransaction transaction) {
        Fragment fragment = null;
        Stack<Fragment> stack = getCurrentStack();

        if (!stack.isEmpty()) {
            // The managed instance is resolved through the tag of the stored one. When no fragment
            // with that tag is found, nothing is attached, and the null result tells selectTab to
            // add the stack top instead.
            fragment = fragmentManager.findFragmentByTag(stack.peek().getTag());

            if (fragment != null) {
                transaction.attach(fragment);
            }
        }

        return fragment;
    }

    public Fragment getCurrentFragment() {
        if (currentFragment != null) return currentFragment;

        return !getCurrentStack().isEmpty() ?
                fragmentManager.findFragmentByTag(getCurrentStack().peek().getTag()) : null;
    }

    public Stack<Fragment> getCurrentStack() {
        if (!stacks.containsKey(currentIndex)) initStack(currentIndex);

        return stacks.get(currentIndex);
    }

    public void selectTab(int index) {
        // Reselecting the current tab does nothing, so no transaction runs and no listener is
        // called.
        if (currentIndex != index) {
            currentIndex = index;

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            detachCurrent(transaction);

            Fragment newFragment = attachTopOfStack(transaction);

            if (newFragment != null) {
                transaction.commit();
            } else {
                newFragment = getCurrentStack().peek();
                // makeTag appends the index to the class name, so a root of class a.B on tab 2
                // gets the tag a.B2.
                transaction.add(containerId, newFragment,
                        tabFactory.makeTag(newFragment.getClass().getName(), index));
                transaction.commit();
            }

            currentFragment = newFragment;

            if (listener != null) {
                listener.onTabSelected(newFragment, currentIndex);
            }
        }
    }

    public abstract static class TabFactory {
        private final FragmentManager fragmentManager;

        public TabFactory(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public abstract Fragment createRootFragment(int position);

        public FragmentManager getFragmentManager() {
            return fragmentManager;
        }

        public String makeTag(String name, int index) {
            return name + index;
        }
    }

    public interface TabSelectionListener {
        public void onTabSelected(Fragment fragment, int position);
    }
}
