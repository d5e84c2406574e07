/*
 * Click handler for a playlist detail screen. Kind 0 opens VideoPlayerActivity for the activity's
 * articleId, passing the wrapped module and an autoplay flag. Any other kind toggles the stream's
 * favourite state: a DELETE with videoId in the query if the stream is already a favourite,
 * otherwise a POST with videoId in the body. Either way the response goes to RequestCallback kind
 * 14.
 */
package app.elrenix;

import android.content.Intent;
import android.view.View;

import app.api.ApiRequest;
import app.api.base.ServerlessRequest;
import app.parcel.ParcelUtils;
import app.requests.RequestCallback;

import com.albelix.module.Module;
import com.albelix.bradaLor.PlayListActivityDetail;
import com.albelix.videoPlayer.VideoPlayerActivity;

public final class PlayListClickListener implements View.OnClickListener {
    public final int kind;
    public final PlayListActivityDetail activity;

    public PlayListClickListener(PlayListActivityDetail activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                PlayListActivityDetail playListActivityDetail = this.activity;
                Intent intent = new Intent(playListActivityDetail, VideoPlayerActivity.class);
                intent.putExtra("MF_VIDEO_STREAM_ID", playListActivityDetail.articleId);
                intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(Module.class, playListActivityDetail.getModule()));
                // autoplay travels as the string "1", not as a boolean extra, so the receiver has
                // to read it as a string.
                intent.putExtra("autoplay", "1");
                playListActivityDetail.startActivity(intent);
                return;
            }
            default: {
                PlayListActivityDetail playListActivityDetail = this.activity;
                RequestCallback callback = new RequestCallback(14, playListActivityDetail);
                ServerlessRequest apiRequest;
                // The favourite flag is only read here, not flipped; it decides which request is
                // sent.
                if (playListActivityDetail.stream.getFavorite()) {
                    apiRequest = new ApiRequest(callback, 12, false);
                    apiRequest.httpMethod = "DELETE";
                    apiRequest.putQueryParam(playListActivityDetail.stream.getId(), "videoId");
                } else {
                    apiRequest = new ApiRequest(callback, 11, false);
                    apiRequest.httpMethod = "POST";
                    apiRequest.addBodyParam(playListActivityDetail.stream.getId(), "videoId");
                }
                // The play button is deactivated and the progress wheel shown before execute, so
                // the pending state is visible from the moment the request goes out.
                playListActivityDetail.playButton.setActivated(false);
                playListActivityDetail.progressWheel.setVisibility(View.VISIBLE);
                apiRequest.execute();
                return;
            }
        }
    }
}
