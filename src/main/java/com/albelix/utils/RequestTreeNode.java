/*
 * getDescendants starts at the wrapped real fragment manager, and collect walks it depth first. It
 * looks each fragment's lifecycle up in the owner's primary map and adds any request manager it
 * finds.
 */
package com.albelix.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentManagerWrapper;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.dispatch3.TaggedCallback;

/**
 * The image request managers below a fragment manager: those of its fragments and, in turn, of
 * their child fragments, as the owner's managers map holds them by lifecycle.
 */
public final class RequestTreeNode implements RequestManagerTreeNode {
    public final TaggedCallback owner;
    public final FragmentManagerWrapper fragmentManager;

    public RequestTreeNode(TaggedCallback owner, FragmentManagerWrapper fragmentManager) {
        this.owner = owner;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Set<RequestManager> getDescendants() {
        // A set, so a request manager reached through more than one fragment is returned only
        // once.
        Set<RequestManager> result = new HashSet<>();
        collect(fragmentManager.real, result);
        return result;
    }

    private void collect(FragmentManager manager, Set<RequestManager> result) {
        // owner.primary is read as a map from lifecycle to request manager. A fragment with no
        // entry adds nothing itself, but its children are still searched when it is added.
        HashMap managers = (HashMap) owner.primary;
        for (Fragment fragment : manager.getFragments()) {
            RequestManager requestManager = (RequestManager) managers.get(fragment.getLifecycle());
            if (requestManager != null) {
                result.add(requestManager);
            }
            if (fragment.isAdded()) {
                collect(fragment.getChildFragmentManager(), result);
            }
        }
    }
}
