/*
 * Robolectric tests for the full-screen picture viewers: LookupPictureActivity opened from a
 * dynamic's picture row, an avatar, or an album grid, and SingleImageDetailActivity opened from
 * the picture-list fragments or a local file. Each test takes the intent the source screen
 * started, with getNextStartedActivity, and builds the viewer from that intent. It then checks the
 * pager's page count and starting page, or the image shown, and that a tap closes the viewer. The
 * stub server supplies downloadable files, rows in its "SinglePicture" table and the published
 * dynamic. The UAT test checks that a stored relative picture path gets the UAT host as its
 * prefix.
 */
package com.dordavia.dldd.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dordavia.dldd.R;
import com.dordavia.dldd.TestApplication;
import com.dordavia.dldd.bean.AlbumCategory;
import com.dordavia.dldd.http.HttpClient;
import com.dordavia.dldd.http.ResponseHandler;
import com.dordavia.dldd.http.parm.DynamicsParm;
import com.dordavia.dldd.ui.activity.user.UserHomepageActivity;
import com.dordavia.dldd.ui.fragment.picture.LastPictureFragment;
import com.dordavia.dldd.ui.fragment.picture.MostPopularPictureFragment;
import com.dordavia.dldd.util.SPUtil;
import com.dordavia.dldd.util.UrlUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import stubserver.StubServer;

/** Pictures full screen (LookupPictureActivity, SingleImageDetailActivity, the Bmob album screens). */
@RunWith(RobolectricTestRunner.class)
public class LookupPictureActivityTest {

    /**
     * The stub server shared through TestApplication; addFile returns a URL the app can fetch.
     */
    private final StubServer server = TestApplication.server();

    @Test
    public void uatEnvironmentPrefixesAStoredPicturePath() {
        // UrlUtil reads the server type when init runs, so init is called again after "uat" is
        // stored.
        SPUtil.putStringValueToSP("serverType", "uat");
        UrlUtil.init(RuntimeEnvironment.getApplication());
        assertTrue(UrlUtil.getWholeImageUrl("a.jpg").startsWith("http://203.0.113.20/"));
    }

    @Test
    public void dynamicPictureOpensAllItsPicturesAtTheTappedOne() {
        TestApplication.login("13800000001");
        // A dynamic with two pictures is published as the logged-in user before the homepage loads
        // its list.
        publishWithPictures("两张照片", 2);
        Robolectric.buildActivity(MainActivity.class).setup();
        UserHomepageActivity page = Robolectric.buildActivity(UserHomepageActivity.class).setup().get();
        ListView list = page.findViewById(R.id.lv_homepage_dynamics);
        // The list has header views, so its adapter is a HeaderViewListAdapter and the count of
        // dynamics comes from the wrapped adapter.
        TestApplication.waitFor(() -> list.getAdapter() != null
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
        View row = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) row.findViewById(R.id.ll_dynamic_images)).getChildAt(0);
        assertEquals(2, firstRow.getChildCount());

        // Tapping the second picture opens the viewer on both pictures, starting at index 1.
        firstRow.getChildAt(1).performClick();
        Intent look = shadowOf(page).getNextStartedActivity();
        assertEquals(LookupPictureActivity.class.getName(), look.getComponent().getClassName());
        LookupPictureActivity pictures = Robolectric.buildActivity(LookupPictureActivity.class, look).setup().get();
        ViewPager pager = pictures.findViewById(R.id.vp_lookup_picture);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        pager.getChildAt(0).performClick(); // a tap on the picture closes the viewer
        assertTrue(pictures.isFinishing());
    }

    @Test
    public void headIconOpensAlone() {
        Robolectric.buildActivity(MainActivity.class).setup();
        String icon = server.addFile("head.png", new byte[]{1}, "image/png");
        // The same URL is given as the full and the smaller icon, with from 3, and the viewer then
        // has exactly one page.
        Bundle extras = new Bundle(); // as the homepage's avatar click sends it
        extras.putString("EXTRA_USERHEADICON", icon);
        extras.putString("EXTRA_USERHEADICON_SMALLER", icon);
        extras.putInt("EXTRA_FROM", 3);
        LookupPictureActivity pictures = Robolectric.buildActivity(LookupPictureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LookupPictureActivity.class).putExtras(extras)).setup().get();
        ViewPager pager = pictures.findViewById(R.id.vp_lookup_picture);
        assertEquals(1, pager.getAdapter().getCount());
    }

    @Test
    public void albumGridOpensThePictureViewerAtTheTappedPicture() {
        Robolectric.buildActivity(MainActivity.class).setup();
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            urls.add(server.addFile("album" + i + ".png", new byte[]{1}, "image/png"));
        }
        // The album is built the way Gson reads it from JSON: a name and a list of three file
        // URLs, passed as a Parcelable under "bundle".
        JsonObject json = new JsonObject();
        json.addProperty("name", "海边");
        json.add("pictureList", new Gson().toJsonTree(urls));
        Bundle bundle = new Bundle();
        bundle.putParcelable("albumCategory", new Gson().fromJson(json, AlbumCategory.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowAlbumPictureActivity.class).putExtra("bundle", bundle);
        ShowAlbumPictureActivity album = Robolectric.buildActivity(ShowAlbumPictureActivity.class, intent).setup().get();
        assertEquals("海边", ((TextView) album.findViewById(R.id.tv_base_centerText)).getText().toString());
        GridView grid = album.findViewById(R.id.gv_albumpicture_list);
        assertEquals(3, grid.getAdapter().getCount());

        // Tapping position 2 opens the viewer on all three pictures, starting at index 2.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        Intent look = shadowOf(album).getNextStartedActivity();
        LookupPictureActivity pictures = Robolectric.buildActivity(LookupPictureActivity.class, look).setup().get();
        ViewPager pager = pictures.findViewById(R.id.vp_lookup_picture);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void bmobPictureListsOpenTheSinglePicture() {
        Robolectric.buildActivity(MainActivity.class).setup();
        String liked = server.addFile("liked.png", new byte[]{1}, "image/png");
        // Two rows with love counts 1 and 9. The latest list shows both, and the popular list puts
        // the 9-love row first.
        addPicture(server.addFile("plain.png", new byte[]{1}, "image/png"), 1);
        addPicture(liked, 9);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GridView latest = show(host, new LastPictureFragment(), R.id.gv_lastpicture_list);
        TestApplication.waitFor(() -> latest.getAdapter() != null);
        assertEquals(2, latest.getAdapter().getCount());
        GridView popular = show(host, new MostPopularPictureFragment(), R.id.gv_mostpicture_list);
        TestApplication.waitFor(() -> popular.getAdapter() != null);
        assertEquals("9", ((TextView) popular.getAdapter().getView(0, null, popular).findViewById(R.id.iv_album_lovecount)).getText().toString());

        // Tapping a row opens SingleImageDetailActivity with that row's iconUrl under
        // "localIconUrl", and tapping the image finishes it.
        popular.performItemClick(popular.getAdapter().getView(0, null, popular), 0, 0);
        Intent single = shadowOf(host).getNextStartedActivity();
        assertEquals(SingleImageDetailActivity.class.getName(), single.getComponent().getClassName());
        assertEquals(liked, single.getStringExtra("localIconUrl"));
        SingleImageDetailActivity detail = Robolectric.buildActivity(SingleImageDetailActivity.class, single).setup().get();
        detail.findViewById(R.id.iv_chatimage_iamge).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void singlePictureShowsALocalFile() throws IOException {
        // The file holds only the four PNG signature bytes; the test checks that the screen still
        // sets a bitmap from the path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "local.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleImageDetailActivity.class)
                .putExtra("localIconUrl", file.getAbsolutePath());
        SingleImageDetailActivity detail = Robolectric.buildActivity(SingleImageDetailActivity.class, intent).setup().get();
        ImageView image = detail.findViewById(R.id.iv_chatimage_iamge);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    // ------------------------------------------------------------------ helpers

    private void addPicture(String url, int loveCount) {
        // Adds one row to the stub server's "SinglePicture" table with the given URL and love
        // count.
        JsonObject row = new JsonObject();
        row.addProperty("iconUrl", url);
        row.addProperty("loveCount", loveCount);
        server.addBmobRow("SinglePicture", row);
    }

    private static GridView show(FragmentActivity host, Fragment fragment, int gridId) {
        // commitNow adds the fragment synchronously, so its view exists as soon as this returns.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        return fragment.getView().findViewById(gridId);
    }

    /** Publishes a dynamic with n pictures as the logged-in user (what the publish screen sends). */
    private static void publishWithPictures(String content, int n) {
        // Builds the same request the publish screen sends: a content and timestamp, plus n "file"
        // parts that each hold only PNG signature bytes.
        DynamicsParm p = new DynamicsParm();
        p.setContent(content);
        p.setTimestamp(System.currentTimeMillis());
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            parts.add(MultipartBody.Part.createFormData("file", "p" + i + ".png",
                    RequestBody.create(MediaType.parse("multipart/form-data"), new byte[]{(byte) 0x89, 'P', 'N', 'G'})));
        }
        boolean[] done = {false};
        new HttpClient().sendPost(p, new ResponseHandler<Object>() {
            @Override
            public void processResponseOkData() {
                done[0] = true;
            }
        }, parts);
        // Blocks until the response handler reports success; if that never happens, waitFor ends
        // in an AssertionError.
        TestApplication.waitFor(() -> done[0]);
    }
}
