/*
 * Shows one video item in a MultiItemAdapter list: a title, a still image and an MFVideoView.
 * prepareVideo builds request headers from the installation id and the signed-in user and passes
 * them, together with item.videoUrl, to the video view. startPlayback then either seeks for
 * resumable items or starts playing. VideoPreparedListener uses this holder's runnable and timer
 * fields when the player becomes ready. A tap resolves item.deepLink into a chain of intents
 * started from the adapter's context.
 */
package app.bradalor.adapters;

import app.bradalor.model.SectionConfig;
import app.bradalor.model.ShopItem;
import app.adapter.MultiItemAdapter;
import app.account.UserAccount;
import app.club.AppSettings;
import app.parcel.ParcelUtils;
import app.elrenix.HolderRunnable;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.R;
import com.albelix.module.Module;
import com.albelix.module.BradaLorModule;
import com.albelix.bradaLor.BradaLorTabActivity;
import com.albelix.utils.AppUtils;
import com.albelix.videoPlayer.MFVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;

import app.widget.ViewHolderBase;

public final class VideoViewHolder extends ViewHolderBase implements View.OnClickListener {
    public final MultiItemAdapter adapter;
    public SectionConfig config;
    public ShopItem item;
    /**
     * This is replaced with a new map on every prepareVideo call.
     */
    public HashMap<String, String> headers = new HashMap<>();
    public final Handler handler = new Handler();
    public final HolderRunnable runnable = new HolderRunnable(2, this);
    public final ImageView imageView;
    public final MFVideoView videoView;
    public Timer timer;
    public final TextView titleView;

    public VideoViewHolder(MultiItemAdapter multiItemAdapter, View view) {
        super(view);
        this.adapter = multiItemAdapter;
        this.titleView = (TextView) view.findViewById(R.id.titleView);
        this.imageView = (ImageView) view.findViewById(R.id.imageView);
        this.videoView = (MFVideoView) view.findViewById(R.id.videoView);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        MultiItemAdapter multiItemAdapter = this.adapter;
        // The adapter's context is cast to Context and used both to resolve the link and to start
        // the intents.
        Context context = (Context) multiItemAdapter.context;
        ArrayList<Intent> resolveDeepLink = AppUtils.resolveDeepLink(this.item.deepLink, context);
        // No resolved intents means the tap does nothing.
        if (resolveDeepLink.size() != 0) {
            Intent[] intentArr = new Intent[resolveDeepLink.size()];
            Iterator<Intent> it = resolveDeepLink.iterator();
            int i = 0;
            while (it.hasNext()) {
                Intent next = it.next();
                // Unlike the other holders, the module extra is added only when the context is
                // BradaLorTabActivity. Any other context gets the intents without it.
                if (context instanceof BradaLorTabActivity) {
                    next.putExtra("Module_PARCEL_KEY", ParcelUtils.toParcel(Module.class, (BradaLorModule) ((BradaLorTabActivity) context).getModule()));
                }
                intentArr[i] = next;
                i++;
            }
            context.startActivities(intentArr);
        }
    }

    public final void prepareVideo() {
        // Starting from a fresh map means headers from a previous item or user never carry over.
        this.headers = new HashMap<>();
        // Each header is added only when its value is non-null. With neither present, the URI is
        // set with an empty map.
        if (AppSettings.getInstallationId() != null) {
            this.headers.put("x-mfa-aid", AppSettings.getInstallationId());
        }
        UserAccount findMfUser = UserAccount.findMfUser();
        if (findMfUser != null) {
            this.headers.put("x-mfa-id", findMfUser.getUserId());
        }
        // item and item.videoUrl must be set before this is called.
        this.videoView.setVideoURI(Uri.parse(this.item.videoUrl), this.headers);
    }

    public final void startPlayback() {
        // For a resumable item, a resumePosition of 0 or below is raised to 1, and 4500 stays
        // 4500.
        if (this.item.resume) {
            int i = this.item.resumePosition;
            MFVideoView mFVideoView = this.videoView;
            if (i <= 0) {
                i = 1;
            }
            mFVideoView.seekTo(i);
            // The resume branch returns after seeking, without calling start().
            return;
        }
        this.videoView.start();
    }
}
