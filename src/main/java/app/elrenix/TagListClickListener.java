/*
 * Handles the two buttons of the tag dialog. Each pushes a section list back to the hosting
 * TagListActivity, restyles its tag button, shows progress, requests tags and closes the dialog.
 * Kind 0 applies the dialog's copiedSections and then also rebinds the header and restyles a
 * second time. Any other kind applies selectedSections, the same list the embedded fragment was
 * given.
 */
package app.elrenix;

import android.view.View;

import com.albelix.bradaLor.TagListActivity;

public final class TagListClickListener implements View.OnClickListener {
    public final int kind;
    public final TagFilterDialogFragment owner;

    public TagListClickListener(TagFilterDialogFragment tagFilterDialogFragment, int kind) {
        this.kind = kind;
        this.owner = tagFilterDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                TagFilterDialogFragment tagFilterDialogFragment = this.owner;
                // The dialog's host activity must be a TagListActivity, or this cast fails.
                TagListActivity tagListActivity = (TagListActivity) tagFilterDialogFragment.getFragmentActivity();
                tagListActivity.sections = tagFilterDialogFragment.copiedSections;
                tagListActivity.updateTagButtonStyle();
                tagListActivity.showProgress();
                tagListActivity.requestTags();
                ((TagListActivity) tagFilterDialogFragment.getFragmentActivity()).bindHeader();
                ((TagListActivity) tagFilterDialogFragment.getFragmentActivity()).updateTagButtonStyle();
                // The dialog closes only after the activity has received its sections and started
                // the request.
                tagFilterDialogFragment.dismissInternal(false, false);
                return;
            }
            default: {
                TagFilterDialogFragment tagFilterDialogFragment = this.owner;
                TagListActivity tagListActivity = (TagListActivity) tagFilterDialogFragment.getFragmentActivity();
                tagListActivity.sections = tagFilterDialogFragment.selectedSections;
                tagListActivity.updateTagButtonStyle();
                tagListActivity.showProgress();
                tagListActivity.requestTags();
                tagFilterDialogFragment.dismissInternal(false, false);
                return;
            }
        }
    }
}
