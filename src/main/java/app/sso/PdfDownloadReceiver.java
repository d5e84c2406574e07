/*
 * Handles the completion broadcast of one DownloadManager download for the PDF viewer. It hides
 * the viewer's progress bar and unregisters itself so that later broadcasts are ignored. It then
 * looks up the download by id and opens the saved file on success or shows a failure dialog
 * otherwise.
 */
package app.sso;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;

import com.albelix.myfitapplib.PDFViewerActivity;
import com.albelix.myfitapplib.R;

import java.io.File;

public final class PdfDownloadReceiver extends BroadcastReceiver {
    public final PDFViewerActivity activity;
    public final DownloadManager downloadManager;
    public final String fileName;

    public PdfDownloadReceiver(PDFViewerActivity activity, DownloadManager downloadManager, String fileName) {
        this.activity = activity;
        this.downloadManager = downloadManager;
        this.fileName = fileName;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PDFViewerActivity lock = this.activity;
        lock.progressBar.setVisibility(View.INVISIBLE);
        context.unregisterReceiver(this);
        long downloadId = intent.getLongExtra("extra_download_id", -1L);
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        // With no matching row, neither the document nor a dialog is shown; the cursor is closed
        // in both cases.
        if (c.moveToFirst()) {
            int columnIndex = c.getColumnIndex("status");
            // 8 is DownloadManager.STATUS_SUCCESSFUL; the file is expected in the app's external
            // Downloads folder under the name given at construction.
            if (c.getInt(columnIndex) == 8) {
                File downloadsDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                File file = new File(downloadsDir, fileName);
                lock.showDocument(file);
            } else {
                lock.showMessageDialog(lock.getString(R.string.download_failed));
            }
        }
        c.close();
    }
}
