// Stand-in for Tencent COS (com.tencent.cos.xml), not served by any registry: uploading stores the file in the app's files folder (files/cos/<bucket>/<cosPath>) and answers with its file:// URL.
package com.tencent.cos.xml;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import rx.Scheduler;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class CosXmlService {

    private static final String TAG = "CosXmlService";

    private final File root;
    private final CosXmlServiceConfig config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The credential provider argument is ignored and no request is signed or sent, whereas the
     * real COS client uses it to sign each request it makes to the service.
     */
    public CosXmlService(Context context, CosXmlServiceConfig config, ShortTimeCredentialProvider credentialProvider) {
        this.root = new File(context.getApplicationContext().getFilesDir(), "cos");
        this.config = config;
    }

    /** Copies the request's source file on an RxJava io thread; progress and the answer come on the main thread. */
    public void putObjectAsync(final PutObjectRequest request, final CosXmlResultListener listener) {
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new Action0() {
            @Override
            public void call() {
                try {
                    final CosXmlResult result = putObject(request);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(request, result);
                        }
                    });
                } catch (final CosXmlClientException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(request, e, null);
                        }
                    });
                } finally {
                    worker.unsubscribe();
                }
            }
        });
    }

    private CosXmlResult putObject(PutObjectRequest request) throws CosXmlClientException {
        File source = new File(request.getSrcPath() == null ? "" : request.getSrcPath());
        if (!source.isFile()) {
            throw new CosXmlClientException("source file not found: " + source);
        }
        File target = new File(new File(root, request.getBucket() == null ? "" : request.getBucket()), request.getCosPath());
        File dir = target.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new CosXmlClientException("cannot create " + dir);
        }
        final long total = source.length();
        long done = 0;
        long reported = 0;
        byte[] buffer = new byte[8192];
        try {
            InputStream in = new FileInputStream(source);
            try {
                OutputStream out = new FileOutputStream(target);
                try {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (done == total || done - reported >= 64 * 1024) {
                            reported = done;
                            reportProgress(request.getProgressListener(), done, total);
                        }
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new CosXmlClientException("upload failed: " + e.getMessage());
        }
        if (done == 0 || done != reported) {
            reportProgress(request.getProgressListener(), done, total);
        }
        if (config != null && config.isDebuggable()) {
            Log.d(TAG, "stored " + request.getCosPath() + " of " + config.getAppid() + "/" + config.getRegion() + " at " + target);
        }
        CosXmlResult result = new CosXmlResult();
        result.accessUrl = Uri.fromFile(target).toString();
        return result;
    }

    private void reportProgress(final CosXmlProgressListener listener, final long complete, final long target) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(complete, target);
            }
        });
    }
}
