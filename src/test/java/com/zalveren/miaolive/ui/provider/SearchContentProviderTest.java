/*
 * Checks the city search provider as the search UI queries it: the suggest path with the typed
 * text passed as the selection argument. Three cities are saved with names and pinyin codes.
 * "ZHOU" must match two of them, Guangzhou and then Hangzhou, even though the stored names are in
 * other case. The id in a suggestion row then fetches that single city, under the item MIME type.
 * A city query matches on pinyin as well, and a query with no match returns null instead of an
 * empty cursor.
 */
package com.zalveren.miaolive.ui.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalveren.miaolive.db.ChatDatabase;
import com.zalveren.miaolive.model.CityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.List;

/** City search suggestions, asked the way the search UI asks (suggest path, query as selection argument). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchContentProviderTest {

    @Test
    public void suggestsSavedCities() {
        // Each city has a name and a short pinyin code, so one query can check name matches and
        // pinyin matches separately.
        List<CityInfo> cities = new Gson().fromJson("[{\"name\":\"Guangzhou\",\"pinyin\":\"gz\"},"
                + "{\"name\":\"Shenzhen\",\"pinyin\":\"sz\"},{\"name\":\"Hangzhou\",\"pinyin\":\"hz\"}]",
                new TypeToken<List<CityInfo>>() { }.getType());
        ChatDatabase.getInstance(RuntimeEnvironment.getApplication()).saveCityList(cities);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String base = "content://com.malai.bfirelive.SearchContentProvider/";

        // Only "zhou" appears in both Guangzhou and Hangzhou, so exactly 2 rows come back.
        // Shenzhen is left out because neither its name nor its pinyin "sz" contains the text.
        Cursor found = resolver.query(Uri.parse(base + SearchManager.SUGGEST_URI_PATH_QUERY + "?limit=50"),
                null, " ?", new String[]{"ZHOU"}, null);
        assertEquals(2, found.getCount());
        found.moveToFirst();
        assertEquals("Guangzhou", found.getString(found.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        // This row's intent data id is used below to build the single-city URI, so the suggestion
        // and the city lookup must use the same id.
        String id = found.getString(found.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID));
        found.moveToNext();
        assertEquals("Hangzhou", found.getString(found.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));

        Cursor city = resolver.query(Uri.parse(base + "city/" + id), null, null, null, null);
        assertEquals(1, city.getCount());
        city.moveToFirst();
        assertEquals("Guangzhou", city.getString(city.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        // getType returns the item MIME type for a URI that ends in a city id.
        assertEquals("vnd.android.cursor.item/city", resolver.getType(Uri.parse(base + "city/" + id)));

        // By pinyin too; nothing found gives no cursor.
        assertEquals(1, resolver.query(Uri.parse(base + "city"), null, null, new String[]{"SZ"}, null).getCount());
        // "SZ" matches only Shenzhen's "sz", so pinyin matching also ignores case. "paris" matches
        // nothing, and the provider then returns no cursor at all.
        assertNull(resolver.query(Uri.parse(base + "city"), null, null, new String[]{"paris"}, null));
    }
}
