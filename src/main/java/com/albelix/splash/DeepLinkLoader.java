/*
 * Runs on behalf of a ModuleLoaderActivity, storing a deep link on it and choosing how to open it.
 * A module id found in the link's app URL starts module loading; otherwise the link opens in a new
 * empty Module with clearTop set.
 */
package com.albelix.splash;

import com.albelix.module.Module;
import com.albelix.utils.DeepLinkIntents;

import app.api.base.CallbackAdapter;

public final class DeepLinkLoader implements Runnable {

    public final CallbackAdapter activity;
    public final DeepLinkInfo deepLinkInfo;

    public DeepLinkLoader(CallbackAdapter activity, DeepLinkInfo deepLinkInfo) {
        this.activity = activity;
        this.deepLinkInfo = deepLinkInfo;
    }

    @Override
    public final void run() {
        // callback.target must be a ModuleLoaderActivity, since each cast below throws
        // ClassCastException otherwise.
        CallbackAdapter callback = this.activity;
        ((ModuleLoaderActivity) callback.target).deepLinkInfo = this.deepLinkInfo;
        ((ModuleLoaderActivity) callback.target).deepLinkUrl = ((ModuleLoaderActivity) callback.target).deepLinkInfo.getAppUrl();
        ((ModuleLoaderActivity) callback.target).moduleId = DeepLinkIntents.getModuleId(((ModuleLoaderActivity) callback.target).deepLinkUrl);
        // deepLinkUrl was just replaced by the link's app URL, so moduleId is parsed from that and
        // not from the launch intent's extra.
        if (((ModuleLoaderActivity) callback.target).moduleId != null) {
            ((ModuleLoaderActivity) callback.target).loadMode = ModuleLoaderActivity.LoadMode.LoadModuleInfo;
            ((ModuleLoaderActivity) callback.target).dispatchLoadMode();
        } else {
            // No module id in the app URL: open the link as a top-level module
            ((ModuleLoaderActivity) callback.target).deepLinkInfo.clearTop = true;
            Module module = new Module();
            ModuleLoaderActivity loaderActivity = (ModuleLoaderActivity) callback.target;
            ((ModuleLoaderActivity) callback.target).openModule(module, loaderActivity.deepLinkInfo, loaderActivity.sourceInfo, true);
        }

    }
}
