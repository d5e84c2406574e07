package android.support.v4.media.session;

import android.content.Context;
import android.media.session.MediaSessionManager;

import app.session.SessionEvent;

/** The media session from API 28 on, where the platform names the calling controller itself. */
public class m_2 extends l_2 {
    public m_2(Context context) {
        super(context);
    }

    @Override
    public SessionEvent d() {
        // The platform knows the controller only while one of its calls is being handled.
        try {
            MediaSessionManager.RemoteUserInfo info = a.getCurrentControllerInfo();
            return new SessionEvent(info.getPackageName(), info.getPid(), info.getUid());
        } catch (IllegalStateException e) {
            return super.d();
        }
    }
}
