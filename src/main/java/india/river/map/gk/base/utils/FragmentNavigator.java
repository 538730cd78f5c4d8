/*
 * Performs fragment transactions into a container of one FragmentManager, which is owned by
 * BaseActivity. commitFragment builds a single transaction. It adds optional custom animations,
 * shared elements on Lollipop and later, and a replace tagged with the fragment's class name. It
 * then adds either a back stack entry or an explicit removal of the current fragment.
 * replaceFragment takes the path with no animations and with the back stack, and resetAndReplace
 * empties the back stack before replacing.
 */
package india.river.map.gk.base.utils;

import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import india.river.map.gk.base.BaseFragment;

import java.util.ArrayList;

/**
 * A simple class to maintain screen navigation using fragments
 */
public class FragmentNavigator {
    private FragmentManager fragmentManager;
    /**
     * Default container used by the single-argument replaceFragment.
     */
    private final int containerId;
    private final ArrayList<Runnable> pendingActions = new ArrayList<Runnable>();
    private boolean locked = false;

    public FragmentNavigator(final FragmentManager fragmentManager, final int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /**
     * Runs the action at once on the calling thread; nothing is queued.
     */
    private void runNow(Runnable r) {
        r.run();
    }

    public void replaceFragment(final int containerId, final BaseFragment f) {
        // -1 for all four animations means no custom animations are set; true records the step on
        // the back stack, so Back returns to the previous fragment.
        commitFragment(containerId, f, -1, -1, -1, -1, null, true);
    }

    public void commitFragment(final int containerId, final BaseFragment f, final int enter_anim, final int exit_anim, final int popenter_anim, final int popexit_anim, final View[] buttons_to_animate, final boolean also_add_to_backstack) {
        runNow(new Runnable() {
            @Override
            public void run() {
                // Read before the transaction so that, without the back stack, the outgoing
                // fragment can be removed explicitly. The cast throws if the container holds a
                // fragment that is not a BaseFragment.
                BaseFragment current = (BaseFragment) fragmentManager.findFragmentById(containerId);

                FragmentTransaction fragment_transaction = FragmentNavigator.this.fragmentManager.beginTransaction();
                fragment_transaction.setTransition(FragmentTransaction.TRANSIT_NONE);

                // If any one id differs from -1, all four are passed to setCustomAnimations
                // exactly as given.
                if ( enter_anim != -1 || exit_anim != -1 || popenter_anim != -1 || popexit_anim != -1 ) {
                    fragment_transaction.setCustomAnimations(enter_anim, exit_anim, popenter_anim, popexit_anim);
                }

                // Shared element transitions need Lollipop or later; on older devices the
                // transaction proceeds without them.
                if ( buttons_to_animate != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
                    for (View v: buttons_to_animate) {
                        // Each view is paired by its own transition name with a view of the same
                        // name in the incoming fragment.
                        fragment_transaction.addSharedElement(v, v.getTransitionName());
                    }
                }

                try {
                    // The class name tags the fragment, so it can be found with findFragmentByTag,
                    // and also names the back stack entry.
                    fragment_transaction.replace(containerId, f, f.getClass().getName());
                    if (also_add_to_backstack) {
                        fragment_transaction.addToBackStack(f.getClass().getName());
                    }
                    else {
                        if ( current != null ) {
                            fragment_transaction.remove(current);
                        }
                    }

                    // commit applies the change on a later pass of the manager, not at once. Any
                    // exception thrown while building or committing is printed, and that
                    // navigation is dropped.
                    fragment_transaction.commit();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void replaceFragment(final BaseFragment f) {
        replaceFragment(containerId, f);
    }

    public void resetAndReplace(final int containerId, final BaseFragment f) {
        // The count is read once, before the loop, so popBackStack() is called exactly that many times.
        int count = this.fragmentManager.getBackStackEntryCount();

        // popBackStack only queues each pop. The pops run before the transaction committed below,
        // so the new fragment ends up with an empty back stack beneath it.
        for (int i = 0; i < count; ++i) {
            fragmentManager.popBackStack();
        }
        // Read before the queued pops run, so this is the fragment on top now, not the one the
        // pops would restore.
        BaseFragment current = (BaseFragment) fragmentManager.findFragmentById(containerId);

        FragmentTransaction fragment_transaction = FragmentNavigator.this.fragmentManager.beginTransaction();
        fragment_transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        fragment_transaction.replace(containerId, f, f.getClass().getName());
        if ( current != null ) {
            fragment_transaction.remove(current);
        }
        fragment_transaction.commit();
    }
}
