/*
 * Serves city search results and search-suggestion rows from the chat database through a read-only
 * content provider. A static URI matcher sorts each request into a list, a single item or a
 * suggestion lookup. The list and suggestion cases both run a city search on the first selection
 * argument, and the item case looks a city up by its URI. Only `query` and `getType` do any work;
 * the three write operations always throw.
 */
package com.zalveren.miaolive.ui.provider;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import androidx.annotation.NonNull;

import com.zalveren.miaolive.db.ChatDatabase;

public class SearchContentProvider extends ContentProvider {

    /**
     * Built once when the class loads. The MATCH_ constants are compile-time constants, so their
     * values are ready even though they are declared below this line.
     */
    private static UriMatcher sMatcher = buildMatcher();

    private static final int MATCH_ALL = 0;
    private static final int MATCH_ITEM = 1;
    private static final int MATCH_SUGGESTION = 2;

    /**
     * Registers four paths under one authority. "city" maps to the list case and "city/#" to the
     * item case, where the segment must be numeric. The suggestion path maps to the suggestion
     * case both bare and with one trailing segment.
     */
    private static UriMatcher buildMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        matcher.addURI("com.malai.bfirelive.SearchContentProvider", "city", MATCH_ALL);
        matcher.addURI("com.malai.bfirelive.SearchContentProvider", "city/#", MATCH_ITEM);
        matcher.addURI("com.malai.bfirelive.SearchContentProvider", SearchManager.SUGGEST_URI_PATH_QUERY, MATCH_SUGGESTION);
        matcher.addURI("com.malai.bfirelive.SearchContentProvider", SearchManager.SUGGEST_URI_PATH_QUERY + "/*", MATCH_SUGGESTION);
        return matcher;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A URI that matches no registered path falls through the switch to the null return.
        switch (sMatcher.match(uri)) {
            case MATCH_ALL:
            case MATCH_SUGGESTION:
                // Callers must supply at least one selection argument, because only the first is
                // read. It is lowercased before the search, so "Paris" and "paris" give the same
                // rows.
                String query = selectionArgs[0].toLowerCase();
                // These are the columns the platform search dialog reads for a suggestion row: id,
                // display text, intent data id and icon.
                String[] columns = new String[]{BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, SearchManager.SUGGEST_COLUMN_ICON_1};
                return ChatDatabase.getInstance(getContext()).searchCity(query, columns);
            case MATCH_ITEM:
                // A single item only needs its id and display text, not the intent and icon
                // columns.
                String[] cols = new String[]{BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1};
                return ChatDatabase.getInstance(getContext()).queryCityByUri(uri, cols);
        }
        return null;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // Suggestion URIs get no MIME type here and return null, the same as unmatched URIs.
        switch (sMatcher.match(uri)) {
            case MATCH_ALL:
                return "vnd.android.cursor.dir/city";
            case MATCH_ITEM:
                return "vnd.android.cursor.item/city";
        }
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
