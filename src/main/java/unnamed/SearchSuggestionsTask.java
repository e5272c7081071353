/*
 * Looks up trade-name suggestions for a search query in the background and binds them to a
 * SearchView through a cursor-backed adapter. The query comes from the constructor, not from the
 * execute arguments. Database failures are swallowed and leave the empty list created in the
 * constructor, which clears the suggestions on the view.
 */
package unnamed;

import android.content.Context;
import android.database.MatrixCursor;
import android.os.AsyncTask;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.widget.SearchView;

import com.Telrafen.MedSisterFree.R;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionsTask extends AsyncTask<String, Void, List<SuggestionItem>> {

    private Context context;
    private SearchView searchView;
    private String query;
    List<SuggestionItem> suggestions;

    @Override
    protected List<SuggestionItem> doInBackground(String... values) {
        return search(values);
    }

    @Override
    protected void onPostExecute(List<SuggestionItem> result) {
        showSuggestions(result);
    }

    public SearchSuggestionsTask(Context context, SearchView searchView, String query) {
        this.context = context;
        this.searchView = searchView;
        this.query = query;
        suggestions = new ArrayList<SuggestionItem>();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected List<SuggestionItem> search(String... values) {
        MedicationDatabase db = new MedicationDatabase(context);
        try {
            db.openDatabase();
            // Uses the query field; the strings passed to execute are ignored.
            suggestions = db.searchTradeNames(query);
        } catch (Exception e) {
        }
        // Закрываем БД
        db.close();
        return suggestions;
    }

    protected void showSuggestions(List<SuggestionItem> suggestions) {
        // Показываем результат поиска
        if (context != null && searchView != null) {
            // With no matches, the earlier query's suggestions are taken off the view.
            if (suggestions.isEmpty()) {
                searchView.setSuggestionsAdapter(null);
            } else {
                // CursorAdapter needs an "_id" column, so each item's id fills it and its name
                // fills "name"; the size given is only the initial row capacity.
                MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "name"}, suggestions.size());
                for (SuggestionItem item : suggestions)
                    cursor.newRow().add(item.getId()).add(item.getName());

                // Отображаем результат поиска
                String[] from = {"name"};
                // The name column is shown in the suggestionText view of each row layout.
                int[] to = {R.id.suggestionText};

                // Создаём адаптер и привязываем его к строке поиска
                SimpleCursorAdapter ad = new SimpleCursorAdapter(context, R.layout.suggestion_analogs_item, cursor, from, to, 0);
                // Replaces whatever adapter the previous query had set.
                searchView.setSuggestionsAdapter(ad);
            }
        }
    }
}
