package platform;

/** The screen a platform channel acts on for system chrome requests. */
public interface PlatformDelegate {
}
