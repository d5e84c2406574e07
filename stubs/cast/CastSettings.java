// Stands in for the Cast SDK (Google Cast), which needs a cast device and Play services that
// can't be had here: one plain stand-in cast device is found (see cast.SessionManager).
package cast;

import castlaunch.LaunchSettings;
import castmedia.MediaSettings;
import castmedia.NotificationSettingsBuilder;

import java.util.List;

/** Options of casting: the receiver app and the session behaviour (the SDK's CastOptions). */
public class CastSettings {

    public static final MediaSettings DEFAULT_MEDIA_SETTINGS = new MediaSettings(
            "com.google.android.gms.cast.framework.media.MediaIntentReceiver", null, null,
            new NotificationSettingsBuilder().build(), false, true);
    public static final int DEFAULT_SESSION_BEHAVIOR = 0;
    public static final int DEFAULT_RESUME_BEHAVIOR = 0;

    public final String receiverApplicationId;
    public final List<String> supportedNamespaces;
    public final LaunchSettings launchSettings;
    public final MediaSettings mediaSettings;
    public final double volumeDeltaBeforeIceCreamSandwich;

    public CastSettings(String receiverApplicationId, List<String> supportedNamespaces, boolean stopReceiverApplicationWhenEndingSession,
            LaunchSettings launchSettings, boolean resumeSavedSession, MediaSettings mediaSettings, boolean enableReconnectionService,
            double volumeDeltaBeforeIceCreamSandwich, boolean enableIpv6Support, boolean outputSwitcherEnabled, boolean remoteToLocalEnabled,
            List<?> sessionProviders, boolean sessionTransferEnabled, boolean skipEndpointCheck, int sessionBehavior, int resumeBehavior,
            boolean castConnectEnabled, boolean multiDeviceEnabled) {
        this.receiverApplicationId = receiverApplicationId;
        this.supportedNamespaces = supportedNamespaces;
        this.launchSettings = launchSettings;
        this.mediaSettings = mediaSettings;
        this.volumeDeltaBeforeIceCreamSandwich = volumeDeltaBeforeIceCreamSandwich;
    }
}
