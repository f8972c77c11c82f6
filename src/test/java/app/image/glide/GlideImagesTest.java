/*
 * Robolectric tests of image loading through Glide against a local ApiServer. They check that
 * encrypted pages decode, that one corrupted page fails without breaking the next, that
 * WMTransformation paints over a corner mark, and that GlideImageView keeps its placeholder when
 * its image is cleared mid-load. Glide calls run on one worker thread and are waited on with
 * timeouts. tearDown stops the server, the worker and Glide, so each test starts fresh.
 */
package app.image.glide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.ralnorix.kankan.ui.widget.glide.GlideImageView;
import com.ralnorix.kankan.ui.widget.glide.WMTransformation;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.OpenCVLoader;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Chapter images: .bin pages through MyGlideModule and FileCrypto, watermarks through OpenCV. */
@RunWith(RobolectricTestRunner.class)
public class GlideImagesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private ApiServer server;

    @Before
    public void setUp() {
        server = ApiServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
        worker.shutdownNow();
        Glide.tearDown();
    }

    private String page(String name) {
        // The w and h query values ask for a 60×80 page, which the size checks below rely on.
        return server.baseUrl() + "/img/1/1/1/" + name + "?w=60&h=80";
    }

    /** Glide's futures may not be waited for on the main thread. */
    @SafeVarargs
    private final Bitmap load(String url, Transformation<Bitmap>... transformations) throws Exception {
        // Glide gets 10 seconds and the worker task 20. A Glide failure surfaces as an
        // ExecutionException from the outer get.
        return worker.submit(() -> Glide.with(context).asBitmap().load(url).transform(transformations).submit().get(10, TimeUnit.SECONDS))
                .get(20, TimeUnit.SECONDS);
    }

    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Reads the raw bytes as served, outside Glide, so the test can alter them.
            return in.readAllBytes();
        }
    }

    @Test
    public void binPagesDecryptAndABrokenOneFailsAlone() throws Exception {
        Bitmap page = load(page("page1.bin"));
        assertEquals(60, page.getWidth());
        assertEquals(80, page.getHeight());
        // An exact colour at the centre shows the decrypted pixels are right, not just the size.
        assertEquals(Color.rgb(84, 110, 122), page.getPixel(30, 40));

        byte[] broken = download(page("page2.bin"));
        // XORing the first 8 bytes damages the start of the file while keeping its length.
        for (int i = 0; i < 8; i++) {
            broken[i] ^= 0x5A;
        }
        // A separate mock server gives a different URL, so Glide has no cached copy of the intact
        // page.
        MockWebServer mock = new MockWebServer();
        mock.enqueue(new MockResponse().setBody(new Buffer().write(broken)));
        mock.start();
        try {
            load(mock.url("/img/1/1/1/page2.bin").toString());
            fail("a corrupted .bin must not decode");
        } catch (ExecutionException expected) {
        } finally {
            mock.shutdown();
        }
        // A later page still loads, so the failure left the loader usable.
        assertEquals(80, load(page("page3.bin")).getHeight());
    }

    @Test
    public void watermarkIsPaintedOverWithOpenCv() throws Exception {
        // OpenCV's native library must load before the transformation can use it.
        assertTrue(OpenCVLoader.initLocal());
        byte[] png = download(page("page1.png"));
        Bitmap page = BitmapFactory.decodeByteArray(png, 0, png.length).copy(Bitmap.Config.ARGB_8888, true);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        new Canvas(page).drawRect(2, 74, 12, 78, black); // in the bottom-left corner the twitter/facebook style clears

        // The transform with argument 2 must return a new 60×80-sized bitmap in which the black
        // patch is painted over (red channel above 200) while the centre pixel stays unchanged.
        Bitmap out = new WMTransformation(context, 2, false).transform(new BitmapPoolAdapter(), page, 60, 80);
        assertNotSame(page, out);
        assertEquals(80, out.getHeight());
        assertTrue(Color.red(out.getPixel(7, 76)) > 200);
        assertEquals(page.getPixel(30, 40), out.getPixel(30, 40));

        // each style keeps its own result in Glide's caches
        String url = page("page1.png");
        assertNotSame(load(url, new WMTransformation(context, 1, false)), load(url, new WMTransformation(context, 2, false)));
    }

    @Test
    public void imageClearedWhileLoadingKeepsItsPlaceholder() throws Exception {
        GlideImageView cover = new GlideImageView(context);
        // Gives the view a size so that a load can start.
        cover.layout(0, 0, 60, 80);
        cover.setImageURI(Uri.parse(page("page1.png")));
        cover.setImageURI(null); // a recycled list item, before its image arrived
        // About 2 seconds in 50 ms steps, idling the main looper so that a late result would have
        // been delivered.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The view still shows its placeholder, so the cleared request's result never replaced it.
        assertSame(cover.placeholder, cover.getDrawable());
    }
}
