package action;

import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.elrenix.BradaLorListFragment;
import app.elrenix.ResultHandler;

import callback.RequestCallback;

import com.albelix.bradaLor.TagListActivity;
import com.albelix.esWeb.ESLoginActivity;

/**
 * Hands a request's outcome to the UI thread of the screen that sent it. Kind 17: the tag filters
 * of a BradaLorListFragment (ResultHandler 5 on success, 6 on failure). Kind 18: the item list
 * of a TagListActivity for the selected tags (ResultHandler 9 on success, 10 on failure). Kind 20:
 * the ES sign-in's account check of an ESLoginActivity (ResultHandler 12 on success, 13 on failure).
 */
public class ActionCallback extends RequestCallback implements ServerlessCallback {

    public ActionCallback(int kind, Object target) {
        super(kind, target);
    }

    @Override
    public void onSuccess(ServerlessRequest request, Object data) {
        if (kind == 20) {
            ((ESLoginActivity) target).runOnUiThread(new ResultHandler(this, data, request, 12));
            return;
        }
        if (kind == 18) {
            ((TagListActivity) target).runOnUiThread(new ResultHandler(this, data, request, 9));
            return;
        }
        ((BradaLorListFragment) target).getFragmentActivity().runOnUiThread(new ResultHandler(this, data, request, 5));
    }

    @Override
    public void onError(ServerlessRequest request, ApiError response) {
        if (kind == 20) {
            ((ESLoginActivity) target).runOnUiThread(new ResultHandler(this, response, request, 13));
            return;
        }
        if (kind == 18) {
            ((TagListActivity) target).runOnUiThread(new ResultHandler(this, response, request, 10));
            return;
        }
        ((BradaLorListFragment) target).getFragmentActivity().runOnUiThread(new ResultHandler(this, response, request, 6));
    }
}
