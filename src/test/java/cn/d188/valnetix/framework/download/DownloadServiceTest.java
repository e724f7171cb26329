/*
 * Downloads through DownloadHelper while a DownloadService is bound via DownloadManager, then
 * checks the file on disk and its DownloadRecordDao record. bindService runs before each test and
 * unbindService after it. download registers a listener and blocks until it reports either
 * completion (status 5) or an error. One test seeds a half-written file and a stopped record to
 * show that the transfer continues from the recorded offset. The other asks for a missing file and
 * checks both the error and the stopped state.
 */
package cn.d188.valnetix.framework.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Environment;
import android.os.Looper;

import cn.d188.valnetix.download.AppDownloadInfo;
import cn.d188.valnetix.download.DownloadHelper;
import cn.d188.valnetix.download.dao.DownloadRecordDao;
import cn.valnetix.AppTestSupport;

import com.downloader.core.DownloadListener;
import com.downloader.core.FileInfo;
import com.downloader.core.params.DownloadParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The update package that the backend stand-in serves, downloaded as MainActivity does it: through
 * DownloadHelper and the bound DownloadService, recorded by DownloadRecordDao in the content provider.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    @Rule
    public final TestRule app = AppTestSupport.freshApp();

    /**
     * Returned by bindToService in bindService and handed back to unbindFromService afterwards, so
     * each test binds and unbinds exactly once.
     */
    private DownloadManager.DownloadServiceToken token;

    @Before
    public void bindService() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's SD card
        Application app = RuntimeEnvironment.getApplication();
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // Registering the component with this instance's binder makes the bindToService call below
        // connect to the service created here.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadService.class), service.onBind(null));
        token = DownloadManager.bindToService(app, null);
        // The connection callback is posted to the main looper, so the looper must be idled before
        // checkServiceBinded can report true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DownloadManager.checkServiceBinded());
    }

    @After
    public void unbindService() {
        DownloadManager.unbindFromService(token);
    }

    private static DownloadParams params(String file) {
        AppDownloadInfo appInfo = new AppDownloadInfo();
        appInfo.setAppName("钱包");
        appInfo.setSourceHash(file);
        // The URL is built from the valnetix.server property, so the package comes from whichever
        // server the test environment configures. The file name also serves as the source hash.
        appInfo.setSourceUrl(System.getProperty("valnetix.server") + "download/" + file);
        appInfo.setCheckAppFile(true);
        return DownloadHelper.getParamsWrapperFromAppinfo(appInfo);
    }

    /** Downloads and gives the final state: 5 done, minus the error code. */
    private static int download(DownloadParams params) {
        // A one-element array lets the anonymous listener store the outcome. 0 means nothing has
        // arrived yet, which is why await polls for a non-zero value.
        int[] result = new int[1];
        DownloadHelper.download(params, new DownloadListener() {
            @Override
            public void onProgressChanged(FileInfo info, int status) {
                if (status == 5) {
                    result[0] = 5;
                }
            }

            @Override
            public void onError(FileInfo info, int errorCode) {
                result[0] = -errorCode;
            }
        });
        AppTestSupport.await(() -> result[0] != 0);
        return result[0];
    }

    @Test
    public void resumesAStoppedDownloadFromItsRecord() throws Exception {
        DownloadParams params = params("valnetix-1.apk");
        byte[] content = new java.net.URL(params.getResUrl()).openStream().readAllBytes(); // the package as the server has it
        // Stopped halfway: the part on disk (zeros here) and its record are kept, and only the rest is fetched.
        int half = content.length / 2;
        File file = new File(params.getFilePath());
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The first half is written as zeros rather than the server's bytes, so afterwards the
            // file shows which part was kept and which part was fetched.
            out.write(new byte[half]);
        }
        FileInfo row = new FileInfo();
        row.setKey("valnetix-1.apk");
        row.setFilePath(file.getPath());
        row.setFileSize(content.length);
        row.setHaveRead(half);
        // State 4 marks the record stopped, and haveRead set to half tells the downloader where to
        // continue.
        row.setState(4);
        DownloadRecordDao.getInstance().insert(row);
        assertEquals(5, download(params));
        byte[] resumed = content.clone();
        // The expected file is zeros for the kept first half and server bytes for the rest. For a
        // 1000-byte package that is zeros at 0 to 499 and the original bytes from 500 on. A
        // download restarted from zero would put real bytes in the first half and fail this
        // comparison.
        Arrays.fill(resumed, 0, half, (byte) 0);
        assertArrayEquals(resumed, Files.readAllBytes(file.toPath()));
        assertEquals(5, DownloadRecordDao.getInstance().query("valnetix-1.apk").getState());
    }

    @Test
    public void missingFileEndsWithErrorAndStoppedRecord() {
        // Error code 2 comes back as -2 from download. The record is still written, and it is left
        // in the stopped state 4.
        assertEquals(-2, download(params("none.apk")));
        assertEquals(4, DownloadRecordDao.getInstance().query("none.apk").getState());
    }
}
