package cn.d188.valnetix.framework.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.downloader.core.DefaultConfig;
import com.downloader.core.DownloadConfig;
import com.downloader.core.DownloadListener;
import com.downloader.core.FileDao;
import com.downloader.core.FileInfo;
import com.downloader.core.NullFileDao;
import com.downloader.core.params.DownloadParams;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A download from a loopback server through DownloadManager and the bound download service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadServiceTest {

    /** Records kept by key, as copies taken at each insert/update. */
    public static class MemoryDao extends NullFileDao {
        static final Map<String, FileInfo> rows = new ConcurrentHashMap<String, FileInfo>();

        @Override
        public long insertFile(FileInfo info) {
            rows.put(info.getKey(), copy(info));
            return rows.size();
        }

        @Override
        public boolean updateFile(FileInfo info) {
            return rows.replace(info.getKey(), copy(info)) != null;
        }

        @Override
        public List<FileInfo> queryFile(String where, String[] whereArgs) {
            FileInfo row = rows.get(whereArgs[0]);
            return row == null ? null : Collections.singletonList(row);
        }

        static FileInfo copy(FileInfo info) {
            FileInfo row = new FileInfo();
            row.setId(info.getId());
            row.setKey(info.getKey());
            row.setFilePath(info.getFilePath());
            row.setFileSize(info.getFileSize());
            row.setHaveRead(info.getHaveRead());
            row.setState(info.getState());
            return row;
        }
    }

    public static class TestDownloadService extends BaseDownloadService {
        @Override
        protected FileDao createFileStorage() {
            return new MemoryDao();
        }

        @Override
        protected DownloadConfig createNotifier() {
            return new DefaultConfig();
        }
    }

    private final byte[] content = new byte[300 * 1024];
    private final List<String> ranges = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;
    private File dir;
    private DownloadManager.DownloadServiceToken token;

    @Before
    public void setUp() throws Exception {
        new Random(7).nextBytes(content);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
            exchange.sendResponseHeaders(range == null ? 200 : 206, content.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content, from, content.length - from);
            }
        });
        server.start();
        dir = Files.createTempDirectory("download").toFile();
        MemoryDao.rows.clear();

        Application app = RuntimeEnvironment.getApplication();
        TestDownloadService service = Robolectric.buildService(TestDownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, TestDownloadService.class), service.onBind(null));
        boolean[] connected = new boolean[1];
        token = DownloadManager.bindToService(app, () -> connected[0] = true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(connected[0] && DownloadManager.checkServiceBinded());
    }

    @After
    public void tearDown() {
        DownloadManager.unbindFromService(token);
        server.stop(0);
    }

    private int download(String path, String key, File target) throws Exception {
        DownloadParams params = new DownloadParams();
        params.setKey(key);
        params.setResUrl("http://127.0.0.1:" + server.getAddress().getPort() + path);
        params.setFilePath(target.getPath());
        params.setFileName(target.getName());
        params.setClassId(1);
        CountDownLatch end = new CountDownLatch(1);
        int[] result = new int[1];
        assertTrue(DownloadManager.download(params, new DownloadListener() {
            @Override
            public void onProgressChanged(FileInfo info, int status) {
                if (status == 5) {
                    result[0] = 5;
                    end.countDown();
                }
            }

            @Override
            public void onError(FileInfo info, int errorCode) {
                result[0] = -errorCode;
                end.countDown();
            }
        }));
        assertTrue(end.await(20, TimeUnit.SECONDS));
        assertFalse(DownloadManager.isDownloading(key));
        return result[0];
    }

    @Test
    public void downloadsFileToDiskAndRecordsIt() throws Exception {
        File target = new File(dir, "app.apk.temp");
        assertEquals(5, download("/app.apk", "app", target));

        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
        assertEquals(Collections.singletonList("null"), ranges);
        FileInfo row = MemoryDao.rows.get("app");
        assertEquals(5, row.getState());
        assertEquals(content.length, row.getFileSize());
        assertEquals(content.length, row.getHaveRead());
    }

    @Test
    public void resumesFromTheRecordedPositionWithRange() throws Exception {
        File target = new File(dir, "app.apk.temp");
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write(content, 0, 100000);
        }
        FileInfo old = new FileInfo();
        old.setId(9);
        old.setKey("app");
        old.setFilePath(target.getPath());
        old.setHaveRead(100000);
        old.setFileSize(content.length);
        old.setState(4);
        MemoryDao.rows.put("app", old);

        assertEquals(5, download("/app.apk", "app", target));

        assertEquals(Collections.singletonList("bytes=100000-"), ranges);
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
        FileInfo row = MemoryDao.rows.get("app");
        assertEquals(9, row.getId());
        assertEquals(content.length, row.getHaveRead());
    }

    @Test
    public void missingFileEndsWithErrorAndStoppedRecord() throws Exception {
        assertEquals(-2, download("/none.apk", "none", new File(dir, "none.apk")));
        assertEquals(4, MemoryDao.rows.get("none").getState());
    }
}
