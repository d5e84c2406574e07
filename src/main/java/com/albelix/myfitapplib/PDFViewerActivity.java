/*
 * Shows the PDF behind the current web module's URL. onCreate derives a file name from the URL
 * and, if that file already exists in the app's external downloads directory, opens it. Otherwise
 * it starts a DownloadManager download into that directory and registers a PdfDownloadReceiver for
 * the completion broadcast. The progress bar stays visible only while a download is pending. If
 * the download cannot be started, the bar is hidden and an error dialog is shown.
 */
package com.albelix.myfitapplib;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import com.albelix.module.Module;
import com.albelix.module.WebModule;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;

import app.sso.PdfDownloadReceiver;

import app.dialog.DialogClickHandler;

import java.io.File;

public class PDFViewerActivity extends BaseActivity {
    public String url = null;
    public ProgressBar progressBar = null;
    @Override
    public final Module getModule() {
        // Requires the hosting module to be a WebModule; any other module type fails this cast.
        return (WebModule) super.getModule();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        AppUtils.setupToolbar(this, true);
        showHomeButton();
        n().C(((WebModule) super.getModule()).getName());
        progressBar=findViewById(R.id.progress_bar_pdf);

        url = ((WebModule) super.getModule()).getWebViewUrl();
        // Spaces become underscores, so a URL ending in "Plan 2.pdf" is stored as "Plan_2.pdf".
        // The same URL always maps to the same name, which lets the exists check below find an
        // earlier download.
        String filename = URLUtil.guessFileName(url, null, null).replace(" ", "_");
        File f = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), filename);
        if (f.exists()) {
            progressBar.setVisibility(View.INVISIBLE);
            showDocument(f);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            try {
                Uri uri = Uri.parse(url);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                // The destination is app-specific external storage, the same directory the exists
                // check looks in.
                request.setDestinationInExternalFilesDir(PDFViewerActivity.this, Environment.DIRECTORY_DOWNLOADS, filename);

                DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                PdfDownloadReceiver onComplete = new PdfDownloadReceiver(PDFViewerActivity.this, manager,filename);
                // The receiver is registered before enqueue, so the completion broadcast cannot
                // arrive before anyone listens. It gets the manager and file name to locate the
                // finished file.
                registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                manager.enqueue(request);
            } catch (Exception e1) {
                progressBar.setVisibility(View.INVISIBLE);

                String msg = getString(R.string.error_while_downloading_pdf);
                showMessageDialog(msg);
            }
        }
    }
    /**
     * Shows the downloaded document in the device's PDF viewer, as the app opens its other PDFs; with
     * no viewer the document is not shown.
     */
    public final void showDocument(File file) {
        Intent view = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".files"; the read grant lets the viewer app open
        // the content URI.
        view.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".files", file), "application/pdf");
        view.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(view);
        } catch (ActivityNotFoundException e) {
            // No app available to open the PDF
        }
    }

    public final void showMessageDialog(String message) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PDFViewerActivity.this);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setPositiveButton(R.string.ok, new DialogClickHandler(16, PDFViewerActivity.this));
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
