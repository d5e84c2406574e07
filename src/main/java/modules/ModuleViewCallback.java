/*
 * Receives results for ModuleViewModel from two request families. A token request's success stores
 * the returned token and reruns handleAccount with the cached account, continuing the login chain;
 * its failure is logged as a token refresh failure. A serverless success carrying Achievements
 * posts its categories and UI settings, and a serverless error posts its description to showError.
 */
package modules;

import com.albelix.utils.AnalyticsEvent;

import java.util.List;

import app.achievements.Achievements;
import app.achievements.Category;
import app.achievements.UiSettings;
import app.account.UserAccount;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.club.AppSettings;

public final class ModuleViewCallback implements Callback, ServerlessCallback {
    public final ModuleViewModel viewModel;

    public ModuleViewCallback(ModuleViewModel moduleViewModel) {
        this.viewModel = moduleViewModel;
    }

    @Override
    public void onSuccess(BaseRequest baseRequest, Object obj) {
        // Assumes the result is a UserAccount; any other type throws ClassCastException.
        UserAccount userAccount = (UserAccount) obj;
        String tokenValue = userAccount.getTokenValue();
        viewModel.setToken(tokenValue);
        UserAccount cachedAccount = AppSettings.getInstance().getCachedSettings();
        // A non-empty token makes handleAccount skip the provider login branch on this second
        // pass.
        viewModel.handleAccount(cachedAccount);
    }

    @Override
    public void onError(ServerlessRequest serverlessRequest, ApiError apiError) {
        // A null error posts null, so observers must accept a missing message.
        this.viewModel.getShowError().postValue(apiError != null ? apiError.getDescription() : null);
    }

    @Override
    public void onFailure2(BaseRequest baseRequest, ApiError apiError) {
        ModuleViewModel.recordTokenRefreshFailure(this.viewModel, AnalyticsEvent.BL_TOKEN_REFRESH_FAILURE, baseRequest, apiError);
    }

    @Override
    public void onSuccess(ServerlessRequest serverlessRequest, Object obj) {
        // Results of any other type are ignored.
        if (obj instanceof Achievements) {
            Achievements achievements = (Achievements) obj;
            List<Category> categories = achievements.getCategories();
            ModuleViewModel.categoriesOf(viewModel).postValue(categories);
            UiSettings uiSettings = achievements.getUiSettings();
            viewModel.getProfileUiSettings().postValue(uiSettings);
        }
    }
}
