/*
 * Robolectric tests for AdsManager that drive it through its static methods and read the stub
 * SDK's "Ads" log to count loads and shows. Before each test, AdsManager's private static instance
 * is cleared by reflection so the test starts with no manager.
 */
package name.garvilix.cordova.admob;

import static name.garvilix.cordova.admob.AdsManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.net.ConnectivityManager;
import android.view.ViewGroup;
import androidx.appcompat.app.AppCompatActivity;
import com.solmevel.crypto_crosswords_ru_kripto_krossvordu.MainActivity;
import java.lang.reflect.Field;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    /**
     * JUnit builds a new test object for each test method, so each test gets its own plain
     * activity.
     */
    private final AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);

    @Before
    public void SetUp() throws Exception {
        Set(null, "instance", null);
    }

    /**
     * Writes a private AdsManager field by reflection; a null target works only for static fields.
     */
    private static void Set(Object target, String name, Object value) throws Exception {
        Field field = AdsManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    private static long Count(String prefix) {
        // For example, the prefix "load" matches every load the stub SDK logged, whatever its unit
        // and extras.
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.startsWith(prefix)).count();
    }

    private AdsManager Load() {
        AdsManager manager = Get(activity);
        LoadInterstitialIfPossible(activity);
        return manager;
    }

    @Test
    public void AppStartShowsOneAdAtATime() {
        // Called before Get has made a manager; the test expects these calls not to throw and
        // showing to report false.
        LoadInterstitialIfPossible(activity);
        FlushAdIfOrientationIsWrong(activity);
        assertFalse(ShowInterstitialIfPossible(activity));
        IS_NPA = true;
        ViewGroup content = Robolectric.setupActivity(MainActivity.class).findViewById(android.R.id.content);
        content.getChildAt(0).performClick();
        // The stub prints the request as its extras, keyed by the adapter's simple name, so this
        // checks that the npa flag reached the load.
        assertEquals(1, Count("load " + INTERSTITIAL + " Bundle[{AdMobAdapter=Bundle[{npa=1}]}]"));
        idleMainLooper();
        // After the posted load result has run, the test expects exactly one show and one further
        // load across these two clicks.
        content.getChildAt(0).performClick();
        content.getChildAt(0).performClick();
        assertEquals(1, Count("show"));
        assertEquals(2, Count("load"));
    }

    @Test
    public void DroppedFailedStaleAndOfflineLoads() throws Exception {
        // An empty unit id makes the stub's load fail.
        INTERSTITIAL = "";
        AdsManager manager = Load();
        Set(manager, "lastLoadPing", 0L);
        INTERSTITIAL = "unit";
        Load();
        idleMainLooper();
        assertTrue(ShowInterstitialIfPossible(activity));
        INTERSTITIAL = "";
        Load();
        idleMainLooper();
        INTERSTITIAL = "unit";
        Load();
        idleMainLooper();
        Set(manager, "timeWhenLoaded", 0L);
        assertFalse(ShowInterstitialIfPossible(activity));
        idleMainLooper();
        // Adds the land qualifier so the current orientation differs from the default portrait
        // used when the ad was loaded.
        RuntimeEnvironment.setQualifiers("+land");
        FlushAdIfOrientationIsWrong(activity);
        idleMainLooper();
        // With no active network the stub's loads fail and NetCheckUtils reports no connection, so
        // the test expects no ad to show.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(ShowInterstitialIfPossible(activity));
        assertEquals(6, Count("load"));
    }
}
