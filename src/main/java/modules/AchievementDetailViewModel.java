/*
 * Holds the state of an achievement detail screen: the achievement id, an optional provider, and
 * LiveData for badge info, loading and errors. Setting the id starts a badge config request for
 * the cached user, tagged with the provider when one was set beforehand, and raises the loading
 * flag; the request's callback is handed this view model. The provider must therefore be set
 * before the id to be sent.
 */
package modules;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.albelix.utils.DispatchingCallback;

import app.account.UserAccount;

import badge.request.BadgeConfigRequest;

import app.club.AppSettings;

public final class AchievementDetailViewModel extends ViewModel {

    private String provider;

    private final MutableLiveData _achievementId = new MutableLiveData();

    private final MutableLiveData _badgeInfo = new MutableLiveData();

    private final MutableLiveData showError = new MutableLiveData();

    private String errorString = "";

    private final MutableLiveData isLoading = new MutableLiveData();


    /**
     * Gives code outside the class write access to the badge LiveData that getBadgeInfo exposes
     * read-only.
     */
    public static final MutableLiveData badgeInfoOf(AchievementDetailViewModel achievementDetailViewModel) {
        return achievementDetailViewModel._badgeInfo;
    }

    public final LiveData getBadgeInfo() {
        return this._badgeInfo;
    }

    public final String getErrorString() {
        return this.errorString;
    }

    public final String getProvider() {
        return this.provider;
    }

    public final MutableLiveData getShowError() {
        return this.showError;
    }

    public final MutableLiveData isLoading() {
        return this.isLoading;
    }

    /**
     * setValue is synchronous, so the value read back is the id just passed; as with any setValue
     * on LiveData, this must run on the main thread.
     */
    public final void setAchievementId(String achievementId) {
        this._achievementId.setValue(achievementId);
        String value = (String) this._achievementId.getValue();
        BadgeConfigRequest badgeConfigRequest = null;
        // A null or empty id changes nothing else: no request is made and the loading flag is left
        // as it was.
        if (value != null && value.length() > 0) {
            this.isLoading.postValue(Boolean.TRUE);
            UserAccount userAccount = AppSettings.getInstance().getCachedSettings();
            String userId = null;
            if (userAccount != null) {
                userId = userAccount.getUserId();
            }
            // Without a cached account or user id no request is built, which the else branch below
            // turns into loading false.
            if (userId != null) {
                String currentId = (String) this._achievementId.getValue();
                if (currentId != null) {
                    badgeConfigRequest = new BadgeConfigRequest(userId, currentId, new DispatchingCallback(18, this));
                }
            }
            // Read at send time, so a provider set after this call is not included.
            String provider = this.provider;
            if (provider != null && badgeConfigRequest != null) {
                badgeConfigRequest.putQueryParam(provider, "provider");
            }
            if (badgeConfigRequest != null) {
                badgeConfigRequest.send();
            } else {
                // Clears the loading flag raised above, since nothing was sent that could clear
                // it.
                this.isLoading.postValue(Boolean.FALSE);
            }
        }
    }

    public final void setErrorString(String errorString) {
        this.errorString = errorString;
    }

    public final void setProvider(String provider) {
        this.provider = provider;
    }

    /**
     * Writes the same field as setProvider.
     */
    public final void setProviderForExternalProviders(String provider) {
        this.provider = provider;
    }
}
