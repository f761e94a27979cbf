/*
 * Extends FragmentStatePagerAdapter to remember which fragment currently sits at each page
 * position, so callers can reach a live page through getFragment. instantiateItem records the
 * fragment that the superclass creates or restores, and destroyItem drops it. Weak references keep
 * the map from holding fragments in memory. Subclasses still supply the pages and their count.
 */
package es.draretro.draretro3ventas.core;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.lang.ref.WeakReference;

public abstract class RegisteredFragmentPagerAdapter extends FragmentStatePagerAdapter {
    SparseArray<WeakReference<Fragment>> registeredFragments = new SparseArray<>();

    public RegisteredFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        registeredFragments.put(position, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Dropping the entry makes getFragment return null for any page that is no longer
        // instantiated.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null when the position was never instantiated, has been destroyed, or its fragment
     * has been garbage-collected.
     */
    public Fragment getFragment(int position) {
        WeakReference<Fragment> wr = registeredFragments.get(position);
        if (wr != null)
            return wr.get();
        else
            return null;
    }
}
